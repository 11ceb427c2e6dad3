/*
 * Lists lesson plans for course selection, each row showing the title, a status badge and a
 * checkbox, and a tap on a row opens CourseDetailActivity for that lesson. The isShow flag, fixed
 * at construction, picks the checkbox mode: when true each box toggles on its own and is reported
 * through IOnCheckedChangeListener; when false the adapter keeps a single selection in selectItem
 * and selectCb and unchecks the previous one when another is checked. Rows arrive through setData
 * or addData, each redrawing the whole list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 选课页面适配器
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * mData starts empty in the constructor and is only changed in place by setData and addData.
     */
    private List<LessPlan> mData, mSelectCategorys;
    private IOnClickListener mClickListener;
    private IOnCheckedChangeListener mListener;
    private boolean isShow,showStatus;
    /**
     * The CheckBox currently showing selectItem, or null when no bound holder shows it; it lets a
     * new check clear the old box directly.
     */
    private CheckBox selectCb;
    /**
     * The last LessPlan whose box was changed in single-select mode.
     */
    private LessPlan selectItem;

    public CourseListAdapter(Context context, boolean isShow) {
        mContext = context;
        this.isShow = isShow;
        mData = new ArrayList<>();
    }

    public void setIOnClickListener(IOnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setIOnCheckedChangeListener(IOnCheckedChangeListener l) {
        mListener = l;
    }

    /**
     * Null is ignored; unlike setData, the existing rows stay and the new ones go after them.
     */
    public void addData(List<LessPlan> itemList) {
        if (itemList == null) {
            return;
        }
        mData.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current rows and skips the refresh, while an empty list clears every
     * row.
     */
    public void setData(List<LessPlan> itemList) {
        if (itemList != null) {
            mData.clear();
            mData.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LessPlan item = mData.get(position);
        // The divider is hidden on the first row only, so lines appear between rows and not above
        // the top one.
        if (position == 0) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            holder.tv_line.setVisibility(View.VISIBLE);
        }

        // is_standard "1" and "0" choose the icon, and "-1" or any other value hides the badge.
        if (TextUtils.equals("-1", item.getIs_standard())) {
            holder.iv_teach.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", item.getIs_standard())) {
            holder.iv_teach.setVisibility(View.VISIBLE);
            holder.iv_teach.setImageDrawable(mContext.getDrawable(R.drawable.icon_teached));
        } else if (TextUtils.equals("0", item.getIs_standard())) {
            holder.iv_teach.setVisibility(View.VISIBLE);
            holder.iv_teach.setImageDrawable(mContext.getDrawable(R.drawable.icon_teaching));
        } else {
            holder.iv_teach.setVisibility(View.GONE);
        }
        if (isShow) {
            holder.selectCb.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that restoring state on a recycled
            // holder does not fire the previous row's listener and report a change the user never
            // made.
            holder.selectCb.setOnCheckedChangeListener(null);
            if (mSelectCategorys != null && !mSelectCategorys.isEmpty()) {
                for (int i = 0; i < mSelectCategorys.size(); i++) {
                    if (TextUtils.equals(mSelectCategorys.get(i).getLesson_plan_id(),item.getLesson_plan_id())) {
                        holder.selectCb.setChecked(mSelectCategorys.get(i).isChecked());
                    }
                }

            } else {
                holder.selectCb.setChecked(item.isChecked());
            }
            holder.selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mListener != null) {
                        // The item's checked flag is updated only when a listener is set.
                        item.setChecked(b);
                        mListener.onCheckedChanged(b, item);
                    }
                }
            });
        } else {
            // Single-select mode: the box takes its state from the item's own flag and uses a
            // different drawable.
            holder.selectCb.setVisibility(View.VISIBLE);
            holder.selectCb.setOnCheckedChangeListener(null);
            holder.selectCb.setChecked(item.isChecked());
            holder.selectCb.setButtonDrawable(R.drawable.common_class_checkbox_selector2);
            // Keeps selectCb on the holder that shows selectItem; if this recycled holder now
            // shows another item, the reference is dropped so a later check won't uncheck a box
            // belonging to a different row.
            if (item == selectItem) {
                selectCb = holder.selectCb;
            } else if (holder.selectCb == selectCb) {
                selectCb = null;
            }
            holder.selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mListener != null) {
                        // With the selected row on screen, unchecking its box fires that row's own
                        // listener, which records and reports the old item as unchecked. Example:
                        // row A is selected and row B is checked; A's box goes false and reports
                        // (false, A), then B is stored and reported as (true, B).
                        if (selectCb != null ) {
                            if (selectCb != holder.selectCb) {
                                selectCb.setChecked(false);
                            }
                        } else if (selectItem != null && selectItem != item && selectItem.isChecked()) {
                            selectItem.setChecked(false);
                            mListener.onCheckedChanged(false, selectItem);
                        }
                        holder.selectCb.setChecked(b);
                        selectCb = holder.selectCb;
                        selectItem = item;
                        item.setChecked(b);
                        mListener.onCheckedChanged(b, item);
                    }
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CategoryDetail.isSystemLesson accepts the item's lesson_source, the state
                // carries lesson_plan_id; otherwise it carries id.
                LessonLibraryState lessonLibraryState = new LessonLibraryState(item.getLesson_source(),
                        CategoryDetail.isSystemLesson(item.getLesson_source()) ? item.getLesson_plan_id() : item.getId());
                CourseDetailActivity.openActivity(mContext, lessonLibraryState);
            }
        });

        holder.courseNameTv.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once per holder so binding does no repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView courseNameTv, tv_line;
        CheckBox selectCb;
        ImageView iv_teach;

        public ViewHolder(View itemView) {
            super(itemView);
            courseNameTv = itemView.findViewById(R.id.course_name_tv);
            tv_line = itemView.findViewById(R.id.tv_line);
            selectCb = itemView.findViewById(R.id.select_cb);
            iv_teach = itemView.findViewById(R.id.iv_teach);
        }
    }

    public interface IOnClickListener {
        void onClick(LessPlan item);
    }

    /**
     * Gets each checkbox change with its new state and item; in single-select mode one tap can
     * report two items, the old one unchecked first.
     */
    public interface IOnCheckedChangeListener {
        void onCheckedChanged(boolean checked, LessPlan item);
    }
}
