/*
 * Renders one header row for a month plan, all read from one MonthPlanInfoBean. The row holds the
 * plan title, the start and end dates, and the last-month and this-month text blocks. Taps on the
 * title and on each date view go to an optional IOnClickListener together with the bean, so any
 * editing is left to the caller. The caller can then push a changed bean back with setData and
 * read the current one with getData.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

public class MonthPlanRefHeaderAdapter extends RecyclerView.Adapter<MonthPlanRefHeaderAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Bean shown in the header. After construction it is replaced only by a non-null argument to
     * setData.
     */
    private MonthPlanInfoBean infoBean;


    public MonthPlanRefHeaderAdapter(Context context, MonthPlanInfoBean infoBean) {
        this.mContext = context;
        this.infoBean = infoBean;
    }

    /**
     * Each callback receives the bean that was bound to the header when the row was last drawn.
     */
    public interface IOnClickListener {
        public void onAddMonthThemeClick(MonthPlanInfoBean infoBean);
        public void onAddCurrentMonthTeachActsClick(MonthPlanInfoBean infoBean);
        public void onAddCurrentMonthClick(MonthPlanInfoBean infoBean);
        public void onAddMonthStartTimeClick(MonthPlanInfoBean infoBean);
        public void onAddLastMonthClick(MonthPlanInfoBean infoBean);
        public void onAddMonthEndTimeClick(MonthPlanInfoBean infoBean);
        public void onAddMonthPlanTitleClick(MonthPlanInfoBean infoBean);
    }

    /**
     * Null until setIOnClickListener runs. Every click handler checks it, so taps before then do
     * nothing.
     */
    private IOnClickListener mClickListener;

    public void setIOnClickListener(IOnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * A null bean is ignored, and the previous one stays on screen.
     */
    public void setData(MonthPlanInfoBean infoBean) {
        if(null != infoBean) {
            this.infoBean = infoBean;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_month_plan_refs_info_header,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bean is captured here so that the click handlers report the bean bound at this time.
        final MonthPlanInfoBean item = infoBean;
        // The labelled title is set only when the title is non-empty. Otherwise the view keeps the
        // text it already has.
        if(!TextUtils.isEmpty(item.getTitle())) {
            holder.add_month_plan_title_tv.setText("计划标题: " + item.getTitle());
        }

        holder.add_month_plan_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mClickListener) {
                    mClickListener.onAddMonthPlanTitleClick(item);
                }
            }
        });


        // A start date of zero counts as not set and leaves the view unchanged. Any other value is
        // formatted by DateUtils.getFormatDate5 after the label.
        if(0 != item.getStart_date()) {
            holder.add_month_plan_start_time_tv.setText("开始时间："+ DateUtils.getFormatDate5(item.getStart_date()));
        }

        holder.add_month_plan_start_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mClickListener) {
                    mClickListener.onAddMonthStartTimeClick(item);
                }
            }
        });

        // Same zero-means-unset rule for the end date.
        if(0 != item.getEnd_date()) {
            holder.add_month_plan_end_time_tv.setText("结束时间："+DateUtils.getFormatDate5(item.getEnd_date()));
        }

        holder.add_month_plan_end_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mClickListener) {
                    mClickListener.onAddMonthEndTimeClick(item);
                }
            }
        });

        // Non-empty last-month text shows the block holding one text view. Null or empty text
        // hides the block and drops its children, so no stale text remains inside.
        if(!TextUtils.isEmpty(item.getLast_month())) {
            holder.last_month_llay.setVisibility(View.VISIBLE);
            initItemsMonthllay(holder.last_month_llay, item.getLast_month());
        } else {
            holder.last_month_llay.setVisibility(View.GONE);
            holder.last_month_llay.removeAllViews();
        }

        // This month's text follows the same show-or-hide rule.
        if(!TextUtils.isEmpty(item.getThis_month())) {
            holder.current_month_llay.setVisibility(View.VISIBLE);
            initItemsMonthllay(holder.current_month_llay, item.getThis_month());
        } else {
            holder.current_month_llay.setVisibility(View.GONE);
            holder.current_month_llay.removeAllViews();
        }
    }

    /**
     * Clears the container first, so repeated binds always leave exactly one text view holding the
     * given text.
     */
    private void initItemsMonthllay(LinearLayout linearLayout, String last_month) {
        linearLayout.removeAllViews();
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_items_month_txt,null);
        textView.setText(last_month);
        linearLayout.addView(textView);

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView add_month_plan_title_tv;
        TextView add_month_plan_start_time_tv;
        TextView add_month_plan_end_time_tv;
        LinearLayout last_month_llay;
        LinearLayout current_month_llay;
        public ViewHolder(View itemView) {
            super(itemView);
            add_month_plan_title_tv = (TextView) itemView.findViewById(R.id.add_month_plan_title_tv);
            add_month_plan_start_time_tv = (TextView) itemView.findViewById(R.id.add_month_plan_start_time_tv);
            add_month_plan_end_time_tv = (TextView) itemView.findViewById(R.id.add_month_plan_end_time_tv);
            last_month_llay = (LinearLayout) itemView.findViewById(R.id.last_month_llay);
            current_month_llay = (LinearLayout) itemView.findViewById(R.id.current_month_llay);
        }
    }

    /**
     * The header always has exactly one row, whatever the bean holds.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Returns the bean last given to the constructor or to setData.
     */
    public MonthPlanInfoBean getData() {
        return infoBean;
    }

}
