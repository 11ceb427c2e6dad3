/*
 * Shows a list of DetailsTagBean items in a RecyclerView, one row per item with its name as the
 * title and its content as the body text. Each row is inflated from item_course_detail, its two
 * TextViews are looked up once by ButterKnife when the holder is made, and onBindViewHolder then
 * only fills them for the item at that position.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;

import java.util.List;

/**
 * 说明：课程详情页 数据列表
 */
public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<DetailsTagBean> mData;

    public CourseDetailAdapter(Context context, List<DetailsTagBean> data){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept as the same reference, so changes to it show only after the
        // adapter is notified.
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetailsTagBean data = mData.get(position);
        holder.mTitleTv.setText(data.getName());
        holder.mContentTv.setText(data.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and no binding is attempted.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.content_tv)
        TextView mContentTv;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mTitleTv and mContentTv once per holder, so rebinding a recycled row only sets
            // text.
            ButterKnife.bind(this, itemView);
        }
    }
}
