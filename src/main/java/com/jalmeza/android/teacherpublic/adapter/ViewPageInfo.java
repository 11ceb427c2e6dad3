/*
 * Keeps one page's title, tag, Fragment class and argument Bundle in final fields set once by the
 * constructor. The constructor takes title first, then tag, class and args.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.os.Bundle;

/**
 * ViewPager 中一页的信息:标签文字、Fragment 的 tag、Fragment 类和它的参数
 */
public final class ViewPageInfo {

    public final String tag;
    public final Class<?> clss;
    public final Bundle args;
    public final String title;

    public ViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
