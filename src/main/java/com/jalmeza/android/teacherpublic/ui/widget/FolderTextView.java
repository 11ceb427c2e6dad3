/*
 * TextView limited to three lines with an ellipsis at the end, both set in the constructor. Its
 * String setText turns null into an empty string.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 折叠文本:内容超过最大行数时只显示前几行,末尾省略;点击事件仍交给所在的列表项
 */
public class FolderTextView extends TextView {

    private static final int FOLD_LINES = 3;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(FOLD_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only calls with a String argument come here; calls with a CharSequence go to TextView's own
     * setText.
     */
    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }
}
