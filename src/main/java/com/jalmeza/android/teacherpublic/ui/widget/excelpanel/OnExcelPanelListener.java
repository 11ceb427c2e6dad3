/*
 * Callbacks the table uses to pick a view type per cell, create and bind cell holders, and finish
 * a row once it is bound and laid out.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 表格内容单元格的创建、绑定回调
 */
public interface OnExcelPanelListener {

    /**
     * @param horizontalPosition 列
     * @param verticalPosition   行
     */
    int getCellItemViewType(int horizontalPosition, int verticalPosition);

    RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    /**
     * The argument order here is row then column, the reverse of getCellItemViewType.
     */
    void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    /**
     * 一整行绑定并布局完成后调用
     */
    void onAfterBind(ContentRecyclerViewAdapter.RecyclerViewViewHolder holder, int position);
}
