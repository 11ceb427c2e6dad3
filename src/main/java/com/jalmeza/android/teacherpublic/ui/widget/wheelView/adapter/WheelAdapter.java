/*
 * Base for wheel data sources: subclasses supply the count and the text, and every registered
 * observer gets onChanged() when notifyDataSetChanged() runs.
 */
package com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮数据适配器:提供条目数和每一项显示的文字
 */
public abstract class WheelAdapter {

    private final List<DataSetObserver> mObservers = new ArrayList<>();

    public abstract int getItemsCount();

    public abstract String getItem(int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        // Registering the same observer twice keeps one entry, so it is called once per change.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * 数据改变后调用,滚轮会重新绘制并把当前项限制在新的范围内
     */
    public void notifyDataSetChanged() {
        // Looping over a copy lets an observer unregister itself inside onChanged() without
        // breaking the loop.
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged();
        }
    }
}
