/*
 * Base adapter that holds a list of items and sends every view type to the subclass's normal-item
 * create and bind methods. The item count is the list size, and setData swaps the list and redraws
 * all rows.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格内列表的基础适配器:持有数据列表,普通项交给子类创建和绑定
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    protected Context mContext;
    protected List<T> mDatas;

    public RecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public RecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null list becomes an empty ArrayList, so callers of getItemCount and getItem get zero
        // and null rather than an exception.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 替换数据并刷新;data 应为 List&lt;T&gt;,为 null 时清空
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // The cast is unchecked: a non-List argument throws ClassCastException here, while a list
        // with the wrong element type fails only when items are read.
        mDatas = data == null ? new ArrayList<T>() : (List<T>) data;
        // Redraws every row because no finer change range is known.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    public T getItem(int position) {
        // Negative or past-the-end positions return null instead of throwing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindNormalViewHolder(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);
}
