/*
 * Holds one static selected-date value; the private constructor prevents instances.
 */
package com.jalmeza.android.teacherpublic.adapter;

/**
 * 日历中选中的日期,在各日历适配器之间共享
 */
public class DateAdapter {

    /** 选中日期的毫秒时间,0 表示未选 */
    public static long clickTime = 0;

    private DateAdapter() {
    }
}
