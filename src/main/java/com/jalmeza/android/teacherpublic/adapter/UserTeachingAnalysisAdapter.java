/*
 * Turns ClassTeachingAnalysisBean monthly records into item_meng_class_teaching_analysis rows
 * showing month, plans uploaded, plan views, notes, class memos and average views. The isMong flag
 * decides during onBindViewHolder whether the view-related line and two layouts are visible or
 * gone. setMong only changes the flag. Its effect reaches the screen when rows are next bound, for
 * example after setmClassTeachingAnalysisBeanList triggers a refresh.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.statisticanalysis.ClassTeachingAnalysisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人教学统计: 每月一行 (教学计划数、浏览量、笔记数、留言数、平均浏览量); 非萌班不显示浏览量相关的列。
 */
public class UserTeachingAnalysisAdapter extends RecyclerView.Adapter<UserTeachingAnalysisAdapter.UserTeachingHolder> {
    private LayoutInflater mInflater;
    /**
     * Empty until a list is set, so the adapter shows no rows at first.
     */
    private List<ClassTeachingAnalysisBean> mClassTeachingAnalysisBeanList = new ArrayList<>();

    /**
     * setMong does not refresh, so call it before setting the list.
     */
    private boolean isMong = true;

    public UserTeachingAnalysisAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public UserTeachingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_meng_class_teaching_analysis, viewGroup, false);
        return new UserTeachingHolder(view);
    }

    @Override
    public void onBindViewHolder(UserTeachingHolder holder, int i) {
        ClassTeachingAnalysisBean bean = mClassTeachingAnalysisBeanList.get(i);
        // Concatenating with an empty string turns each value into text whatever its type. A null
        // object value therefore shows as the word null.
        holder.tvMonth.setText("" + bean.getDate_time());//月份
        holder.tvPlan.setText("" + bean.getTp_cnt());//上传教学计划
        holder.tvShow.setText("" + bean.getTp_show_cnt());//教学计划浏览量
        holder.tvNotes.setText("" + bean.getNote_cnt());//笔记数量
        holder.tvNoteTalking.setText("" + bean.getMemo_cnt());//班级留言
        holder.tvShows.setText("" + bean.getTp_show_rate());//平均浏览量

        //非萌班不显示以下数据
        int visibility = isMong ? View.VISIBLE : View.GONE;
        holder.tvLine.setVisibility(visibility);
        holder.llShows.setVisibility(visibility);
        holder.ll_teaching_show.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return mClassTeachingAnalysisBeanList.size();
    }

    static class UserTeachingHolder extends RecyclerView.ViewHolder {
        TextView tvMonth;
        TextView tvPlan;
        TextView tvShow;
        LinearLayout ll_teaching_show;
        TextView tvNotes;
        TextView tvNoteTalking;
        TextView tvShows;
        TextView tvLine;
        LinearLayout llShows;

        UserTeachingHolder(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tvPlan = itemView.findViewById(R.id.tv_plan);
            tvShow = itemView.findViewById(R.id.tv_show);
            ll_teaching_show = itemView.findViewById(R.id.ll_teaching_show);
            tvNotes = itemView.findViewById(R.id.tv_notes);
            tvNoteTalking = itemView.findViewById(R.id.tv_note_talking);
            tvShows = itemView.findViewById(R.id.tv_shows);
            tvLine = itemView.findViewById(R.id.tv_line);
            llShows = itemView.findViewById(R.id.ll_shows);
        }
    }

    /**
     * A null list shows no rows.
     */
    public void setmClassTeachingAnalysisBeanList(List<ClassTeachingAnalysisBean> list) {
        // The given list is stored by reference rather than copied. Later changes to it by the
        // caller show up at the next bind without another notify.
        this.mClassTeachingAnalysisBeanList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setMong(boolean mong) {
        isMong = mong;
    }
}
