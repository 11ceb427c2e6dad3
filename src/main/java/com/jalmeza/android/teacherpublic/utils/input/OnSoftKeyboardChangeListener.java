package com.jalmeza.android.teacherpublic.utils.input;

/**
 * Told when the soft keyboard opens or closes.
 */
public interface OnSoftKeyboardChangeListener {

    /**
     * @param softKeybardHeight keyboard height in pixels, 0 when closed
     * @param visible           whether the keyboard is open
     */
    void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
}
