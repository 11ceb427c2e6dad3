/*
 * Shows a list of DetailsTagBean entries as item_course_detail rows, each with a title text and a
 * content text. setData replaces the list and redraws every row. onBindViewHolder reads the entry
 * at the row's position, so the row count always follows the current list's size.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：课程详情的文字表格, 每行一个标题 (目标、准备、过程……) 和它的内容
 */
public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<DetailsTagBean> mData = new ArrayList<>();

    public LessonAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored as given; null shows nothing.
     */
    public void setData(List<DetailsTagBean> data) {
        mData = data == null ? new ArrayList<>() : data;
        // notifyDataSetChanged rebinds every visible row, since the new list may differ from the
        // old one in both size and content.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list is kept by reference. A caller that later adds to or removes from it must call
        // setData again so the row count matches what get can return.
        DetailsTagBean data = mData.get(position);
        holder.mTitleTv.setText(data.getName());
        holder.mContentTv.setText(data.getContent());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are found once per holder and reused each time a recycled row is bound to
            // another entry.
            mTitleTv = itemView.findViewById(R.id.title_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
        }
    }
}
