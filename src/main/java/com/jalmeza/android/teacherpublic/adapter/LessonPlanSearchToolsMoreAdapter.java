/*
 * Lists every LessonPlanToolData entry in a RecyclerView, using the same row layout as the short
 * tools list but with the header block always hidden. The whole row is clickable and reports its
 * item and position to the listener given to setOnItemListener. addData appends and clearList or
 * clearData empty the backing list; each ends with a full refresh so that all rows rebind.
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
 * 课程工具完整列表
 * <p>
 */

public class LessonPlanSearchToolsMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private ArrayList<LessonPlanToolData> lessonPlanToolData;

    /**
     * Clears only a non-empty list, but notifies the view in every case.
     */
    public void clearData() {
        if (lessonPlanToolData != null && !lessonPlanToolData.isEmpty()) {
            lessonPlanToolData.clear();
        }
        notifyDataSetChanged();
    }

    public LessonPlanSearchToolsMoreAdapter(Activity activity) {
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
        // Null or empty input adds nothing, yet the view is still refreshed.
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
        // Nothing to show when the list is empty, so binding returns before get(position).
        if (lessonPlanToolData.isEmpty()) {
            return;
        }
        LessonPlanToolsHolder holder = (LessonPlanToolsHolder) viewHolder;
        LessonPlanToolData item = lessonPlanToolData.get(position);
        // The layout's header block, which holds the more button, is hidden for every row in this
        // list.
        holder.lesson_tools_llay.setVisibility(View.GONE);
        // The last row hides its divider; both branches set visibility because holders are reused.
        if (position != getItemCount() - 1) {
            holder.divider_v.setVisibility(View.VISIBLE);
        } else {
            holder.divider_v.setVisibility(View.GONE);
        }
        holder.tools_title_tv.setText(item.getName());
        holder.tools_content_tv.setText(item.getDescribe());
        // The click target is the whole row; the listener is looked up at tap time, and item and
        // position are those captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(item, position);
                }
            }
        });
        // Only the first resource is used as the image. With no resource an
        // empty string is still passed.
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

    private LessonOnItemListener onItemListener;

    public LessonOnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(LessonOnItemListener onItemListener) {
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
     * Each position serves as its own item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
