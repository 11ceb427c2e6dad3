/*
 * Shows a list on a wheel: the count is the list size, 0 for a null list, and each item's text is
 * its element's toString().
 */
package com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器,每一项显示对象的 toString()
 */
public class ArrayWheelAdapter<T> extends WheelAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        T item = items.get(index);
        // A null element shows as an empty string; an index outside the list gives null instead.
        return item == null ? "" : item.toString();
    }
}
