/*
 * Shows a teaching plan as a vertical timeline with one row per plan item: a month label, a
 * weekday and up to four sections (collective, outdoor, group, personal). onBindViewHolder shows a
 * section only when its list has entries. The first visible section in a row gets the 5dp circle
 * padding and the row offset, which is 25dp on the first row and 15dp on the others, and its top
 * line is hidden only on the first row. Any section after it gets 7dp padding and a visible line.
 * addView then fills each visible section with one inflated line per plan entry. Holders are
 * recycled, so every bind sets visibility, padding, margins, lines and child views again.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ClassPlanItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.Utils;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassPlanAdapter extends RecyclerView.Adapter<ClassPlanAdapter.ClassPlanHolder> {

    /**
     * Starts as an empty list, so getItemCount and addData work before any setData.
     */
    private List<ClassPlanItemBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    //上下边距行距
    private final int bigpending,smallpending;
    /**
     * Top offsets in pixels: topMargin (25dp) is for the first row, middleMargin (15dp) for all
     * later rows. Both the month padding and the circle margin use them.
     */
    private final int topMargin,middleMargin;

    public ClassPlanAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        bigpending = Utils.dp2px(5,mContext);
        smallpending = Utils.dp2px(7,mContext);
        topMargin = Utils.dp2px(25,mContext);
        middleMargin = Utils.dp2px(15,mContext);
    }

    /**
     * A null argument keeps the current data but still refreshes. Otherwise the list is held by
     * reference, so later addData calls append to the caller's list.
     */
    public void setData(List<ClassPlanItemBean> data) {
        if (data != null) {
            mData = data;
        }
        notifyDataSetChanged();
    }

    public List<ClassPlanItemBean> getmData() {
        return mData;
    }

    /**
     * Redraws the whole list rather than notifying only the inserted range.
     */
    public void addData(List<ClassPlanItemBean> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ClassPlanHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = mInflater.inflate(R.layout.item_class_plan, viewGroup, false);
        return new ClassPlanHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassPlanHolder viewHolder, int position) {
        final ClassPlanItemBean classPlanItemBean = mData.get(position);
        final int execute_time = classPlanItemBean.getExecute_time();
        String month = DateUtils.getMonth(execute_time);
        // Set on both paths because a recycled holder may still carry another row's padding.
        if (position != 0) {
            viewHolder.month_tv.setPadding(0, middleMargin, 0, 0);
        } else {
            viewHolder.month_tv.setPadding(0, topMargin, 0, 0);
        }
        viewHolder.month_tv.setText(month);
        viewHolder.week_tv.setText(DateUtils.dateToWeek(execute_time));

        // Collective is the first section when present, so it checks no other section and always
        // takes the row offset.
        final List<ClassPlanItemBean.TeachPlanBean> collective = classPlanItemBean.getCollective();
        // 集体教学
        if (collective != null && !collective.isEmpty()) {
            viewHolder.collective_flay.setVisibility(View.VISIBLE);
            ImageView imageView = viewHolder.collective_flay.findViewById(R.id.v_circle_iv);
            imageView.setPadding(bigpending,bigpending,bigpending,bigpending);
            // A new params object based on the circle's current size, whose top margin is set for
            // this row. Example: row 0 gets a hidden top line and a 25dp margin; row 3 gets a
            // visible line and 15dp.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
            View topline = viewHolder.collective_flay.findViewById(R.id.top_line);
            if (position == 0) {
                topline.setVisibility(View.INVISIBLE);
                lp.setMargins(0, topMargin, 0, 0);
                imageView.setLayoutParams(lp);
            } else {
                topline.setVisibility(View.VISIBLE);
                lp.setMargins(0, middleMargin, 0, 0);
                imageView.setLayoutParams(lp);
            }
            TextView title = viewHolder.collective_flay.findViewById(R.id.class_plan_title_tv);
            title.setText(R.string.common_str_plan_type_collective);
            LinearLayout llParent = viewHolder.collective_flay.findViewById(R.id.class_plan_parent);
            addView(llParent, collective);
        } else {
            viewHolder.collective_flay.setVisibility(View.GONE);
        }

        final List<ClassPlanItemBean.TeachPlanBean> outdoor = classPlanItemBean.getOutdoor();
        if (outdoor != null && !outdoor.isEmpty()) {
            viewHolder.outdoor_flay.setVisibility(View.VISIBLE);
            View topline = viewHolder.outdoor_flay.findViewById(R.id.top_line);
            ImageView imageView = viewHolder.outdoor_flay.findViewById(R.id.v_circle_iv);
            // Fetched before this bind changes the circle's params, so the first call for this
            // view caches the layout's own params. Later binds use them to undo a custom margin
            // from an earlier row.
            final ViewGroup.LayoutParams originalLp = originalParams(imageView);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
            // When collective also exists, outdoor follows it: 7dp padding, line shown, margins
            // back to the layout's own. Otherwise outdoor is the first section and takes the row
            // offset the same way collective does.
            if (classPlanItemBean.getCollective() != null && !classPlanItemBean.getCollective().isEmpty()) {
                topline.setVisibility(View.VISIBLE);
                imageView.setPadding(smallpending,smallpending,smallpending,smallpending);
                imageView.setLayoutParams(originalLp);
            } else {
                imageView.setPadding(bigpending,bigpending,bigpending,bigpending);
                if (position != 0) {
                    topline.setVisibility(View.VISIBLE);
                    lp.setMargins(0, middleMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                } else {
                    topline.setVisibility(View.INVISIBLE);
                    lp.setMargins(0, topMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                }
            }
            LinearLayout llParent = viewHolder.outdoor_flay.findViewById(R.id.class_plan_parent);
            addView(llParent, outdoor);
        } else {
            viewHolder.outdoor_flay.setVisibility(View.GONE);
        }

        final List<ClassPlanItemBean.TeachPlanBean> group = classPlanItemBean.getGroup();
        // Counts as a following section when collective or outdoor has entries. Example:
        // collective empty and outdoor with two entries gives group 7dp padding, a visible line
        // and its original params.
        if (group != null && !group.isEmpty()) {
            viewHolder.group_flay.setVisibility(View.VISIBLE);
            View topline = viewHolder.group_flay.findViewById(R.id.top_line);
            ImageView imageView = viewHolder.group_flay.findViewById(R.id.v_circle_iv);
            final ViewGroup.LayoutParams originalLp = originalParams(imageView);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
            if ((classPlanItemBean.getCollective() != null && !classPlanItemBean.getCollective().isEmpty())
                    || (classPlanItemBean.getOutdoor() != null && !classPlanItemBean.getOutdoor().isEmpty())) {
                topline.setVisibility(View.VISIBLE);
                imageView.setPadding(smallpending,smallpending,smallpending,smallpending);
                imageView.setLayoutParams(originalLp);
            } else {
                imageView.setPadding(bigpending,bigpending,bigpending,bigpending);
                if (position != 0) {
                    topline.setVisibility(View.VISIBLE);
                    lp.setMargins(0, middleMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                } else {
                    topline.setVisibility(View.INVISIBLE);
                    lp.setMargins(0, topMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                }
            }
            LinearLayout llParent = viewHolder.group_flay.findViewById(R.id.class_plan_parent);
            addView(llParent, group);
        } else {
            viewHolder.group_flay.setVisibility(View.GONE);
        }
        final List<ClassPlanItemBean.TeachPlanBean> personal = classPlanItemBean.getPersonal();
        if (personal != null && !personal.isEmpty()) {
            viewHolder.personal_flay.setVisibility(View.VISIBLE);
            View topline = viewHolder.personal_flay.findViewById(R.id.top_line);
            ImageView imageView = viewHolder.personal_flay.findViewById(R.id.v_circle_iv);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
            // Personal follows when any of the three earlier sections has entries. Unlike outdoor
            // and group, it then sets a 15dp top margin instead of restoring the layout's own
            // params.
            if ((classPlanItemBean.getCollective() != null && !classPlanItemBean.getCollective().isEmpty()) ||
                    (classPlanItemBean.getOutdoor() != null && !classPlanItemBean.getOutdoor().isEmpty()) ||
                    (classPlanItemBean.getGroup() != null && !classPlanItemBean.getGroup().isEmpty())) {
                topline.setVisibility(View.VISIBLE);
                imageView.setPadding(smallpending,smallpending,smallpending,smallpending);
                lp.setMargins(0, middleMargin, 0, 0);
                imageView.setLayoutParams(lp);
            } else {
                imageView.setPadding(bigpending,bigpending,bigpending,bigpending);
                if (position != 0) {
                    lp.setMargins(0, middleMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                    topline.setVisibility(View.VISIBLE);
                } else {
                    topline.setVisibility(View.INVISIBLE);
                    lp.setMargins(0, topMargin, 0, 0);
                    imageView.setLayoutParams(lp);
                }
            }
            LinearLayout llParent = viewHolder.personal_flay.findViewById(R.id.class_plan_parent);
            addView(llParent, personal);
        } else {
            viewHolder.personal_flay.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the circle's params in a tag keyed by the circle's own id on the first call and
     * returns that same object afterwards. Margin changes always go to separate copies, so the
     * cached object keeps the layout's values.
     */
    private ViewGroup.LayoutParams originalParams(ImageView imageView) {
        Object saved = imageView.getTag(R.id.v_circle_iv);
        if (saved == null) {
            saved = imageView.getLayoutParams();
            imageView.setTag(R.id.v_circle_iv, saved);
        }
        return (ViewGroup.LayoutParams) saved;
    }

    private void addView(LinearLayout layout, List<ClassPlanItemBean.TeachPlanBean> data) {
        // Removes the lines from this recycled section's previous bind before adding the new ones.
        layout.removeAllViews();
        for (ClassPlanItemBean.TeachPlanBean bean : data) {
            // Inflated with no parent, then attached to the section container at the end of each
            // pass.
            View view = mInflater.inflate(R.layout.item_class_plan_subitem_subitem, null);
            final TextView titleTV = view.findViewById(R.id.lesson_plan_title_tv);
            titleTV.setText(bean.getTitle());
            final TextView childNamesTV = view.findViewById(R.id.child_names_tv);
            // Child names are joined with "|". The names line is shown only when the result is
            // longer than one character; otherwise it is removed from layout.
            String childStr = StringUtils.getCombReqStr(bean.getChild_name_list(), "|");
            if (childStr.length() > 1) {
                childNamesTV.setText(childStr);
                childNamesTV.setVisibility(View.VISIBLE);
            } else {
                childNamesTV.setVisibility(View.GONE);
            }
            layout.addView(view);
        }
    }

    private TextView getTextView(String threadTitle) {
        TextView textView = new TextView(mContext);
        //设置文字大小，单位sp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_455));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        //设置TextView布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(threadTitle);
        return textView;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * ButterKnife.bind fills these fields through ClassPlanAdapter$ClassPlanHolder_ViewBinding,
     * which throws if an id is missing from item_class_plan. onBindViewHolder also expects each
     * section frame to contain v_circle_iv, top_line and class_plan_parent.
     */
    static class ClassPlanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.month_tv)
        TextView month_tv;
        @BindView(R.id.week_tv)
        TextView week_tv;
        @BindView(R.id.left_parent)
        LinearLayout left_parent;
        //集体教学
        @BindView(R.id.collective_flay)
        FrameLayout collective_flay;
        //户外教学
        @BindView(R.id.outdoor_flay)
        FrameLayout outdoor_flay;
        //小组教学
        @BindView(R.id.group_flay)
        FrameLayout group_flay;
        //个别化
        @BindView(R.id.personal_flay)
        FrameLayout personal_flay;

        ClassPlanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
