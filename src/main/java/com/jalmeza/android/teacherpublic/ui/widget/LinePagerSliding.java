/*
 * Lays out a horizontal, centred row of indicator dots, one per ViewPager page, and switches the
 * selected page's dot to its checked look. setViewPager registers a page-change listener once and
 * then rebuilds the dots from the adapter's page count. On each page selection every dot is reset
 * to unchecked and the dot at the new position is checked.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalmeza.android.teacherpublic.R;

/**
 * 自定义ViewPager指示器
 */

public class LinePagerSliding extends LinearLayout {

    private ViewPager viewPager;

    public LinePagerSliding(Context context) {
        this(context, null);
    }

    public LinePagerSliding(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePagerSliding(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A null pager is ignored. The listener is added only for the first pager; later calls with
     * another pager still rebuild the dots from that pager's adapter, but selection changes keep
     * coming only from the first one.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        if (this.viewPager == null) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setUncheck();
                    checkView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // Old dots are removed first so repeated calls don't stack up; with no adapter the row is
        // left empty.
        removeAllViews();
        if (adapter != null) {
            addChild(adapter.getCount());
        }
    }

    /**
     * 添加子视图，每个viewpager页对应一个指示点
     */
    private void addChild(int num) {
        for (int i = 0; i < num; i++) {
            // Each dot is one inflated layout that holds a checked view and an unchecked view, and
            // only one of the two is visible at a time.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.include_indicator_view, null);
            View check_view = view.findViewById(R.id.check_view);
            View unCheck_view = view.findViewById(R.id.unCheck_view);
            check_view.setVisibility(View.INVISIBLE);
            unCheck_view.setVisibility(View.VISIBLE);
            addView(view);
        }
        // After a rebuild the first dot is checked, even if the pager is showing another page.
        checkView(0);
    }

    /**
     * A position with no child, such as in an empty row, is ignored.
     */
    private void checkView(int position) {
        View childView = getChildAt(position);
        if (childView == null) {
            return;
        }
        View check_view = childView.findViewById(R.id.check_view);
        View unCheck_view = childView.findViewById(R.id.unCheck_view);
        check_view.setVisibility(View.VISIBLE);
        unCheck_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets every dot, so when page 3 is selected after page 1, dot 1 is cleared before
     * checkView(3) runs.
     */
    private void setUncheck() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            View check_view = childView.findViewById(R.id.check_view);
            View unCheck_view = childView.findViewById(R.id.unCheck_view);
            check_view.setVisibility(View.INVISIBLE);
            unCheck_view.setVisibility(View.VISIBLE);
        }
    }
}
