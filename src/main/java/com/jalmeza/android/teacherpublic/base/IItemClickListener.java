/*
 * Generic callback receiving a clicked list item and its position.
 */
package com.jalmeza.android.teacherpublic.base;

public interface IItemClickListener<T> {
    /** 列表点击事件 */
    void onItemClickListener(T mt, int position);
}
