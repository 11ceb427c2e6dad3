/*
 * The builder writes straight into a private CustomPopWindow, and create() turns those settings
 * into one PopupWindow that the show and dismiss methods then act on. Either setView overload must
 * be called before create(), because build() inflates mResLayoutId when no view was given and the
 * -1 default names no layout. After create(), getWidth and getHeight hold measured pixel sizes
 * wherever WRAP_CONTENT was requested, which callers can use to position the popup.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的简单封装,通过 PopupWindowBuilder 设置内容、焦点、点外部关闭和关闭监听后 create()
 */
public class CustomPopWindow {

    private final Context mContext;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    /**
     * -1 means no layout id; setView(View) sets it back to -1.
     */
    private int mResLayoutId = -1;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * -1 keeps the PopupWindow's default animation.
     */
    private int mAnimationStyle = -1;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * The show methods do nothing before create() and return this for chaining.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 关闭弹窗
     */
    public void dissmiss() {
        // Dismisses only while showing, so calling it twice or before showing does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(mResLayoutId, null);
        }
        // The window gets the requested size values, so WRAP_CONTENT stays WRAP_CONTENT for the
        // window itself; only the fields below are replaced with measured sizes.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mIsFocusable);
        // 有背景时点外部才会关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mIsOutside);
        if (mOnDismissListener != null) {
            mPopupWindow.setOnDismissListener(mOnDismissListener);
        }
        if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT || mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Measuring with UNSPECIFIED lets the content take its natural size; e.g.
            // size(MATCH_PARENT, WRAP_CONTENT) keeps width -1 and stores the measured height.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mWidth = mContentView.getMeasuredWidth();
            }
            if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mHeight = mContentView.getMeasuredHeight();
            }
        }
        mPopupWindow.update();
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setView(int resLayoutId) {
            mCustomPopWindow.mResLayoutId = resLayoutId;
            // Each setView overload clears the other source, so the last call decides whether a
            // view or a layout is used.
            mCustomPopWindow.mContentView = null;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            mCustomPopWindow.mResLayoutId = -1;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mCustomPopWindow.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * Each create() call builds a new PopupWindow and replaces the reference to any earlier
         * one.
         */
        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
