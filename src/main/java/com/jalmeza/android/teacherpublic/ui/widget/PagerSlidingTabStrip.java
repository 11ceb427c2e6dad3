/*
 * Shows a horizontally scrolling row of caller-supplied tab views and draws an indicator bar under
 * the current tab of a linked ViewPager. Tabs live in one horizontal LinearLayout, and a tab's
 * index there is its page index. A tab click moves the pager; the pager's onPageSelected then
 * marks that tab selected, scrolls it into view and notifies the change listener. onPageScrolled
 * feeds currentPosition and currentPositionOffset, which onDraw uses to slide the bar between tabs
 * as the page moves.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 可横向滚动的标签栏:标签 View 由调用方通过 addTab 添加,顺序与 ViewPager 的页面一致。
 * 点击标签切换到对应页面并回调 OnClickTabListener;页面切换后当前标签置为选中、滚动到可见,
 * 并回调 OnPagerChangeLis。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int INDICATOR_COLOR = Color.parseColor("#52B1F0");

    public interface OnClickTabListener {
        void onClickTab(View view, int position);
    }

    public interface OnPagerChangeLis {
        void onChanged(int index);
    }

    /**
     * The scroll view's only child; every tab is added to it, so its child indexes are the tab
     * positions.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are pixels, converted from dp once in the constructor.
     */
    private final int indicatorHeight;
    private final int scrollOffset;

    private ViewPager pager;
    /**
     * currentPosition and currentPositionOffset follow the page while it is being dragged and
     * drive the bar; selectedPosition is the settled page and drives the tabs' selected state.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;

    private OnClickTabListener onClickTabListener;
    private OnPagerChangeLis onPagerChangeLis;

    /**
     * Kept as one instance so setViewPager can remove it from a previously linked pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Redraws on every scroll callback so the bar tracks the page as it moves.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (onPagerChangeLis != null) {
                onPagerChangeLis.onChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container when tabs are narrower than the strip;
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where the
        // bar is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; at density 3 the bar is 6 px high and the scroll
        // offset 156 px.
        indicatorHeight = (int) (2 * density + 0.5f);
        scrollOffset = (int) (52 * density + 0.5f);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager so it no longer moves the bar or selection.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            // Only the index is synced here; tabs already added keep the selected state they got
            // in addTab.
            selectedPosition = pager.getCurrentItem();
            currentPosition = selectedPosition;
        }
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.onClickTabListener = listener;
    }

    public void setOnPagerChange(OnPagerChangeLis lis) {
        this.onPagerChangeLis = lis;
    }

    /**
     * 在末尾添加一个标签
     */
    public void addTab(View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(v -> {
            // The index is looked up at click time, so it stays correct after removeTab shifts
            // tabs; a removed tab yields -1 and is ignored.
            int position = tabsContainer.indexOfChild(v);
            if (position < 0) {
                return;
            }
            if (pager != null) {
                // The tab's selected state is set only through the pager's onPageSelected, so with
                // no pager a click marks nothing selected.
                pager.setCurrentItem(position);
            }
            if (onClickTabListener != null) {
                onClickTabListener.onClickTab(v, position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        // The new tab's index is the child count minus one; it starts selected only if that equals
        // selectedPosition.
        tab.setSelected(tabsContainer.getChildCount() - 1 == selectedPosition);
        invalidate();
    }

    /**
     * 从 position 开始移除 count 个标签
     */
    public void removeTab(int position, int count) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The count is clamped to the tabs left; with 5 tabs, removeTab(3, 10) removes 2.
        int n = Math.min(count, tabsContainer.getChildCount() - position);
        tabsContainer.removeViews(position, n);
        // If the selected tab was removed past the end, selection moves to the last tab: with 5
        // tabs and 4 selected, removing 3 and 4 leaves 3 tabs with 2 selected, or 0 when none
        // remain.
        if (selectedPosition >= tabsContainer.getChildCount()) {
            selectedPosition = Math.max(0, tabsContainer.getChildCount() - 1);
        }
        selectTab(selectedPosition);
    }

    public void removeAllTab() {
        tabsContainer.removeAllViews();
        selectedPosition = 0;
        currentPosition = 0;
        currentPositionOffset = 0f;
        invalidate();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTab(int position) {
        return tabsContainer.getChildAt(position);
    }

    /**
     * Sets exactly one tab selected and the rest not, then scrolls it into view.
     */
    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        scrollToChild(position);
        invalidate();
    }

    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Tabs after the first keep scrollOffset pixels to their left, so part of the previous tab
        // stays visible; a tab at 400 px with offset 156 scrolls to 244.
        int newScrollX = child.getLeft();
        if (position > 0) {
            newScrollX -= scrollOffset;
        }
        smoothScrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Guards against an empty strip and a currentPosition left past the end after tabs were
        // removed.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition + 1 < count) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend toward the next tab: with offset 0.25, current tab 0 to 100 and next
            // 100 to 260, the bar spans 25 to 140.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int height = getHeight();
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
