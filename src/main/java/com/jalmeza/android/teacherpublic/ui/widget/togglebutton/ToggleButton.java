/*
 * Pill-shaped switch whose color and white thumb position show an on/off flag, which each click
 * flips. Every state change goes through setToggle, which redraws and calls the single listener
 * only when the value actually changes. With no size from the layout it measures 50 by 30 dp.
 */
package com.jalmeza.android.teacherpublic.ui.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮:点击在开、关之间切换,开时滑块在右侧、底色高亮
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = Color.parseColor("#4EBA6F");
    private static final int OFF_COLOR = Color.parseColor("#DADBDA");

    private boolean toggleOn = false;
    private OnToggleChanged listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Truncated to pixels; density 2 gives 100 by 60.
        defaultWidth = (int) (50 * density);
        defaultHeight = (int) (30 * density);
        // Clicks call toggle, so the listener fires for taps as well as for changes made in code.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    private void setToggle(boolean on) {
        // Redraws even without a change, but calls the listener only on a real change, so
        // toggleOn() while already on stays silent.
        boolean changed = toggleOn != on;
        toggleOn = on;
        invalidate();
        if (changed && listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default for UNSPECIFIED, the spec size for EXACTLY, and the smaller
        // of the two for AT_MOST.
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: height 60 gives a border of 4, a track radius of 30 and a thumb radius of 26.
        float border = Math.max(1f, h / 15f);
        float thumbRadius = radius - border;
        // The thumb center sits one radius in from an end, so the thumb is concentric with that
        // rounded end.
        float cx = toggleOn ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }
}
