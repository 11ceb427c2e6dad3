/*
 * Abstract data source for ExcelPanel: it holds the top headers, row headers and cell grid, and
 * subclasses create and bind the header view holders and the corner view. ExcelPanel.setAdapter
 * links the panel through setExcelPanel, after which setAllData or notifyDataSetChanged make it
 * reload. Before that link, a change only updates the lists.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * ExcelPanel 的数据适配器。
 *
 * @param <T> 顶部表头(列标题)
 * @param <L> 左侧表头(行标题)
 * @param <M> 内容单元格,majorData.get(行).get(列)
 */
public abstract class BaseExcelPanelAdapter<T, L extends RowTitle, M> implements OnExcelPanelListener {

    protected Context mContext;
    private List<T> topData = new ArrayList<>();
    private List<L> leftData = new ArrayList<>();
    private List<List<M>> majorData = new ArrayList<>();
    private ExcelPanel excelPanel;

    public BaseExcelPanelAdapter(Context context) {
        this.mContext = context;
    }

    void setExcelPanel(ExcelPanel excelPanel) {
        this.excelPanel = excelPanel;
    }

    /**
     * 设置全部数据并刷新表格
     *
     * @param leftData  行标题
     * @param topData   列标题
     * @param majorData 单元格,按行、列排列
     */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        // Lists are stored by reference, not copied, and null becomes an empty list, so the
        // getters return non-null lists afterwards. The panel's content adapter was built from the
        // earlier references, so onDataChanged passes the new ones on.
        this.leftData = leftData == null ? new ArrayList<L>() : leftData;
        this.topData = topData == null ? new ArrayList<T>() : topData;
        this.majorData = majorData == null ? new ArrayList<List<M>>() : majorData;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until ExcelPanel.setAdapter has linked a panel.
     */
    public void notifyDataSetChanged() {
        if (excelPanel != null) {
            excelPanel.onDataChanged();
        }
    }

    public List<T> getTopData() {
        return topData;
    }

    public List<L> getLeftData() {
        return leftData;
    }

    public List<List<M>> getMajorData() {
        return majorData;
    }

    /**
     * A negative or out-of-range position returns null instead of throwing, so bind code must
     * handle a null item.
     */
    public T getTopItem(int position) {
        if (topData == null || position < 0 || position >= topData.size()) {
            return null;
        }
        return topData.get(position);
    }

    public L getLeftItem(int position) {
        if (leftData == null || position < 0 || position >= leftData.size()) {
            return null;
        }
        return leftData.get(position);
    }

    /**
     * Indexes the row first, then the column. Rows may differ in length, and a null or short row
     * returns null for the missing cells.
     */
    public M getMajorItem(int verticalPosition, int horizontalPosition) {
        if (majorData == null || verticalPosition < 0 || verticalPosition >= majorData.size()) {
            return null;
        }
        List<M> row = majorData.get(verticalPosition);
        if (row == null || horizontalPosition < 0 || horizontalPosition >= row.size()) {
            return null;
        }
        return row.get(horizontalPosition);
    }

    @Override
    public int getCellItemViewType(int horizontalPosition, int verticalPosition) {
        return RecyclerViewAdapter.TYPE_NORMAL;
    }

    public int getTopItemViewType(int position) {
        return RecyclerViewAdapter.TYPE_NORMAL;
    }

    public int getLeftItemViewType(int position) {
        return RecyclerViewAdapter.TYPE_NORMAL;
    }

    @Override
    public void onAfterBind(ContentRecyclerViewAdapter.RecyclerViewViewHolder holder, int position) {
        onBindRowViewHolderComplete(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 左上角的视图
     */
    public abstract View onCreateTopLeftView();

    /**
     * 一整行绑定完成后调用
     */
    public void onBindRowViewHolderComplete(RecyclerView.ViewHolder holder, int verticalPosition) {
    }
}
