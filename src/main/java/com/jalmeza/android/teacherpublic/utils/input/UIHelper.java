package com.jalmeza.android.teacherpublic.utils.input;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

/**
 * Size helpers and a soft keyboard watcher.
 */
public class UIHelper {

    /**
     * dp to whole pixels, rounded to nearest.
     */
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Watches the activity's window and tells the listener each time the keyboard opens, closes
     * or changes height. The keyboard counts as open when it covers more than a quarter of the
     * window.
     */
    public static void observeSoftKeyboard(FragmentActivity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                if (height <= 0) {
                    return;
                }
                int keyboardHeight = height - rect.bottom;
                if (keyboardHeight < 0) {
                    keyboardHeight = 0;
                }
                if (previousKeyboardHeight != keyboardHeight) {
                    boolean visible = (double) displayHeight / height < 0.75;
                    listener.onSoftKeyBoardChange(visible ? keyboardHeight : 0, visible);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }
}
