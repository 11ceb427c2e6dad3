/*
 * Lists the week's info entries, each with a title, an optional body and an edit button, and shows
 * an extra teaching-activities block only under the last entry. Both buttons just forward the
 * bound WeekInfoCommonBean to the IOnClickListener set by the host; the edit button also passes
 * its type_id. When no listener is set, taps do nothing.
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
import com.jalmeza.android.teacherpublic.bean.plans.WeekInfoCommonBean;

import java.util.ArrayList;
import java.util.List;

public class WeekPlanWorkInfoAdapter extends RecyclerView.Adapter<WeekPlanWorkInfoAdapter.ViewHolder>{
    private Context mContext;
    private List<WeekInfoCommonBean> weekInfoCommonBeans;

    private IOnClickListener onClickListener;

    public WeekPlanWorkInfoAdapter(Context mContext) {
        this.mContext = mContext;
        this.weekInfoCommonBeans = new ArrayList<>();
    }

    /**
     * Null is ignored; otherwise the contents are replaced in place, so the list from getData
     * stays the same object.
     */
    public void setData(List<WeekInfoCommonBean> weekInfoCommonBeans) {
        if(null == weekInfoCommonBeans) return;
        this.weekInfoCommonBeans.clear();
        this.weekInfoCommonBeans.addAll(weekInfoCommonBeans);
        notifyDataSetChanged();
    }

    public List<WeekInfoCommonBean> getData() {
        return weekInfoCommonBeans;
    }

    public void addData(List<WeekInfoCommonBean> categoryBeanList) {
        if(null == categoryBeanList) return;
        this.weekInfoCommonBeans.addAll(categoryBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_week_plan_workinfo_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WeekInfoCommonBean item = weekInfoCommonBeans.get(position);
        // A title "Goals" is shown as "Goals: ".
        holder.title_tv.setText(item.getTitle()+": ");
        // Both visibility states are set because holders are recycled, so a row without a body
        // never shows an earlier row's text.
        if (!TextUtils.isEmpty(item.getBody())) {
            holder.week_llay.setVisibility(View.VISIBLE);
            initItemsMonthllay(holder.week_llay, item.getBody());
        } else {
            holder.week_llay.setVisibility(View.GONE);
        }
        holder.add_this_week_qst_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(item.getType_id(), item);
                }
            }
        });
        // With 4 entries, positions 0 to 2 hide the block, and position 3 shows it and gets the
        // click listener; a hidden row may keep an old listener, but a GONE view receives no taps.
        if (position != (getItemCount() - 1)) {
            holder.teach_info_llay.setVisibility(View.GONE);
        } else {
            holder.teach_info_llay.setVisibility(View.VISIBLE);
            holder.teach_edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onAddWeekTeachActsClick(item);
                    }
                }
            });
        }
    }

    private void initItemsMonthllay(LinearLayout week_llay, String body) {
        // Removes earlier children first, so a recycled row holds exactly one body view.
        week_llay.removeAllViews();
        // The cast requires the layout's root to be a TextView; with a null parent, the root's
        // layout_ attributes are not applied and the view gets default params when added.
        TextView msg = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_items_month_txt, null);
        msg.setText(body);
        week_llay.addView(msg);
    }

    @Override
    public int getItemCount() {
        return weekInfoCommonBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout week_llay;
        TextView title_tv;
        TextView add_this_week_qst_edit_tv;
        View dividier_v;
        LinearLayout teach_info_llay;
        TextView teach_edit_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            week_llay = itemView.findViewById(R.id.week_llay);
            title_tv = itemView.findViewById(R.id.title_tv);
            add_this_week_qst_edit_tv = itemView.findViewById(R.id.add_this_week_qst_edit_tv);
            dividier_v = itemView.findViewById(R.id.dividier_v);
            teach_info_llay = itemView.findViewById(R.id.teach_info_llay);
            teach_edit_tv = itemView.findViewById(R.id.teach_edit_tv);
        }
    }

    public IOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so all rows share one view type and one pool of
        // holders.
        return R.layout.item_week_plan_workinfo_items; // the layout id serves as the view type
    }

    public interface IOnClickListener {
        void onItemClick(int type, WeekInfoCommonBean item);
        void onAddWeekTeachActsClick(WeekInfoCommonBean item);
    }
}
