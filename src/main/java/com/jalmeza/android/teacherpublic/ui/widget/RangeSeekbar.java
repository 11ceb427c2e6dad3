/*
 * Draws a track with evenly spaced text marks and two round thumbs, and lets the user drag either
 * thumb to choose a sub-range of the marks. The choice is kept as two mark indexes with leftIndex
 * never above rightIndex. During a drag the moving thumb is drawn at the finger position in dragX;
 * on release that x is snapped to the nearest mark. Index i maps linearly to x between trackLeft
 * and trackRight, which are inset by thumbRadius so the end thumbs stay inside the padding.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条:在一组刻度(默认年龄 0~6 岁)上拖动左右两个滑块选择区间,
 * 滑块松手后吸附到最近的刻度。getLeftSelected()/getRightSelected() 返回两个滑块所在刻度的文字。
 */
public class RangeSeekbar extends View {

    private static final String[] DEFAULT_MARKS = {"0", "1", "2", "3", "4", "5", "6"};
    private static final int TRACK_COLOR = Color.parseColor("#DDDDDD");
    private static final int RANGE_COLOR = Color.parseColor("#52B1F0");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    /**
     * setMarks keeps at least two entries here, so the divisions by length minus one never divide
     * by zero.
     */
    private String[] marks = DEFAULT_MARKS;
    private int leftIndex;
    private int rightIndex;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    /** 0 未拖动, 1 左滑块, 2 右滑块 */
    private int dragging;
    /**
     * Finger x of the thumb being dragged, clamped in ACTION_MOVE so the thumbs cannot cross.
     */
    private float dragX;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(TRACK_COLOR);
        rangePaint.setColor(RANGE_COLOR);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#33000000"));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // Needed so rightIndex starts at the last mark rather than 0.
        resetSelection();
    }

    /**
     * 设置刻度文字,选择区间回到两端
     */
    public void setMarks(String[] marks) {
        this.marks = marks == null || marks.length < 2 ? DEFAULT_MARKS : marks;
        resetSelection();
    }

    public String getLeftSelected() {
        return marks[leftIndex];
    }

    public String getRightSelected() {
        return marks[rightIndex];
    }

    /**
     * 区间恢复为全部范围
     */
    public void resetSelection() {
        leftIndex = 0;
        rightIndex = marks.length - 1;
        dragging = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Thumb row of 2r, a gap of r, then one line of text, plus padding; onDraw puts the text
        // top exactly at paddingTop + 3r to match.
        int desiredHeight = (int) (thumbRadius * 2 + (fm.descent - fm.ascent) + thumbRadius)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOfIndex(int index) {
        // With trackLeft 20, trackRight 620 and 7 marks the step is 100, so index 3 sits at 320.
        return trackLeft() + (trackRight() - trackLeft()) * index / (marks.length - 1);
    }

    private int nearestIndex(float x) {
        float step = (trackRight() - trackLeft()) / (marks.length - 1);
        // Rounds to the nearest mark and clamps: x 365 gives 3.45 steps, so index 3.
        int index = Math.round((x - trackLeft()) / step);
        return Math.max(0, Math.min(marks.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + thumbRadius;
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, trackRight(), cy + trackHeight / 2, trackPaint);

        // Only the dragged thumb follows the finger; the other stays on its mark, and the bar
        // fills between the two.
        float lx = dragging == 1 ? dragX : xOfIndex(leftIndex);
        float rx = dragging == 2 ? dragX : xOfIndex(rightIndex);
        canvas.drawRect(lx, cy - trackHeight / 2, rx, cy + trackHeight / 2, rangePaint);
        canvas.drawCircle(lx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(rx, cy, thumbRadius, thumbPaint);

        float textY = cy + thumbRadius * 2 - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < marks.length; i++) {
            // Highlighting uses the committed indexes, so mark colors change only when a thumb is
            // released.
            textPaint.setColor(i >= leftIndex && i <= rightIndex ? RANGE_COLOR : TEXT_COLOR);
            canvas.drawText(marks[i], xOfIndex(i), textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOfIndex(leftIndex));
                float dr = Math.abs(x - xOfIndex(rightIndex));
                // The nearer thumb is picked; when both share a mark the distances are equal, and
                // a touch right of them picks the right thumb so the pair can be pulled apart
                // either way.
                dragging = dl <= dr ? 1 : 2;
                if (dl == dr && x > xOfIndex(leftIndex)) {
                    dragging = 2;
                }
                dragX = x;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // The left thumb stays between the track start and the right thumb's mark, and
                    // the right thumb mirrors this.
                    dragX = Math.max(trackLeft(), Math.min(x, xOfIndex(rightIndex)));
                } else if (dragging == 2) {
                    dragX = Math.min(trackRight(), Math.max(x, xOfIndex(leftIndex)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    // min and max keep leftIndex at or below rightIndex after rounding.
                    leftIndex = Math.min(nearestIndex(dragX), rightIndex);
                } else if (dragging == 2) {
                    rightIndex = Math.max(nearestIndex(dragX), leftIndex);
                }
                dragging = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
