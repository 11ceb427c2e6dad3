/*
 * Shows monthly class-teaching statistics, one row for each ClassTeachingAnalysisBean. Each row
 * shows six counts and rates. The isMong flag decides whether the plan-views column, the
 * average-views column and its separator line are visible. The bean list starts empty and is
 * replaced as a whole through its setter, which refreshes the list.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.statisticanalysis.ClassTeachingAnalysisBean;

import java.util.ArrayList;
import java.util.List;

public class ClassTeachingAnalysisAdapter extends RecyclerView.Adapter<ClassTeachingAnalysisAdapter.ClassTeachingHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassTeachingAnalysisBean> mClassTeachingAnalysisBeanList = new ArrayList<>();

    /**
     * Starts true, so the extra columns are visible until setMong(false) is called.
     */
    private boolean isMong = true;

    public ClassTeachingAnalysisAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ClassTeachingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_meng_class_teaching_analysis, viewGroup, false);
        return new ClassTeachingHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassTeachingHolder classTeachingHolder, int i) {
        ClassTeachingAnalysisBean bean = mClassTeachingAnalysisBeanList.get(i);
        // String concatenation turns whatever each getter returns into display text.
        classTeachingHolder.tvMonth.setText(""+bean.getDate_time());//月份
        classTeachingHolder.tvPlan.setText(""+bean.getTp_cnt());//上传教学计划
        classTeachingHolder.tvShow.setText(""+bean.getTp_show_cnt());//教学计划浏览量
        classTeachingHolder.tvNotes.setText(""+bean.getNote_cnt());//笔记数量
        classTeachingHolder.tvNoteTalking.setText(""+bean.getMemo_cnt());//班级留言

        classTeachingHolder.tvShows.setText(""+bean.getTp_show_rate());//平均浏览量

        //非萌班不显示以下数据
        if(!isMong){
            classTeachingHolder.tvLine.setVisibility(View.GONE);
            classTeachingHolder.llShows.setVisibility(View.GONE);

            classTeachingHolder.ll_teaching_show.setVisibility(View.GONE);
        } else {
            // Both branches set visibility explicitly, so a recycled row never keeps the state
            // from an earlier bind.
            classTeachingHolder.tvLine.setVisibility(View.VISIBLE);
            classTeachingHolder.llShows.setVisibility(View.VISIBLE);

            classTeachingHolder.ll_teaching_show.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mClassTeachingAnalysisBeanList.size();
    }

    static class ClassTeachingHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_month)
        TextView tvMonth;

        @BindView(R.id.tv_plan)
        TextView tvPlan;

        @BindView(R.id.tv_show)
        TextView tvShow;
        @BindView(R.id.ll_teaching_show)
        LinearLayout ll_teaching_show;

        @BindView(R.id.tv_notes)
        TextView tvNotes;

        @BindView(R.id.tv_note_talking)
        TextView tvNoteTalking;

        @BindView(R.id.tv_shows)
        TextView tvShows;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.ll_shows)
        LinearLayout llShows;



        ClassTeachingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Returns the adapter's live list, not a copy. Changing it without notifyDataSetChanged leaves
     * the view stale.
     */
    public List<ClassTeachingAnalysisBean> getmClassTeachingAnalysisBeanList() {
        return mClassTeachingAnalysisBeanList;
    }

    public void setmClassTeachingAnalysisBeanList(List<ClassTeachingAnalysisBean> mClassTeachingAnalysisBeanList) {
        // Keeps the given reference. Passing null would make getItemCount fail.
        this.mClassTeachingAnalysisBeanList = mClassTeachingAnalysisBeanList;
        notifyDataSetChanged();
    }

    public boolean isMong() {
        return isMong;
    }

    /**
     * No refresh is triggered here. The new value applies to rows bound afterwards, such as after
     * the next setmClassTeachingAnalysisBeanList call.
     */
    public void setMong(boolean mong) {
        isMong = mong;
    }
}
