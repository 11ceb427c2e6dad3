/*
 * Shows a list of LessonPlanDetail entries as rows in a RecyclerView, each with a swipe menu.
 * Callers change the backing list through setData, addData, removeBean and clearData, and each
 * change redraws the whole list. onCreateViewHolder inflates the same row layout for every
 * position. onBindViewHolder fills in the title, thumbnail, up to two teaching targets, tag chips
 * and the divider. It also wires three clickable views that all report to one OnLessonPlanClick
 * listener, and the two swipe-menu actions close the menu after they report.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanDetail;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class LessonPlanToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the list that rows are read from. After setData it is the caller's own list, so
     * adds, removals and clears also change that list.
     */
    private List<LessonPlanDetail> mData = new ArrayList<>();
    private OnLessonPlanClick onLessonPlanClick;

    //新建一个自定义类继承RecyclerView.ViewHolder
    static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
            //绑定黄油刀
            ButterKnife.bind(this, itemView);
        }
    }

    //新建一个自定义类继承RecyclerView.ViewHolder
    static class LessonPlanToolItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lesson_plan_llay)
        LinearLayout lesson_plan_llay;
        @BindView(R.id.swipe_menulay)
        SwipeMenuLayout swipe_menulay;
        @BindView(R.id.tools_pic_iv)
        ImageView tools_pic_iv;
        @BindView(R.id.item_title_tv)
        TextView item_title_tv;
        @BindView(R.id.lesson_plan_content_tv)
        TextView lesson_plan_content_tv;
        @BindView(R.id.lesson_plan_content2_tv)
        TextView lesson_plan_content2_tv;
        @BindView(R.id.tag_discover_group_ffllay)
        FilterFlowLayout tag_discover_group_ffllay;
        @BindView(R.id.add_teach_record_tv)
        TextView add_teach_record_tv;
        @BindView(R.id.add_teach_plan_tv)
        TextView add_teach_plan_tv;
        @BindView(R.id.divider_v)
        View divider_v;


        LessonPlanToolItemHolder(View view) {
            super(view);
            //绑定黄油刀
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One inflater is built from the context and reused for both the rows and the tag chips.
     */
    public LessonPlanToolsAdapter(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;

        mData = new ArrayList<>();
    }

    /**
     * 设置
     */
    public void setData(List<LessonPlanDetail> data) {
        // The list is stored by reference and not copied.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored; otherwise the items are added at the end.
     */
    public void addData(List<LessonPlanDetail> data) {
        if (data == null || data.isEmpty())
            return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The index must be between 0 and size, or List.add throws IndexOutOfBoundsException. After a
     * successful add the list is not empty, so the refresh runs.
     */
    public void addData(int index, LessonPlanDetail insertData) {
        if (insertData == null)
            return;
        mData.add(index, insertData);
        if (null != mData && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void addData(LessonPlanDetail insertData) {
        if (insertData == null)
            return;
        mData.add(insertData);
        notifyDataSetChanged();
    }

    /**
     * The list is emptied in place, so a list passed to setData is emptied as well.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * viewType is not used; every row is a LessonPlanToolItemHolder. Passing false for attach lets
     * RecyclerView attach the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LessonPlanToolItemHolder holder = null;
        View view = mInflater.inflate(R.layout.lesson_plan_detail_item, viewGroup, false);
        holder = new LessonPlanToolItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder creates only this holder type.
        final LessonPlanToolItemHolder holder = (LessonPlanToolItemHolder) viewHolder;
        final LessonPlanDetail bean = mData.get(position);
        //  设置标题
        holder.item_title_tv.setText(bean.getTitle());

        //  设置图片
        List<String> pic_list = bean.getProcess_photo_list();
        // The thumbnail is the first process photo, or failing that the first video's cover; with
        // neither, the image view is cleared.
        if (null != pic_list && !pic_list.isEmpty()) {
            ImageLoadTool.getInstance().loadImageDefaultPicture(holder.tools_pic_iv, pic_list.get(0));
        } else {
            List<LessonPlanDetail.VideoListBean> video_list = bean.getProcess_video_list();
            if (null != video_list && !video_list.isEmpty()) {
                ImageLoadTool.getInstance().loadImageDefaultPicture(holder.tools_pic_iv, video_list.get(0).getCover());
            } else {
                // The image is cleared so a reused view does not keep the thumbnail of an earlier
                // row.
                holder.tools_pic_iv.setImageDrawable(null);
            }
        }

        //  设置教学目标
        List<String> target_list = bean.getTarget();
        // Targets fill two lines. For example, [A] shows A and hides the second line; [A,B] or
        // [A,B,C] shows A and B and drops C; null or empty hides both lines. Every branch sets
        // both visibilities because holders are reused between rows.
        if (null != target_list && target_list.size() > 0) {
            if (target_list.size() == 1) {
                holder.lesson_plan_content_tv.setText(target_list.get(0));
                holder.lesson_plan_content_tv.setVisibility(View.VISIBLE);
                holder.lesson_plan_content2_tv.setVisibility(View.GONE);
            } else if (target_list.size() == 2) {
                holder.lesson_plan_content_tv.setText(target_list.get(0));
                holder.lesson_plan_content_tv.setVisibility(View.VISIBLE);
                holder.lesson_plan_content2_tv.setText(target_list.get(1));
                holder.lesson_plan_content2_tv.setVisibility(View.VISIBLE);
            } else {
                target_list.size();
                holder.lesson_plan_content_tv.setText(target_list.get(0));
                holder.lesson_plan_content_tv.setVisibility(View.VISIBLE);
                holder.lesson_plan_content2_tv.setText(target_list.get(1));
                holder.lesson_plan_content2_tv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.lesson_plan_content_tv.setVisibility(View.GONE);
            holder.lesson_plan_content2_tv.setVisibility(View.GONE);
        }

        //  设置tags
        loadTagsItem(holder.tag_discover_group_ffllay, bean.getTags());

        // The listener gets the bean, the position from bind time, and the clicked view, so it can
        // tell which of the three views was tapped.
        holder.lesson_plan_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLessonPlanClick) {
                    onLessonPlanClick.onClick(bean, position, holder.lesson_plan_llay);
                }
            }
        });

        holder.add_teach_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLessonPlanClick) {
                    onLessonPlanClick.onClick(bean, position, holder.add_teach_record_tv);
                }
                // The swipe menu closes even when no listener is set.
                holder.swipe_menulay.quickClose();
            }
        });

        holder.add_teach_plan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLessonPlanClick) {
                    onLessonPlanClick.onClick(bean, position, holder.add_teach_plan_tv);
                }
                holder.swipe_menulay.quickClose();
            }
        });

        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == mData.size() - 1) {
            holder.divider_v.setVisibility(View.GONE);
        } else {
            holder.divider_v.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 加载标签，无标签时隐藏标签区域
     */
    private void loadTagsItem(FilterFlowLayout tag_group_ffllay, List<String> tag_list) {
        // Old chips are removed first because a reused layout still holds the chips of the
        // previous row.
        tag_group_ffllay.removeAllViews();
        if (null != tag_list && tag_list.size() > 0) {
            tag_group_ffllay.setVisibility(View.VISIBLE);
            for (String s : tag_list) {
                // The chip layout's root must be a TextView, or this cast throws
                // ClassCastException.
                TextView view = (TextView) mInflater.inflate(R.layout.common_discover_content_item_llay, null);
                view.setText(s);
                tag_group_ffllay.addView(view);
            }
        } else {
            tag_group_ffllay.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is returned, so all rows share one view type.
        return super.getItemViewType(position);
    }

    /**
     * The view argument is lesson_plan_llay, add_teach_record_tv or add_teach_plan_tv, depending
     * on what was tapped.
     */
    public interface OnLessonPlanClick {
        void onClick(LessonPlanDetail bean, int position, View view);
    }

    /**
     * The click handlers read this field when a click happens, so a listener set after binding
     * still receives clicks.
     */
    public void setOnLessonPlanClick(OnLessonPlanClick onLessonPlanClick) {
        this.onLessonPlanClick = onLessonPlanClick;
    }

    /**
     * Removes the first element equal to bean; if none is found the list stays the same, but it is
     * still redrawn.
     */
    public void removeBean(LessonPlanDetail bean) {
        mData.remove(bean);
        notifyDataSetChanged();
    }

}
