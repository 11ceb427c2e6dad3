/*
 * Lays out its first child as the content and any further children in a row just past its right
 * edge, then scrolls itself horizontally by up to mMenuWidth to reveal them. onInterceptTouchEvent
 * claims moves that are mainly horizontal past the touch slop, and onTouchEvent follows the
 * finger, then on release snaps open or closed through a Scroller that computeScroll advances each
 * frame. A static field tracks the open instance, so opening one row or touching another closes
 * the previous one.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单布局:第一个子 View 为内容,其余子 View 为右侧菜单,左滑露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    /** 同一时刻只保留一个展开的菜单 */
    private static SwipeMenuLayout sOpenedLayout;

    private final int mTouchSlop;
    private final Scroller mScroller;

    /**
     * Sum of the measured widths of visible menu children, recomputed on each measure; scrollX is
     * kept between 0 and this value.
     */
    private int mMenuWidth;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // Clickable makes this view take ACTION_DOWN in onTouchEvent, so it keeps getting MOVE and
        // UP even when the content does not handle touches.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Disabling swipe also snaps an open menu shut.
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    /**
     * 立即关闭菜单(无动画)
     */
    public void quickClose() {
        // Stops a running animation so computeScroll does not move the view again after the jump
        // to 0.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
        if (sOpenedLayout == this) {
            sOpenedLayout = null;
        }
    }

    public void smoothOpen() {
        if (sOpenedLayout != null && sOpenedLayout != this) {
            sOpenedLayout.quickClose();
        }
        sOpenedLayout = this;
        // Scrolls by the remaining distance: at scrollX 40 with a 200 px menu the delta is 160.
        mScroller.startScroll(getScrollX(), 0, mMenuWidth - getScrollX(), 0);
        // invalidate starts the redraws that run computeScroll.
        invalidate();
    }

    public void smoothClose() {
        if (sOpenedLayout == this) {
            sOpenedLayout = null;
        }
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    public boolean isMenuOpen() {
        // True for any part revealed, including mid-animation.
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        View content = count > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentHeight = content.getMeasuredHeight();
            // With no width limit the layout takes the content's own width.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        mMenuWidth = 0;
        // Menu children get exactly the content-area height; fixed layout widths are kept and
        // others use their natural width, so buttons of 80 and 120 give mMenuWidth 200.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int widthSpec;
            if (lp.width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, menuHeightSpec);
            mMenuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        int width = r - l;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                // Menu children start at this layout's own right edge, out of view until it
                // scrolls.
                left = width;
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Touching another row animates the open one shut while this gesture carries on.
                if (sOpenedLayout != null && sOpenedLayout != this) {
                    sOpenedLayout.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Interception begins only when horizontal travel passes the slop and beats
                // vertical travel, so vertical scrolls still reach the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单展开时点击内容区域只收起菜单
                if (isMenuOpen() && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // Also starts a drag here for events that reach onTouchEvent directly, when no
                // child took the DOWN.
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left raises scrollX: last x 300 and x 280 add 20, then the
                    // result is clamped to 0 to mMenuWidth.
                    int target = (int) (getScrollX() + (mLastX - x));
                    target = Math.max(0, Math.min(mMenuWidth, target));
                    scrollTo(target, 0);
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // More than half revealed opens: with a 200 px menu, scrollX 101 opens and 100
                    // closes.
                    if (getScrollX() > mMenuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the Scroller is active; postInvalidate asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared reference so it does not keep pointing at a detached view, and resets
        // the scroll to 0.
        if (sOpenedLayout == this) {
            sOpenedLayout.quickClose();
        }
        super.onDetachedFromWindow();
    }
}
