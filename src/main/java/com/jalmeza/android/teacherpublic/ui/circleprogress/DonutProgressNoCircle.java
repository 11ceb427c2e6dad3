/*
 * Same arc geometry as CircleProgress but with a thinner 4 dp butt-ended arc, no track or text,
 * and sizing from the full view bounds with padding ignored.
 */
package com.jalmeza.android.teacherpublic.ui.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只画进度弧、不画底环的环形进度(默认最大值 100),从 12 点方向顺时针增长
 */
public class DonutProgressNoCircle extends View {

    private static final int FINISHED_COLOR = Color.parseColor("#52B1F0");

    private int max = 100;
    private int progress = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;

    public DonutProgressNoCircle(Context context) {
        this(context, null);
    }

    public DonutProgressNoCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgressNoCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(FINISHED_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setMax(int max) {
        // Zero or negative max is ignored so onDraw never divides by zero; progress already above
        // a new, smaller max is kept, and a sweep of 360 or more draws a full circle.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max using the max in effect now.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The half-stroke inset keeps the stroke within the centred square; a 200 by 100 view gets
        // a 100 px square starting at x = 50.
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        rect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawArc(rect, -90, 360f * progress / max, false, paint);
    }
}
