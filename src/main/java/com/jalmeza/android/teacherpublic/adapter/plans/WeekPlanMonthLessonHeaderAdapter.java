/*
 * Shows a single header row with the month text of a MonthPlanInfoBean, and shows nothing until a
 * bean is supplied; getItemCount is 1 exactly when infoBean is set.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;

public class WeekPlanMonthLessonHeaderAdapter extends RecyclerView.Adapter<WeekPlanMonthLessonHeaderAdapter.ViewHolder>{
    private Context mContext;

    private MonthPlanInfoBean infoBean;

    public WeekPlanMonthLessonHeaderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null bean is ignored, so once a bean is set the header cannot be hidden again through this
     * method.
     */
    public void setData(MonthPlanInfoBean bean) {
        if(null == bean) return;
        this.infoBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_week_plan_month_lesson_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MonthPlanInfoBean bean = infoBean;
        if (bean != null) {
            // An empty this_month leaves the TextView with whatever text it already held, such as
            // the layout's default.
            if (!TextUtils.isEmpty(bean.getThis_month())) {
                holder.add_month_imp_tv.setText(bean.getThis_month());
            }
        }
    }

    @Override
    public int getItemCount() {
        return infoBean != null ? 1 : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView add_month_imp_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            add_month_imp_tv = itemView.findViewById(R.id.add_month_imp_tv);
        }
    }

    /**
     * Returns the bean last passed to setData, or null if setData has not yet received one.
     */
    public MonthPlanInfoBean getData() {
        return infoBean;
    }
}
