/*
 * Draws a bar of max equal cells with a one-dp gap between them; the first progress cells are
 * white and the rest translucent white. Both setters clamp their value and invalidate, so the next
 * onDraw shows it.
 */
package com.jalmeza.android.teacherpublic.ui.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 亮度/音量提示中的分段进度条:共 max 格,前 progress 格高亮
 */
public class DisplayProgressBar extends View {

    private static final int ON_COLOR = Color.WHITE;
    private static final int OFF_COLOR = Color.parseColor("#66FFFFFF");

    private int max = 16;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;

    public DisplayProgressBar(Context context) {
        this(context, null);
    }

    public DisplayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One density unit is one dp in pixels, and this is used as the gap between cells.
        gap = context.getResources().getDisplayMetrics().density;
    }

    public void setMax(int max) {
        // max stays at least 1 so onDraw never divides by zero, and progress is lowered to fit the
        // new max.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to the range 0 to max.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Example: width 200, gap 2 and max 16 give (200 - 30) / 16 = 10.625 px per cell.
        float cell = (width - gap * (max - 1)) / max;
        for (int i = 0; i < max; i++) {
            paint.setColor(i < progress ? ON_COLOR : OFF_COLOR);
            // Each cell starts one cell plus one gap after the previous one, so the last cell ends
            // at the right padding edge.
            float x = left + i * (cell + gap);
            canvas.drawRect(x, top, x + cell, bottom, paint);
        }
    }
}
