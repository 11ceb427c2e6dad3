/*
 * Shows one row per plan date, with the date and weekday as a heading and that day's lessons in a
 * nested list. Each bind builds a new WeekPlanLessonAdapter for the day and gives it the day item
 * through setPItem, then its content, so the nested list is rebuilt on every redraw. A tap on a
 * row's edit view goes to the IOnClickListener given by setOnClickListener.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanDateItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanDateLessonAdapter extends RecyclerView.Adapter<WeekPlanDateLessonAdapter.ViewHolder> {

    private Context mContext;
    private List<WeekPlanDateItemBean> weekPlanDateItemBeans;
    private IOnClickListener onClickListener;

    public WeekPlanDateLessonAdapter(Context context) {
        mContext = context;
        weekPlanDateItemBeans = new ArrayList<>();
    }

    /**
     * Replaces the list. Null is ignored and an empty list clears it.
     */
    public void setData(List<WeekPlanDateItemBean> weekPlanDateItemBeans) {
        if (weekPlanDateItemBeans != null) {
            this.weekPlanDateItemBeans.clear();
            this.weekPlanDateItemBeans.addAll(weekPlanDateItemBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list field itself, so callers see and affect the adapter's data.
     */
    public List<WeekPlanDateItemBean> getData() {
        return weekPlanDateItemBeans;
    }


    /**
     * Appends the items. Null input is ignored without a redraw.
     */
    public void addData(List<WeekPlanDateItemBean> categoryBeanList) {
        if (categoryBeanList != null) {
            weekPlanDateItemBeans.addAll(categoryBeanList);
            notifyDataSetChanged();
        }
    }

    public interface IOnClickListener {
        void onItemClick(int groupPosition, WeekPlanDateItemBean item);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_lesson_date_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final WeekPlanDateItemBean item = weekPlanDateItemBeans.get(position);
        GLogger.dSuper("onBindViewHolder", "item: " + item);
        // The date is in seconds; getDayStr expects milliseconds
        String ymdweekStr = DateUtils.getDayStr(item.getDate() * 1000L);
        String dateStr = DateUtils.dateToWeek(item.getDate());
        // The heading is built as "<day> (<weekday>)" from the two date strings.
        holder.item_name_tv.setText(String.format("%s (%s)", ymdweekStr, dateStr));

        // The edit view is checked for null because findViewById gives null when the inflated
        // layout has no view with that id.
        if (holder.item_edit_tv != null) {
            holder.item_edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // The first argument receives the day's date value, not the row position.
                        onClickListener.onItemClick(item.getDate(), item);
                    }
                }
            });
        }

        // A day with no lessons, whether its content is null or empty, hides the nested list.
        if (item.getContent() != null && item.getContent().size() > 0) {

            holder.week_plan_lesson_nrv.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are attached on each bind, replacing whatever
            // a recycled row held.
            holder.week_plan_lesson_nrv.setLayoutManager(new LinearLayoutManager(mContext));

            WeekPlanLessonAdapter subAdapter = new WeekPlanLessonAdapter(mContext);
            subAdapter.setPItem(item);
            subAdapter.setData(item.getContent());

            holder.week_plan_lesson_nrv.setAdapter(subAdapter);
        } else {
            holder.week_plan_lesson_nrv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return weekPlanDateItemBeans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_name_tv;
        TextView item_edit_tv;
        NewRecyclerView week_plan_lesson_nrv;


        public ViewHolder(View itemView) {
            super(itemView);
            item_name_tv = (TextView) itemView.findViewById(R.id.item_name_tv);
            item_edit_tv = (TextView) itemView.findViewById(R.id.item_edit_tv);
            week_plan_lesson_nrv = (NewRecyclerView) itemView.findViewById(R.id.week_plan_lesson_nrv);
        }
    }

    public IOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
