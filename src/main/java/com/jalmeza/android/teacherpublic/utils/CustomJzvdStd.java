package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The JzvdStd player as the course and lesson screens declare it in their layouts. The screens set
 * up its controls (thumbnail, full-screen icon, progress bars) themselves.
 */
public class CustomJzvdStd extends JzvdStd {

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
