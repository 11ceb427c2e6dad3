/*
 * RecyclerView whose height can be capped with setMaxHeight. When the cap is positive, the height
 * spec from the parent is replaced by AT_MOST with the cap, so the list wraps its content up to
 * the cap and scrolls past it; with the default of 0 the parent's spec is used unchanged.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可限制最大高度的 RecyclerView:内容不超过最大高度时按内容展开,超过则固定为最大高度并可滚动
 */
public class MaxRecyclerView extends RecyclerView {

    /**
     * Cap in pixels; 0 or less means no cap.
     */
    private int mMaxHeight;

    public MaxRecyclerView(Context context) {
        this(context, null);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Requests a layout so the new cap applies at the next measure.
        requestLayout();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // This replaces the parent's spec of any mode, including EXACTLY. Example: with a cap
            // of 600, content 400 tall measures 400 and content 900 tall measures 600.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
