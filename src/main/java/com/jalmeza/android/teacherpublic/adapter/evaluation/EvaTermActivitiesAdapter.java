/*
 * Shows activity guide entries in a RecyclerView, one row per GuideBean. Each row shows a 1-based
 * numbered title, a tips block only when the entry has an explanation, and a nested vertical list
 * of the entry's images. The section heading appears only on the first row. The backing list
 * changes through setData, the addData overloads, removeBean and clearData, each followed by a
 * full refresh.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailEnvBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动指南适配器
 */
public class EvaTermActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EvaPlanDetailEnvBean.GuideBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public EvaTermActivitiesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mData = new ArrayList<EvaPlanDetailEnvBean.GuideBean>();
    }

    /**
     * Replaces the backing list with the given reference; later add, remove and clear calls then
     * change the caller's list.
     */
    public void setData(List<EvaPlanDetailEnvBean.GuideBean> data) {

        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<EvaPlanDetailEnvBean.GuideBean> data) {

        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index, which must be between 0 and the current size or add throws.
     */
    public void addData(int index, EvaPlanDetailEnvBean.GuideBean insertData) {
        if (insertData == null) return;
        mData.add(index, insertData);
        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Null entries are ignored; otherwise the entry is appended at the end.
     */
    public void addData(EvaPlanDetailEnvBean.GuideBean insertData) {
        if (insertData == null) return;
        mData.add(insertData);

        notifyDataSetChanged();
    }

    public void clearData() {

        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return new EvaTermItemHolder(mInflater.inflate(R.layout.eva_term_activities_details_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EvaTermItemHolder holder = (EvaTermItemHolder) viewHolder;
        EvaPlanDetailEnvBean.GuideBean bean = mData.get(i);

        // Only the first row shows the section heading; the GONE branch matters because a recycled
        // holder may have shown it.
        if (i == 0) {
            holder.eve_term_title_tv.setVisibility(View.VISIBLE);
        } else {
            holder.eve_term_title_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            // Numbering is 1-based, so the entry at index 2 with title "Walk" reads "3.Walk"; an
            // empty title gives empty text and no number.
            holder.eve_term_content_tv.setText((i + 1) + "." + bean.getTitle());
        } else {
            holder.eve_term_content_tv.setText("");
        }

        // The tips block is shown only when explain is non-empty, and it is hidden again on
        // recycled rows.
        if (!TextUtils.isEmpty(bean.getExplain())) {
            holder.eve_term_activities_tips_llay.setVisibility(View.VISIBLE);
            holder.tips_content_tv.setText(bean.getExplain());
        } else {
            holder.eve_term_activities_tips_llay.setVisibility(View.GONE);
        }


        // A new sub-adapter and layout manager are built on every bind, so the nested image list
        // always reflects this row's getImg() data.
        EvaTermDetailItemSubAdapter termDetailItemSubAdapter = new EvaTermDetailItemSubAdapter(mContext);
        termDetailItemSubAdapter.setData(bean.getImg());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.img_nrv.setLayoutManager(layoutManager);
        holder.img_nrv.setAdapter(termDetailItemSubAdapter);

    }

    @Override
    public int getItemCount() {

        return mData.size();
    }

    public void removeBean(EvaPlanDetailEnvBean.GuideBean bean) {
        // Removes the first entry that equals the given bean, then refreshes everything.
        mData.remove(bean);
        notifyDataSetChanged();
    }

    static
    class EvaTermItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.eve_term_title_tv)
        TextView eve_term_title_tv;
        @BindView(R.id.eve_term_content_tv)
        TextView eve_term_content_tv;
        @BindView(R.id.img_nrv)
        NewRecyclerView img_nrv;

        @BindView(R.id.eve_term_activities_tips_llay)
        LinearLayout eve_term_activities_tips_llay;

        @BindView(R.id.tips_content_tv)
        TextView tips_content_tv;

        EvaTermItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a row with no bound fields.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
