/*
 * A HorizontalScrollView holding one LinearLayout of TextView tabs, one per adapter page.
 * setViewPager must be given a pager that already has an adapter. It hooks a page listener and a
 * DataSetObserver, so page scrolling drives the indicator and scroll position, page selection
 * drives the selected state, and adapter changes rebuild every tab. currentPosition and
 * currentPositionOffset follow the finger during a swipe, while selectedPosition changes only when
 * a page is selected, so the line can move before the selected styling does.
 */
package com.jalmeza.android.teacherpublic.ui.pagerslidetab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 绑定的标签栏:标签文字取自 PagerAdapter.getPageTitle,
 * 点击标签切换页面,滑动页面时下方指示线跟随移动,当前标签为选中状态。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#52B1F0");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    /**
     * Distance kept to the left of a tab scrolled into view, so part of the previous tab stays
     * visible.
     */
    private final int scrollOffset;

    private ViewPager pager;
    private PagerAdapter observedAdapter;
    private int tabCount;
    private int currentPosition = 0;
    /**
     * Fraction 0..1 of the way from currentPosition toward the next page during a swipe.
     */
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    /**
     * Last scroll applied by scrollToChild, used to skip redundant scrollTo calls.
     */
    private int lastScrollX = 0;

    private int tabTextSize;
    private ColorStateList tabTextColor;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabsContainer.getChildCount() > position) {
                // The offset is the swiped fraction of the current tab's width: halfway across a
                // 200 px tab scrolls 100 px further.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once scrolling stops, the strip snaps to the current tab with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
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
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower;
        // willNotDraw is turned off so onDraw, which paints the indicator, is called.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = context.getResources().getDisplayMetrics().density;
        // dp values are rounded to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5
        // gives 32.
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        scrollOffset = (int) (52 * density + 0.5f);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        tabTextColor = ColorStateList.valueOf(DEFAULT_TEXT_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        // The old pager and adapter are detached first so they no longer update this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        this.pager = pager;
        // Without an adapter there are no tabs to build, so an IllegalStateException is thrown.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        observedAdapter = pager.getAdapter();
        observedAdapter.registerDataSetObserver(adapterObserver);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 按 PagerAdapter 重新生成标签
     */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Every tab is rebuilt from scratch; the current pager item becomes both the indicator and
        // the selected position, and any in-progress offset is dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        // The scroll is posted because the new tabs have no laid-out left edges yet; scrolling now
        // would use 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (pager != null) {
                    scrollToChild(pager.getCurrentItem(), 0);
                }
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Inserted at its own index so child order matches page order, which scrollToChild and
        // onDraw rely on.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Re-applies size and colour to every tab so the setters also affect tabs already built; the
     * selected flag picks the selected colour from the list.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setSelected(i == selectedPosition);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(tabTextColor);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The target is the tab's left edge plus the swipe offset, minus scrollOffset except for
        // the first tab at rest: tab 2 at left 300 px with offset 0 scrolls to 300 - scrollOffset.
        // HorizontalScrollView clamps the result to its scroll range.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() <= currentPosition) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe the line is blended between this tab and the next: current 0..200 and
        // next 200..360 at offset 0.25 give 50..240.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1
                && currentPosition + 1 < tabsContainer.getChildCount()) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // Uses the colour the text list gives for the selected state; the default colour applies
        // only when the list has no entry matching it.
        indicatorPaint.setColor(tabTextColor.getColorForState(new int[]{android.R.attr.state_selected},
                DEFAULT_INDICATOR_COLOR));
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }

    /**
     * 标签文字颜色,选中状态取 state_selected 对应的颜色
     */
    public void setTextColorStateListResource(int resId) {
        // A null result leaves the current colours in place.
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), resId);
        if (colors != null) {
            tabTextColor = colors;
        }
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        tabTextColor = ColorStateList.valueOf(textColor);
        updateTabStyles();
    }

    /**
     * 标签文字大小(px)
     */
    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return tabTextSize;
    }
}
