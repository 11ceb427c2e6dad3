/*
 * Lists plan environment items, each row showing a title, a scene description, a horizontal strip
 * of the item's realia and the total picture count across them. The backing list is replaced by
 * setData or changed in place by addData, clearData and removeBean, and each of these redraws all
 * rows. Every bind builds a fresh EvaTermSubItemAdapter for the nested strip and adds up the
 * resource list sizes for the count. Tapping the title opens EvaTermActivitiesActivity for that
 * item, but only when its guide list is non-empty.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaTermActivitiesActivity;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailEnvBean;

import java.util.ArrayList;
import java.util.List;

public class EvaTermStartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Starts empty, and after setData it is the caller's list. If setData is given null,
     * getItemCount and every mutator throw NullPointerException.
     */
    private List<EvaPlanDetailEnvBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public  EvaTermStartAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<EvaPlanDetailEnvBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public  void addData(List<EvaPlanDetailEnvBean> data){
        if (data == null)
            return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(int position, EvaPlanDetailEnvBean data) {
        if (data == null) return;
        // position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException
        // before any redraw.
        mData.add(position, data);
        if (mData != null && mData.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void addData(EvaPlanDetailEnvBean data) {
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

            // The view type i is ignored, so every row gets the same layout and holder, which is
            // why onBindViewHolder can cast without checking.
            return new EvaTermItemHolder(mInflater.inflate(R.layout.eva_term_start_item,viewGroup,false));


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final EvaTermItemHolder holder = (EvaTermItemHolder) viewHolder;
        final EvaPlanDetailEnvBean item = mData.get(i);

        holder.eve_term_title_tv.setText(item.getTitle());
        // A new listener is set on each bind and captures this item, so a recycled row's title
        // opens the item now bound to it.
        holder.eve_term_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看详情
                List<EvaPlanDetailEnvBean.GuideBean> guide = item.getGuide();
                if (guide != null && guide.size() > 0) {
                    EvaTermActivitiesActivity.open(mContext,item);
                }

            }
        });
        holder.eve_term_content_tv.setText(item.getScene_desc());
        // A null realia list throws NullPointerException, both in the EvaTermSubItemAdapter
        // constructor and in the counting loop below.
        final List<EvaPlanDetailEnvBean.RealiaBean> realia = item.getRealia();
        //准备适配器
        final LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.eve_term_activites_rv.setLayoutManager(layout);

        // A new nested adapter on every bind makes the strip show only the current item's realia,
        // even on a recycled row.
        final EvaTermSubItemAdapter subItemAdapter = new EvaTermSubItemAdapter(mContext,realia);
        holder.eve_term_activites_rv.setAdapter(subItemAdapter);
        // Null realia entries and null resource lists add nothing. Realia with 3 and 2 resources
        // plus one with null resources give a count of 5.
        int count=0;
        for (EvaPlanDetailEnvBean.RealiaBean bean : realia) {
            if (bean != null && bean.getResource() != null) {
                count += bean.getResource().size();
            }
        }
        // Puts count into the common_str_total_pic_count format string from resources.
        holder.activity_count_tv.setText(String.format(mContext.getString(R.string.common_str_total_pic_count),count));
        // Set visible on every bind, and nothing in this adapter hides it.
        holder.activity_content_rlay.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the first element equal to bean by equals. If none matches, the list is unchanged
     * but all rows still redraw.
     */
    public void removeBean(EvaPlanDetailEnvBean bean) {
        this.mData.remove(bean);
        this.notifyDataSetChanged();
    }

    private OnHeaderClickListener onHeaderClickListener;

    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public interface OnHeaderClickListener{
        void onClick(EvaPlanDetailEnvBean item,int position,View view);
    }

    static class EvaTermItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eve_term_title_tv)
        TextView eve_term_title_tv;
        @BindView(R.id.eve_term_content_tv)
        TextView eve_term_content_tv;
        @BindView(R.id.activity_content_rlay)
        RelativeLayout activity_content_rlay;
        @BindView(R.id.eve_term_activites_rv)
        RecyclerView eve_term_activites_rv;
        @BindView(R.id.activity_count_tv)
        TextView activity_count_tv;
        EvaTermItemHolder(View view) {
            super(view);
            // Binds the five annotated views, all of which onBindViewHolder uses without null
            // checks.
            ButterKnife.bind(this,view);

        }
    }
}
