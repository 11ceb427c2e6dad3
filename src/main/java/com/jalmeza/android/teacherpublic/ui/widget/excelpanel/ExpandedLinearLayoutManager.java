/*
 * Measures a RecyclerView from every adapter item, not just the visible ones, so the list can wrap
 * its whole content. onMeasure gets each position's view from the recycler, measures it at its
 * natural size, sums and maxes the sizes including margins, and returns the view to the recycler.
 * It then takes the sum along the orientation and the maximum across it, adds padding, and
 * resolves the result against the parent's spec.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按全部条目(不只是可见条目)测量的 LinearLayoutManager:
 * 横向时高度取所有条目中最高的一项,保证一整行高度一致、滚动时不变。
 */
public class ExpandedLinearLayoutManager extends LinearLayoutManager {

    public ExpandedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure below instead of running its own
        // auto-measure pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int totalWidth = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        // Every item is created or bound just to be measured, so the cost grows with the whole
        // list.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View view;
            try {
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                // If the recycler cannot supply a position, measuring stops and uses only the
                // items gathered so far.
                break;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The parent spec is UNSPECIFIED, so only exact pixel sizes in the layout params
            // constrain the child; wrap and match take the natural size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            view.measure(childWidthSpec, childHeightSpec);
            int w = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            totalWidth += w;
            totalHeight += h;
            maxWidth = Math.max(maxWidth, w);
            maxHeight = Math.max(maxHeight, h);
            // Returns the measured view to the pool so the real layout pass can reuse it.
            recycler.recycleView(view);
        }

        // Example: horizontal, items 100, 120 and 80 wide and 40, 60 and 50 tall give content 300
        // wide and 60 tall.
        int contentWidth = getOrientation() == HORIZONTAL ? totalWidth : maxWidth;
        int contentHeight = getOrientation() == HORIZONTAL ? maxHeight : totalHeight;
        contentWidth += getPaddingLeft() + getPaddingRight();
        contentHeight += getPaddingTop() + getPaddingBottom();

        int width = resolve(widthMode, widthSize, contentWidth);
        int height = resolve(heightMode, heightSize, contentHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the content at it, and UNSPECIFIED returns the
     * content as is.
     */
    private static int resolve(int mode, int size, int content) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(size, content);
        }
        return content;
    }
}
