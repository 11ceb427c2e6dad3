/*
 * Renders a single header row for editing a week plan: the start date, the end date and the chosen
 * month plan title, each a tappable field. The row always reads the WeekPlanInfoBean held by the
 * adapter, which the constructor supplies and setData can replace. Each tap passes that bean to
 * the matching callback on the listener. After the bean changes, setData redraws the header with
 * it.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanInfoBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

public class WeekPlanHeaderAdapter extends RecyclerView.Adapter<WeekPlanHeaderAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This field is read on every bind with no null check, so it must be non-null before the
     * header is bound.
     */
    private WeekPlanInfoBean infoBean;
    private IOnClickListener mClickListener;


    public WeekPlanHeaderAdapter(Context context, WeekPlanInfoBean info) {
        mContext = context;
        this.infoBean = info;
    }

    public void setIOnClickListener(IOnClickListener iOnClickListener) {
        mClickListener = iOnClickListener;
    }

    /**
     * Null is ignored, and the current bean is kept.
     */
    public void setData(WeekPlanInfoBean infoBean) {
        if (infoBean != null) {
            this.infoBean = infoBean;
            notifyDataSetChanged();
        }

    }


    public interface IOnClickListener {
        void onAddWeekStartTimeClick(WeekPlanInfoBean info);

        void onAddWeekEndTimeClick(WeekPlanInfoBean info);

        void onAddMonthLessonPlanClick(WeekPlanInfoBean info);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_plan_info_header, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {


        // Captured so that each click callback gets the bean that was current at bind time.
        final WeekPlanInfoBean item = infoBean;

        // A date of 0 counts as unset and leaves the field's existing text in place. The end date
        // and an empty month plan title are treated the same way.
        if (item.getStart_date() != 0) {

            holder.add_week_plan_start_time_tv.setText(DateUtils.getFormatDate5(item.getStart_date()));
        }

        holder.add_week_plan_start_time_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddWeekStartTimeClick(item);
                }
            }
        });

        if (item.getEnd_date() != 0) {

            holder.add_week_plan_end_time_tv.setText(DateUtils.getFormatDate5(item.getEnd_date()));
        }

        holder.add_week_plan_end_time_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddWeekEndTimeClick(item);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getMonth_plan_title())) {

            holder.add_month_plan_theme_tv.setText(item.getMonth_plan_title());
        }

        holder.add_month_plan_theme_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddMonthLessonPlanClick(item);
                }
            }
        });

    }

    public WeekPlanInfoBean getData() {
        return infoBean;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the bean holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, which gives a value that is unique among resource
        // ids.
        return R.layout.item_week_plan_info_header;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView add_week_plan_start_time_tv;
        TextView add_week_plan_end_time_tv;
        TextView add_month_plan_theme_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            add_week_plan_start_time_tv = (TextView) itemView.findViewById(R.id.add_week_plan_start_time_tv);
            add_week_plan_end_time_tv = (TextView) itemView.findViewById(R.id.add_week_plan_end_time_tv);
            add_month_plan_theme_tv = (TextView) itemView.findViewById(R.id.add_month_plan_theme_tv);

        }
    }

}
