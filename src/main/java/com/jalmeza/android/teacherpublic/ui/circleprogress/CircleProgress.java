/*
 * Keeps progress within 0..max and redraws on every change. onDraw fits a square ring into the
 * padded area, paints the full grey track, overlays the progress arc, then centres the rounded
 * percentage.
 */
package com.jalmeza.android.teacherpublic.ui.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 环形进度:灰色底环上从 12 点方向顺时针画出 progress / max 的弧,中间显示百分比
 */
public class CircleProgress extends View {

    private static final int UNFINISHED_COLOR = Color.parseColor("#EEEEEE");
    private static final int FINISHED_COLOR = Color.parseColor("#52B1F0");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private int max = 100;
    private int progress = 0;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Non-positive values are ignored, keeping max above zero for the divisions in onDraw;
     * lowering max pulls progress down, e.g. progress 80 with max set to 50 becomes 50.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped into 0..max: -5 becomes 0, and 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's side is the smaller content dimension, centred along the longer one.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + strokeWidth / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + strokeWidth / 2f;
        // The oval is inset by half the stroke so the stroke stays inside the square; a 100 px
        // square with a 16 px stroke gives an oval from 8 to 92.
        rect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        ringPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(FINISHED_COLOR);
        // Start angle -90 is 12 o'clock; progress 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(rect, -90, 360f * progress / max, false, ringPaint);

        // Adding 0.5 before the cast rounds to the nearest percent: 1 of 3 gives 33.83, shown as
        // 33%.
        String text = (int) (progress * 100f / max + 0.5f) + "%";
        // Shifting by half of ascent plus descent centres the glyphs, not the baseline, on the
        // ring centre.
        float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }
}
