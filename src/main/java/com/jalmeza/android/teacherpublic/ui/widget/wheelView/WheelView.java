/*
 * Vertical picker that draws adapter strings around currentItem, shifted by the pixel
 * scrollingOffset, with lines around a center band. Drags and flings both go through doScroll,
 * which moves the offset and changes currentItem, notifying listeners, each time the offset passes
 * a whole item height. When a gesture ends, justify runs a short Scroller animation that snaps the
 * nearest item to the center. computeScroll drives fling and snap frames until finishScrolling
 * reports the end. isScrollingPerformed, isJustifying and isTouching decide when the start and end
 * callbacks fire.
 */
package com.jalmeza.android.teacherpublic.ui.widget.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件:上下拖动或快速滑动选择一项,停止后对齐到中间一项。
 * 当前项改变时回调 OnWheelChangedListener,开始/结束滚动时回调 OnWheelScrollListener。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 16;
    private static final int LABEL_OFFSET_DP = 4;
    private static final int JUSTIFY_DURATION = 300;
    /** 带动画切换时最多滚动的项数,避免一次滚动过长 */
    private static final int MAX_ANIMATED_ITEMS = 3;

    private static final int CENTER_TEXT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_TEXT_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * When true, indices wrap modulo the item count in drawing, scrolling and setCurrentItem, so
     * the wheel has no ends.
     */
    private boolean isCyclic = false;
    private boolean canScroll = true;
    private String label;
    /**
     * Only stored and returned; nothing here reads it.
     */
    private int typeFlag;

    private final int itemHeight;
    private final int labelOffset;
    private final Paint textPaint;
    private final Paint linePaint;

    /** 内容相对当前项的偏移,正值表示内容向下移动 */
    private int scrollingOffset;
    /**
     * Set by the first movement of a gesture and cleared by finishScrolling, so each start
     * callback is paired with one end callback.
     */
    private boolean isScrollingPerformed;
    /**
     * True while a snap animation runs, so the snap's end finishes scrolling instead of starting
     * another snap.
     */
    private boolean isJustifying;
    /**
     * Keeps computeScroll from snapping while a finger is still down.
     */
    private boolean isTouching;
    /**
     * The Scroller position at the previous frame; computeScroll passes only the change since then
     * to doScroll.
     */
    private int lastScrollY;
    private float lastTouchY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = getItemsCount();
            // Pulls currentItem back inside a shrunk list and drops any partial offset; change
            // listeners are not notified.
            if (count > 0 && currentItem >= count) {
                currentItem = count - 1;
            }
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled the same way as a change.
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (ITEM_HEIGHT_DP * density + 0.5f);
        labelOffset = (int) (LABEL_OFFSET_DP * density + 0.5f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, density));

        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector tracking the gesture, so it can report
                // a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A positive velocityY is downward, which matches the positive-down sign of
                // scrollingOffset.
                startFling((int) velocityY);
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ 数据

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据,当前项回到第一项
     */
    public void setAdapter(WheelAdapter adapter) {
        if (this.adapter != null) {
            // Moves the observer to the new adapter so the old adapter no longer drives this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        // Stops any fling or snap and resets to the first item without notifying change listeners.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        currentItem = 0;
        // Layout is requested because the measured width depends on the longest item text.
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项。当前项立即生效并回调监听;animated 为 true 时滚动到新位置。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Example: with count 12, index -1 becomes 11 and index 13 becomes 1.
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        // The same index is ignored, so listeners never get an unchanged value.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        notifyChangingListeners(old, currentItem);
        if (animated) {
            // Example: moving from 2 to 9 gives 7, which is capped to 3, so the wheel animates
            // over three items.
            int items = Math.max(-MAX_ANIMATED_ITEMS, Math.min(MAX_ANIMATED_ITEMS, index - old));
            // 先让旧的位置停在中间,再滚动对齐到新的当前项
            scrollingOffset = items * itemHeight;
            // With an offset of at least one item height, justify scrolls back by the whole offset
            // and slides the new item into the center.
            justify();
        } else {
            // Without animation the new item appears at the center at once.
            scrollingOffset = 0;
        }
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    /**
     * 显示在中间项文字右侧的单位,如“年”“月”“日”
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /**
     * 滚轮用途标记(如 4 表示月份、5 表示日期)
     */
    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    /**
     * Sets the measured height in rows and how many rows onDraw draws on each side.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    // ------------------------------------------------------------------ 监听

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is iterated so a listener can add or remove listeners during its callback without
        // a ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    // ------------------------------------------------------------------ 测量与绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 40 dp at density 2 is 80 px, and five rows give 400 px plus padding.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The widest item plus label space on both sides, so the text stays centered with the
            // label to its right.
            width = getMaxTextWidth() + getPaddingLeft() + getPaddingRight() + 2 * labelOffset;
            if (!TextUtils.isEmpty(label)) {
                width += (int) textPaint.measureText(label) * 2;
            }
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    private int getMaxTextWidth() {
        int max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                max = Math.max(max, (int) textPaint.measureText(text));
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The current item sits here when scrollingOffset is 0.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 中间选中区域的上下分割线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this offset puts the middle of the glyph box on the row center.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        // One row more than half the visible count is drawn on each side, so rows are drawn while
        // they slide in; five visible rows draw offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Rows past either end of a non-cyclic list are left blank.
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(itemCenter - centerY);
            // The row within half an item of the center gets the dark color and the label.
            boolean isCenter = distance < itemHeight / 2f;
            textPaint.setColor(isCenter ? CENTER_TEXT_COLOR : OTHER_TEXT_COLOR);
            // 离中心越远越淡
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (half + 0.5f))));
            textPaint.setAlpha(alpha);
            float baseline = itemCenter + baselineOffset;
            canvas.drawText(text, centerX, baseline, textPaint);
            if (isCenter && !TextUtils.isEmpty(label)) {
                // The paint is shared with the item text, so alignment goes to LEFT for the label
                // and back to CENTER afterwards.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + textPaint.measureText(text) / 2f + labelOffset, baseline, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        // Restores full alpha, since the shared paint keeps the last row's fade.
        textPaint.setAlpha(255);
    }

    // ------------------------------------------------------------------ 滚动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when scrolling is off or the list is empty, but nothing moves.
        if (!isEnabled() || !canScroll || getItemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                isTouching = true;
                // A new touch stops any fling or snap, so the finger takes over at the current
                // offset.
                scroller.forceFinished(true);
                isJustifying = false;
                if (getParent() != null) {
                    // Keeps parent scroll containers from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels, and lastTouchY changes only after a move
                // of at least one pixel, so slow motion still adds up.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                justify();
                break;
            default:
                break;
        }
        // On up, the wheel snaps now if no fling was detected, or if a detected fling has already
        // finished; a fling still running is snapped later by computeScroll.
        if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            justify();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void startFling(int velocityY) {
        startScrolling();
        lastScrollY = 0;
        isJustifying = false;
        // Flings from 0 with practically unlimited bounds; computeScroll turns the position into
        // per-frame deltas.
        scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
        invalidate();
    }

    /**
     * 内容移动 delta 像素(正值向下),跨过整项时改变当前项
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Whole items count only when the offset points in the direction of this move. Example:
        // itemHeight 80, offset 50 and delta 40 give offset 90 and one item, so currentItem drops
        // by one and the offset becomes 10.
        int items = (scrollingOffset > 0) == (delta > 0) ? scrollingOffset / itemHeight : 0;
        int pos = currentItem - items;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // At the first item, only the real distance to the end is taken off the offset.
            items = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // At the last item, items becomes negative, counting only the rows left before the
            // end.
            items = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // Subtracts the whole items crossed and keeps the remainder.
        scrollingOffset = offset - items * itemHeight;
        if (!isCyclic) {
            // 到达两端时只允许拉出半项,松手后回弹
            if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
                scrollingOffset = itemHeight / 2;
                // Stopping the scroller ends a fling at the edge; computeScroll then snaps back.
                scroller.forceFinished(true);
            } else if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) {
                scrollingOffset = -itemHeight / 2;
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        int count = getItemsCount();
        if (count == 0) {
            finishScrolling();
            return;
        }
        int offset = scrollingOffset;
        int delta;
        // Example with itemHeight 80: offset 30 gives delta -30, back to this item. Offset 50
        // gives delta 30, and reaching 80 makes doScroll advance to the neighbor with offset 0.
        // Offsets of 80 or more scroll fully back.
        if (Math.abs(offset) < itemHeight / 2 || Math.abs(offset) >= itemHeight) {
            delta = -offset;
        } else {
            delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        if (!isCyclic) {
            // At either end of a non-cyclic list the snap returns to the current item instead of
            // going past the end.
            if ((currentItem == 0 && offset + delta > 0) || (currentItem == count - 1 && offset + delta < 0)) {
                delta = -offset;
            }
        }
        // Already aligned, so there is no animation and the end is reported at once.
        if (delta == 0 && Math.abs(offset) < itemHeight) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        isJustifying = true;
        // The snap runs for JUSTIFY_DURATION ms from 0 to delta, and its frames arrive through
        // computeScroll.
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        isJustifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Passes the Scroller's change since the last frame to doScroll and keeps requesting
        // frames until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                onScrollerFinished();
            } else {
                postInvalidateOnAnimation();
            }
        } else if (!isTouching && (isJustifying || (isScrollingPerformed && scrollingOffset != 0))) {
            onScrollerFinished();
        }
    }

    private void onScrollerFinished() {
        if (isJustifying) {
            // Any offset under half an item left after a snap is dropped, so the current item is
            // drawn centered.
            if (Math.abs(scrollingOffset) >= 1 && Math.abs(scrollingOffset) < itemHeight / 2) {
                scrollingOffset = 0;
            }
            finishScrolling();
        } else {
            // A finished fling is followed by a snap to the nearest item.
            justify();
        }
    }
}
