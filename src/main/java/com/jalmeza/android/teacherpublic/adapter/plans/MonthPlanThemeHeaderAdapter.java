/*
 * Shows one header row with the theme target text from a ThemeInfoBean, and shows no row at all
 * until a bean is supplied.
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
import com.jalmeza.android.teacherpublic.bean.theme.ThemeInfoBean;

public class MonthPlanThemeHeaderAdapter extends RecyclerView.Adapter<MonthPlanThemeHeaderAdapter.ViewHolder> {


    private Context mContext;
    private ThemeInfoBean infoBean;


    public MonthPlanThemeHeaderAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Null is ignored, so once a bean is set this method cannot bring the header back to zero
     * rows.
     */
    public void setData(ThemeInfoBean infoBean) {
        if(null != infoBean) {
            this.infoBean = infoBean;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_month_plan_themeinfo_header,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ThemeInfoBean item = infoBean;
        // A missing or empty target leaves the view's existing text in place.
        if(null != item && !TextUtils.isEmpty(item.getTarget())) {
            holder.add_theme_target_tv.setText(item.getTarget());
        }

    }



    class ViewHolder extends RecyclerView.ViewHolder {
        TextView add_theme_target_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            add_theme_target_tv = (TextView) itemView.findViewById(R.id.add_theme_target_tv);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first non-null setData and one afterwards, so the row is never
        // bound without a bean.
        return infoBean != null ? 1 : 0;
    }

    public ThemeInfoBean getData() {
        return infoBean;
    }

}
