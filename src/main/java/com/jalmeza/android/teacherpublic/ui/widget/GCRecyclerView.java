/*
 * List meant to sit inside a scrolling page: nested scrolling is off, so the outer page does the
 * scrolling, and onMeasure lets the list grow as tall as its content.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动页面里的网格列表:高度随内容展开,不拦截页面的滚动
 */
public class GCRecyclerView extends RecyclerView {

    public GCRecyclerView(Context context) {
        this(context, null);
    }

    public GCRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GCRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a very large size lets the content take all the height it needs; shifting
        // right by 2 keeps the size within the 30 bits a MeasureSpec can hold, since the top two
        // bits are the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
