/*
 * Shows the month-plan header as a single RecyclerView row bound to one MonthPlanInfoBean. The
 * bean comes from the constructor or from setData, and onBindViewHolder copies its title, start
 * and end dates, theme title and last- and this-month text into the row. It then wires each
 * editable field to a callback on one IOnClickListener, and each callback receives that same bean.
 * The host handles the callback, edits the bean and calls setData so the row is rebound; getData
 * hands back the current bean.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

public class MonthPlanHeaderAdapter extends
        RecyclerView.Adapter<MonthPlanHeaderAdapter.ViewHolder> {

    /**
     * Used only to inflate the month text children in initItemsMonthllay.
     */
    private Context                mContext;

    /**
     * Bean shown by the only row. onBindViewHolder dereferences it without a null check, so the
     * constructor must get a non-null bean before the list binds.
     */
    private MonthPlanInfoBean      infoBean;

    private IOnClickListener       mClickListener;

    public MonthPlanHeaderAdapter(Context mContext, MonthPlanInfoBean infoBean){
        this.mContext = mContext;
        this.infoBean = infoBean;
    }


    public void setIOnClickListener(IOnClickListener l) {
        this.mClickListener = l;
    }

    /**
     * Null is ignored and the previous bean stays. A non-null bean replaces the reference and
     * rebinds the one row, which also makes every click handler capture the new bean.
     */
    public void setData(MonthPlanInfoBean headerBean){
        if(headerBean != null){
            this.infoBean = headerBean;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        // Inflates against the parent so the layout params apply, but with attach set to false,
        // because RecyclerView attaches rows itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(
                R.layout.item_month_plan_info_header, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 int position) {
        // Position is ignored because getItemCount is fixed at 1, so the only row always shows
        // infoBean. The click handlers capture this final local.
        final MonthPlanInfoBean item = infoBean;

        // Text is set only for a non-empty title; otherwise the view keeps what the layout or an
        // earlier bind left in it.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.add_month_plan_title_tv.setText(item.getTitle());
        }
        // Each handler reads mClickListener when tapped, so a listener set after binding still
        // gets clicks; with none set, taps do nothing.
        holder.add_month_plan_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddMonthPlanTitleClick(item);
                }
            }
        });

        // A date of 0 counts as unset and is skipped; any other value goes through
        // DateUtils.getFormatDate5 for display.
        if (item.getStart_date() != 0) {
            holder.add_month_plan_start_time_tv.setText(DateUtils.getFormatDate5(item.getStart_date()));
        }
        holder.add_month_plan_start_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddMonthStartTimeClick(item);
                }
            }
        });

        if(item.getEnd_date() != 0){
            holder.add_month_plan_end_time_tv.setText(DateUtils.getFormatDate5(item.getEnd_date()));
        }
        holder.add_month_plan_end_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddMonthEndTimeClick(item);
                }
            }
        });

        if(!TextUtils.isEmpty(item.getTheme_title())){
            holder.add_month_plan_theme_tv.setText(item.getTheme_title());
        }
        holder.add_month_plan_theme_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddMonthThemeClick(item);
                }
            }
        });

        // Non-empty last-month text reveals its container and replaces its content with one text
        // child. Empty text leaves the container's visibility as it was.
        if(!TextUtils.isEmpty(item.getLast_month())){
            holder.last_month_llay.setVisibility(View.VISIBLE);
            initItemsMonthllay(holder.last_month_llay,item.getLast_month());
        }

        // The edit button is wired whether or not last-month text exists, so it can also add the
        // first entry.
        holder.add_last_month_qst_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddLastMonthClick(item);
                }
            }
        });

        if(!TextUtils.isEmpty(item.getThis_month())){
            holder.current_month_llay.setVisibility(View.VISIBLE);
            initItemsMonthllay(holder.current_month_llay,item.getThis_month());
        }

        holder.add_current_month_imp_qst_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddCurrentMonthClick(item);
                }
            }
        });
        holder.add_current_month_current_acts_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {

                    mClickListener.onAddCurrentMonthTeachActsClick(item);
                }
            }
        });

    }

    /**
     * Clears the container first so repeated binds don't stack children. The child is inflated
     * with a null root, so the XML root's layout params are dropped and addView uses LinearLayout
     * defaults. It serves both the last-month and this-month text.
     */
    private void initItemsMonthllay(LinearLayout linearLayout, String last_month) {
        linearLayout.removeAllViews();
        TextView child = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_items_month_txt,null,false);
        child.setText(last_month);
        linearLayout.addView(child);

    }

    /**
     * Returns the bean itself, so changes the caller makes show after the next rebind.
     */
    public MonthPlanInfoBean getData(){
        return infoBean;
    }
    @Override
    public int getItemCount() {
        // Always one row, because this adapter renders only the header.
        return 1;
    }

    /**
     * Looks up each view once per inflated row so binding needs no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView               add_month_plan_title_tv;
        TextView               add_month_plan_start_time_tv;
        TextView               add_month_plan_end_time_tv;
        TextView               add_month_plan_theme_tv;
        TextView               add_last_month_qst_edit_tv;
        LinearLayout           last_month_llay;
        TextView               add_current_month_imp_qst_edit_tv;
        LinearLayout           current_month_llay;
        TextView               add_current_month_current_acts_edit_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            add_month_plan_title_tv = itemView.findViewById(R.id.add_month_plan_title_tv);
            add_month_plan_start_time_tv = itemView.findViewById(R.id.add_month_plan_start_time_tv);
            add_month_plan_end_time_tv = itemView.findViewById(R.id.add_month_plan_end_time_tv);
            add_month_plan_theme_tv = itemView.findViewById(R.id.add_month_plan_theme_tv);
            add_last_month_qst_edit_tv = itemView.findViewById(R.id.add_last_month_qst_edit_tv);
            last_month_llay = itemView.findViewById(R.id.last_month_llay);
            add_current_month_imp_qst_edit_tv = itemView.findViewById(R.id.add_parental_week_edit_tv);
            current_month_llay = itemView.findViewById(R.id.current_month_llay);
            add_current_month_current_acts_edit_tv = itemView.findViewById(R.id.add_current_month_current_acts_edit_tv);

        }
    }

    /**
     * Callbacks for the row's editable fields; each receives the bean captured at bind time, so
     * the host can edit it in place and call setData to refresh.
     */
    public interface IOnClickListener {

        void onAddMonthPlanTitleClick(MonthPlanInfoBean item);

        void onAddMonthStartTimeClick(MonthPlanInfoBean item);

        void onAddMonthEndTimeClick(MonthPlanInfoBean item);

        void onAddMonthThemeClick(MonthPlanInfoBean item);

        void onAddLastMonthClick(MonthPlanInfoBean item);

        void onAddCurrentMonthClick(MonthPlanInfoBean item);

        void onAddCurrentMonthTeachActsClick(MonthPlanInfoBean item);
    }
}
