/*
 * Lists plan response beans as summary rows. Each row shows a title and either a vertical nested
 * list of that bean's data or an empty-state text when the data is null or empty. The backing list
 * is replaced by setData or changed by the addData overloads, clearData and removeBean, and each
 * of these redraws all rows. Each bind creates a new EvaTermSummaryItemSubAdapter and
 * LinearLayoutManager, so the nested list matches the row's current bean.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanRespBean;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EvaTermSummaryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Starts empty, and after setData it is the caller's list. If setData is given null,
     * getItemCount and the mutators throw NullPointerException.
     */
    private List<EvaPlanRespBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public EvaTermSummaryItemAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    public void setData(List<EvaPlanRespBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public  void addData(List<EvaPlanRespBean> data){
        if (data == null)
            return;
        // Unlike the single-item overloads, this replaces the contents: calling it with [a, b] and
        // then [c] leaves only c. A null argument returns before the clear, so the old rows stay.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(int position, EvaPlanRespBean data) {
        if (data == null) return;
        // position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException.
        mData.add(position, data);
        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void addData(EvaPlanRespBean data) {
        if (data == null) return;
        mData.add(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // The view type is ignored, so every row uses the summary layout, which lets
            // onBindViewHolder cast without checking.
            return new EvaTermItemHolder(mInflater.inflate(R.layout.eva_term_summary_item,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        EvaTermItemHolder holder = (EvaTermItemHolder) viewHolder;
        EvaPlanRespBean bean = mData.get(position);
        // A null or empty title clears the view, so a recycled row shows no earlier title.
        if (!TextUtils.isEmpty(bean.getTitle())){
            holder.eve_term_title_tv.setText(bean.getTitle());
        } else {
            holder.eve_term_title_tv.setText("");
        }
        if (bean.getData() != null && bean.getData().size() > 0){
            // Each branch sets both views' visibility, so a recycled row never shows the nested
            // list and the empty text together.
            holder.eva_term_summary_sub_item_nrv.setVisibility(View.VISIBLE);
            holder.eve_term_empty_tv.setVisibility(View.GONE);
            // A fresh adapter and layout manager replace whatever the recycled row's nested list
            // held before.
            final EvaTermSummaryItemSubAdapter summaryItemSubAdapter = new EvaTermSummaryItemSubAdapter(mContext);
            summaryItemSubAdapter.setData(bean.getData());

            final LinearLayoutManager layout = new LinearLayoutManager(mContext);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            holder.eva_term_summary_sub_item_nrv.setLayoutManager(layout);
            holder.eva_term_summary_sub_item_nrv.setAdapter(summaryItemSubAdapter);
        }else {
            // In this branch the nested list keeps its previous adapter but stays hidden.
            holder.eve_term_empty_tv.setVisibility(View.VISIBLE);
            holder.eva_term_summary_sub_item_nrv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void removeBean(EvaPlanRespBean bean) {
        // Removes the first element equal to bean by equals. If none matches, only the redraw
        // happens.
        this.mData.remove(bean);
        this.notifyDataSetChanged();
    }

    static class EvaTermItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eve_term_title_tv)
        TextView eve_term_title_tv;
        @BindView(R.id.eva_term_summary_sub_item_nrv)
        NewRecyclerView eva_term_summary_sub_item_nrv;
        @BindView(R.id.eve_term_empty_tv)
        TextView eve_term_empty_tv;
        EvaTermItemHolder(View view) {
            super(view);
            butterknife.ButterKnife.bind(this,view);

        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
