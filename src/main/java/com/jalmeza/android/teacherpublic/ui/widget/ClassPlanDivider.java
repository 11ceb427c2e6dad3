/*
 * Item decoration for a list of either orientation. It reserves a gap after every item but the
 * last, below the item in a vertical list or to its right in a horizontal one, and then paints
 * that gap in light grey. getItemOffsets and onDraw skip the same items, so the painted line
 * always fills exactly the space that was reserved.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 课程列表的分割线:竖向列表在每项下方画 1px 横线,横向列表在每项右侧画 1px 竖线,最后一项不画
 */
public class ClassPlanDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#EEEEEE");

    private final boolean isVertical;
    private final int dividerSize;
    private final Paint paint;

    public ClassPlanDivider(Context context, boolean isVertical) {
        this.isVertical = isVertical;
        // Density is truncated to an int and kept at least 1, so 2.75 gives 2px and 0.75 gives
        // 1px.
        this.dividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Both the last adapter item and a view with no adapter position get no gap.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int count = state.getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            if (isVertical) {
                // The line starts at the child's bottom edge, which is where the reserved gap
                // begins, and spans the list's width inside its padding.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerSize, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
