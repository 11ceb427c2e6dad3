/*
 * Estimates how far an AbsListView has scrolled from changes in the first visible child's top
 * between onScroll calls, and turns that into a header translation. Scrolling down moves the
 * header up and scrolling up brings it back. mHeaderDiffTotal is kept between
 * mMinHeaderTranslation and 0 and is reset to 0 at the very top. Extra listeners from the Builder
 * get every event first. All position state lives in the instance, so each list needs its own
 * instance.
 */
package com.jalmeza.android.teacherpublic.ui.widget.quickreturn;

import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表滚动时让头部“快速返回”:向上滚动时头部随之上移(最多移到 minHeaderTranslation),
 * 向下滚动时头部立即随之下移回来。头部的位移通过 OnScrollListenerY.onScrollY 交给调用方应用。
 * 其他滚动监听可通过 Builder.addOnScrollListener 一并接收事件。
 */
public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

    public interface OnScrollListenerY {
        /**
         * @param y 头部应有的 translationY(0 ~ minHeaderTranslation)
         */
        void onScrollY(int y);

        /**
         * 切换页面时回调,头部复位
         */
        void onPagerScroll();
    }

    private final OnScrollListenerY mOnScrollListenerY;
    private final int mMinHeaderTranslation;
    private final List<AbsListView.OnScrollListener> mExtraOnScrollListenerList;

    private int mPrevScrollY = 0;
    private int mHeaderDiffTotal = 0;
    private int mPrevFirstVisibleItem = -1;
    private int mPrevFirstTop = 0;

    private QuickReturnListViewOnScrollListener(Builder builder) {
        mOnScrollListenerY = builder.mOnScrollListenerY;
        mMinHeaderTranslation = builder.mMinHeaderTranslation;
        mExtraOnScrollListenerList = builder.mExtraOnScrollListenerList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : mExtraOnScrollListenerList) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : mExtraOnScrollListenerList) {
            listener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        View first = listView.getChildAt(0);
        // An empty list has no child to measure, so nothing is updated.
        if (first == null) {
            return;
        }
        int top = first.getTop();
        int diff;
        // The first event only records the starting position.
        if (mPrevFirstVisibleItem < 0) {
            diff = 0;
        } else if (firstVisibleItem == mPrevFirstVisibleItem) {
            // The same row is still on top, so the change in its top is the distance scrolled.
            // Example: a top that moves from -10 to -40 gives diff 30.
            diff = mPrevFirstTop - top;
        } else if (firstVisibleItem > mPrevFirstVisibleItem) {
            // 上一行已滚出:按滚出部分计算
            diff = mPrevFirstTop + first.getHeight() - top;
        } else {
            // Example: a previous top of -10, and a new first row 100 tall with top -80, give
            // -(100 - 70) = -30.
            diff = -(first.getHeight() - (mPrevFirstTop - top));
        }
        mPrevFirstVisibleItem = firstVisibleItem;
        mPrevFirstTop = top;
        // Running total of the diffs, returned by getScrollY.
        mPrevScrollY += diff;

        // Example: a minimum of -150, a total of -100 and diff 80 give min(-180, 0) = -180, which
        // is clamped to -150.
        mHeaderDiffTotal = Math.max(Math.min(mHeaderDiffTotal - diff, 0), mMinHeaderTranslation);
        // At the list's very top the header is fully shown, whatever total has built up.
        if (firstVisibleItem == 0 && top >= 0) {
            mHeaderDiffTotal = 0;
        }
        if (mOnScrollListenerY != null) {
            mOnScrollListenerY.onScrollY(mHeaderDiffTotal);
        }
    }

    public int getScrollY() {
        return mPrevScrollY;
    }

    public static class Builder {
        private OnScrollListenerY mOnScrollListenerY;
        /**
         * With the default of 0 the clamp range is 0 to 0, so the header never moves.
         */
        private int mMinHeaderTranslation = 0;
        private final List<AbsListView.OnScrollListener> mExtraOnScrollListenerList = new ArrayList<>();

        public Builder() {
        }

        public Builder onScrollListenerY(OnScrollListenerY onScrollListenerY) {
            mOnScrollListenerY = onScrollListenerY;
            return this;
        }

        /**
         * 头部最多上移的距离(负值,px)
         */
        public Builder minHeaderTranslation(int minHeaderTranslation) {
            mMinHeaderTranslation = minHeaderTranslation;
            return this;
        }

        public Builder addOnScrollListener(AbsListView.OnScrollListener listener) {
            if (listener != null) {
                mExtraOnScrollListenerList.add(listener);
            }
            return this;
        }

        public QuickReturnListViewOnScrollListener build() {
            return new QuickReturnListViewOnScrollListener(this);
        }
    }
}
