/*
 * Item decoration that converts dp spacing to pixels once. It then spreads the horizontal gap over
 * the columns of a grid and puts a vertical gap above every row except the first.
 */
package com.jalmeza.android.teacherpublic.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间隔:列与列之间留横向间距,行与行之间留纵向间距(单位 dp)
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPACE_DP = 5;

    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public GridDivider(Context context) {
        this(context, DEFAULT_SPACE_DP, DEFAULT_SPACE_DP);
    }

    public GridDivider(Context context, int horizontalSpaceDp, int verticalSpaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // which becomes 14 px.
        mHorizontalSpace = (int) (horizontalSpaceDp * density + 0.5f);
        mVerticalSpace = (int) (verticalSpaceDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        // The column comes from the position alone, so every item is treated as taking one span.
        int column = position % spanCount;
        // 每列分摊间距,使各列宽度一致
        int left = column * mHorizontalSpace / spanCount;
        // Example with 3 columns and 14 px: column 0 gets left 0 and right 10, column 1 gets left
        // 4 and right 5, and column 2 gets left 9 and right 0, so each gap between columns is 14
        // px.
        int right = mHorizontalSpace - (column + 1) * mHorizontalSpace / spanCount;
        // Items in the first row get no top gap; bottom is always 0.
        int top = position >= spanCount ? mVerticalSpace : 0;
        outRect.set(left, top, right, 0);
    }
}
