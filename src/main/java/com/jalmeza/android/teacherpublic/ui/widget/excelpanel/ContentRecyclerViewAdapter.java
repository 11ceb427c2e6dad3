/*
 * Drives the content area of a grid where each outer row is a horizontal RecyclerView, and each
 * row's cells come from a per-row ContentRecyclerAdapter that hands cell typing, creation and
 * binding to the OnExcelPanelListener. Binding a row records its cell adapter in adapterList,
 * picks an alternating background, attaches the shared scroll listener and moves the row to the
 * recorded horizontal offset amountAxisX so it lines up with the other rows. After layout, a
 * posted task reports the bind, writes the measured height into the matching row title and into
 * ExcelPanel.IH, then notifies the OnMeasuredCompleteListener. setAmountAxisX must be called
 * before rows bind for newly bound rows to take the new offset.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容区RecyclerView 的适配器
 */
public class ContentRecyclerViewAdapter<M, L extends RowTitle> extends RecyclerViewAdapter<M> {
    /**
     * 主 RecyclerView  y方向滚动的像素值
     */
    protected int amountAxisY = 0;
    /**
     * 主 RecyclerView  x方向滚动的像素值
     */
    private int amountAxisX = 0;

    /**
     * Row backgrounds cycle through these two colors by position modulo 2, so row 0 gets the first
     * color, row 1 the second and row 2 the first again.
     */
    private static int[] rowbgcolors = new int[]{
            R.color.color_f3f,
            R.color.white
    };
    /**
     * The child adapter currently set on each bound row is kept here, replacing that row's previous
     * one, so customNotifyDataSetChanged can refresh all of them.
     */
    private List<RecyclerView.Adapter> adapterList = new ArrayList<>();
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * Row headers matched to the outer data by position; each bound row writes its measured height
     * into its entry, and when the list is null no height is recorded.
     */
    public List<L> rowDataList;
    private OnExcelPanelListener excelPanelListener;
    /**
     * One listener shared by every row list, so a horizontal scroll on any row reaches the same
     * handler.
     */
    protected RecyclerView.OnScrollListener onScrollListener;
    private OnMeasuredCompleteListener onMeasuredCompleteListener;

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public ContentRecyclerViewAdapter(Context context, List<M> orignalData, List<L> rowData,
                                      OnExcelPanelListener excelPanelListener) {
        super(context, orignalData);
        this.context = context;
        rowDataList = rowData;
        this.excelPanelListener = excelPanelListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Each outer item is a bare horizontal RecyclerView whose adapter is set on every bind, so
        // one holder can be reused for any row.
        RecyclerView child = new RecyclerView(context);
        ExpandedLinearLayoutManager linearLayoutManager = new ExpandedLinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        child.setLayoutManager(linearLayoutManager);
        return new RecyclerViewViewHolder(child);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by onCreateNormalViewHolder are bound; any other holder is left
        // untouched.
        if (!(holder instanceof RecyclerViewViewHolder)) return;
        final RecyclerViewViewHolder viewHolder = (RecyclerViewViewHolder) holder;

        ContentRecyclerAdapter contentRecyclerAdapter = new ContentRecyclerAdapter(context, viewHolder, position, excelPanelListener);
        // A recycled holder still carries the adapter of the row it showed before; removing that
        // one keeps adapterList at one entry per row view instead of growing with every bind.
        adapterList.remove(viewHolder.recyclerView.getAdapter());
        adapterList.add(contentRecyclerAdapter);
        contentRecyclerAdapter.setData(mDatas.get(position));
        viewHolder.recyclerView.setAdapter(contentRecyclerAdapter);
        viewHolder.recyclerView.setBackgroundColor(context.getResources().getColor(rowbgcolors[position % rowbgcolors.length]));
        viewHolder.recyclerView.setTag(R.id.iv_child_head, position);
        //布局完成后回调，并记录行高
        viewHolder.recyclerView.post(new Runnable() {

            @Override
            public void run() {
                excelPanelListener.onAfterBind(viewHolder, position);
                if (rowDataList == null || rowDataList.get(position) == null)
                    return;
                rowDataList.get(position).height = viewHolder.recyclerView.getMeasuredHeight();

                // Only the first height measured for a position is kept in IH; later rebinds
                // update rowDataList but leave IH unchanged.
                if (!ExcelPanel.IH.containsKey(position)) {
                    ExcelPanel.IH.put(position, rowDataList.get(position).height);
                }
                if (onMeasuredCompleteListener != null) {
                    onMeasuredCompleteListener.onItemMeasuredComplete(rowDataList);
                }
            }
        });
        // Removing before adding keeps a recycled row from holding the same listener twice.
        viewHolder.recyclerView.removeOnScrollListener(onScrollListener);
        viewHolder.recyclerView.addOnScrollListener(onScrollListener);
        //让RecyclerView按照滚动记录滚动
        ExcelPanel.fastScrollTo(amountAxisX, viewHolder.recyclerView);
    }

    public OnMeasuredCompleteListener getOnMeasuredCompleteListener() {
        return onMeasuredCompleteListener;
    }

    public void setOnMeasuredCompleteListener(OnMeasuredCompleteListener onMeasuredCompleteListener) {
        this.onMeasuredCompleteListener = onMeasuredCompleteListener;
    }

    /**
     * Measures a row offline by creating and binding a fresh holder for each column, measuring it
     * with the row's width exact and height unconstrained, and keeping the tallest result plus the
     * row's own top and bottom margins. For example, cells of 40, 56 and 48 px with margins 2 and
     * 2 give 60. The row must already have an adapter, and an empty row returns 0.
     */
    public int getMaxHeightOfLine(RecyclerView recyclerView) {
        int maxHeight = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            int itemViewType = adapter.getItemViewType(i);
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, itemViewType);
            adapter.onBindViewHolder(viewHolder, i);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            viewHolder.itemView.measure(widthSpec, heightSpec);
            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
                    viewHolder.itemView.getMeasuredHeight());
            // Margins come from the row RecyclerView's own layout params, which must be
            // RecyclerView.LayoutParams or this cast throws.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) recyclerView.getLayoutParams();
            maxHeight = Math.max(maxHeight,
                    viewHolder.itemView.getMeasuredHeight() + lp.bottomMargin + lp.topMargin);
        }
        return maxHeight;
    }

    public interface OnMeasuredCompleteListener<L extends RowTitle> {
        void onItemMeasuredComplete(List<L> rowList);
    }

    public void setAmountAxisX(int amountAxisX) {
        this.amountAxisX = amountAxisX;
    }

    public void setAmountAxisY(int amountAxisY) {
        this.amountAxisY = amountAxisY;
    }

    /**
     * Refreshes the cells of every tracked row adapter without rebinding the outer rows, so each
     * row keeps its adapter and scroll position.
     */
    public void customNotifyDataSetChanged() {
        if (!Utils.isEmpty(adapterList)) {
            for (RecyclerView.Adapter adapter : adapterList) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView;
        }
    }

    /**
     * Cell adapter for one row; the row index is fixed when it is built, and each cell position it
     * sees is a column index.
     */
    static class ContentRecyclerAdapter<C> extends RecyclerViewAdapter<C> {

        private RecyclerViewViewHolder viewHolder;
        private int verticalPosition;
        private OnExcelPanelListener excelPanelListener;

        public ContentRecyclerAdapter(Context context, RecyclerViewViewHolder viewHolder, int verticalPosition,
                                      OnExcelPanelListener excelPanelListener) {
            super(context);
            this.viewHolder = viewHolder;
            this.verticalPosition = verticalPosition;
            this.excelPanelListener = excelPanelListener;
        }

        @Override
        public int getItemViewType(int position) {
            int datasItemType = super.getItemViewType(position);
            // The base type TYPE_NORMAL is an ordinary cell, and the listener decides its type.
            // Note the argument order: column first, then row.
            if (datasItemType == TYPE_NORMAL) {
                //普通单元格的类型交给监听器决定
                return excelPanelListener.getCellItemViewType(position, verticalPosition);
            }
            return datasItemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // With no listener no cell holder is created and null is returned.
            if (excelPanelListener != null) {
                return excelPanelListener.onCreateCellViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int horiztontalPosition) {
            if (excelPanelListener != null) {
                excelPanelListener.onBindCellViewHolder(holder, verticalPosition, horiztontalPosition);
                viewHolder.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
}
