/*
 * Lists LessonPlanToolData entries in a RecyclerView; each row shows a name, a description and the
 * first resource as its image. Only the first row shows the header block, and its more button
 * appears once the list holds five or more tools. Tapping that button reports the first item and
 * position 0 to the listener. Data is appended through addData and removed by clearList or
 * clearData, each followed by a full refresh so that every row rebinds.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.app.Activity;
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
import com.jalmeza.android.teacherpublic.bean.discover.LessonPlanToolData;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程工具列表
 * <p>
 */

public class LessonPlanSearchToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private ArrayList<LessonPlanToolData> lessonPlanToolData;

    /**
     * Clears only when the list has items, but always notifies the view.
     */
    public void clearData() {
        if (lessonPlanToolData != null && !lessonPlanToolData.isEmpty()) {
            lessonPlanToolData.clear();
        }
        notifyDataSetChanged();
    }

    public LessonPlanSearchToolsAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        lessonPlanToolData = new ArrayList<>();
    }

    /**
     * 清空列表显示
     */
    public void clearList() {
        if (lessonPlanToolData != null) {
            lessonPlanToolData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addData(List<LessonPlanToolData> items) {
        // A null or empty batch leaves the list as it is; the refresh still happens.
        if (lessonPlanToolData != null && items != null && !items.isEmpty()) {
            lessonPlanToolData.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonPlanToolsHolder(inflater.inflate(R.layout.lesson_plan_tools_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // An empty list has no item to read, so binding stops before get(position).
        if (lessonPlanToolData.isEmpty()) {
            return;
        }
        LessonPlanToolsHolder holder = (LessonPlanToolsHolder) viewHolder;
        LessonPlanToolData item = lessonPlanToolData.get(position);
        // Header visibility is set for every position because holders are reused; a holder last
        // bound to row 0 would otherwise keep its header.
        if (position == 0) {
            holder.lesson_tools_llay.setVisibility(View.VISIBLE);
            // The count is checked again on each bind of row 0, for example 4 tools hide the more
            // button and 5 show it.
            if (getItemCount() < 5) {
                holder.lesson_tools_more_tv.setVisibility(View.GONE);
            } else {
                holder.lesson_tools_more_tv.setVisibility(View.VISIBLE);
            }

            // Only row 0's more button gets a listener; rows themselves have no click handler in
            // this adapter.
            holder.lesson_tools_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onItemClick(item, position);
                    }
                }
            });
        } else {
            holder.lesson_tools_llay.setVisibility(View.GONE);
        }

        // Every row except the last shows its divider; both branches run so reused holders are
        // reset.
        if (position != getItemCount() - 1) {
            holder.divider_v.setVisibility(View.VISIBLE);
        } else {
            holder.divider_v.setVisibility(View.GONE);
        }
        holder.tools_title_tv.setText(item.getName());
        holder.tools_content_tv.setText(item.getDescribe());
        // Only the first resource is used as the image. With no resource an
        // empty string is still passed, so the loader runs for this view.
        if (item.getResource() != null && !item.getResource().isEmpty()) {
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.lesson_tools_iv, item.getResource().get(0));
        } else {
            ImageLoadTool.getInstance().loadImageDefaultDiscoverPicture(holder.lesson_tools_iv, "");
        }
    }

    @Override
    public int getItemCount() {
        return lessonPlanToolData.size();
    }

    public interface LessonOnItemListener {
        void onItemClick(LessonPlanToolData lessonPlanToolData, int position);
    }

    private LessonPlanSearchToolsAdapter.LessonOnItemListener onItemListener;

    public LessonPlanSearchToolsAdapter.LessonOnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(LessonPlanSearchToolsAdapter.LessonOnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * Holds the views of one lesson_plan_tools_item row; ButterKnife.bind fills the annotated
     * fields when the holder is created.
     */
    static class LessonPlanToolsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lesson_tools_iv)
        ImageView lesson_tools_iv;
        @BindView(R.id.tools_title_tv)
        TextView tools_title_tv;
        @BindView(R.id.lesson_tools_llay)
        LinearLayout lesson_tools_llay;
        @BindView(R.id.tools_content_tv)
        TextView tools_content_tv;
        @BindView(R.id.lesson_tools_more_tv)
        TextView lesson_tools_more_tv;
        @BindView(R.id.divider_v)
        View divider_v;

        LessonPlanToolsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position is returned as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
