package com.jalmeza.android.teacherpublic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content view for layout changes and reports when the soft keyboard
 * opens or closes, with its height in pixels. destroy() must be called when the screen goes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListen;

    public interface KeyBoardListener {
        /**
         * @param isShow         whether the keyboard is open
         * @param keyboardHeight its height in pixels, 0 when closed
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity contextObj) {
        if (contextObj == null) {
            return;
        }
        mContentView = contextObj.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int currHeight = rect.bottom - rect.top;
        if (currHeight <= 0 || currHeight == mPreHeight) {
            return;
        }
        if (mOriginHeight == 0 || currHeight > mOriginHeight) {
            // the tallest visible height seen is the one without a keyboard
            mOriginHeight = currHeight;
        }
        mPreHeight = currHeight;
        int keyboardHeight = mOriginHeight - currHeight;
        boolean isShow = keyboardHeight > mOriginHeight / 4;
        if (mKeyBoardListen != null) {
            mKeyBoardListen.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
        }
    }

    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
