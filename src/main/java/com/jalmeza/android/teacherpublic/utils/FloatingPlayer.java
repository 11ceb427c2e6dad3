package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ksyun.media.player.KSYTextureView;

/**
 * Holds the one KSYTextureView the video player screens share, so playback can move between
 * views. init creates it on first use; destroy releases the player and drops the view, after
 * which getKSYTextureView returns null until the next init.
 */
public class FloatingPlayer {

    private KSYTextureView mKSYTextureView;

    private static class Holder {
        private static final FloatingPlayer INSTANCE = new FloatingPlayer();
    }

    private FloatingPlayer() {
    }

    public static FloatingPlayer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Creates the shared view if there is none, and detaches it from any old parent so the caller
     * can add it to its own container.
     */
    public void init(Context context) {
        if (mKSYTextureView == null) {
            mKSYTextureView = new KSYTextureView(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        ViewParent parent = mKSYTextureView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mKSYTextureView);
        }
    }

    public KSYTextureView getKSYTextureView() {
        return mKSYTextureView;
    }

    public void destroy() {
        if (mKSYTextureView != null) {
            mKSYTextureView.release();
            ViewParent parent = mKSYTextureView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mKSYTextureView);
            }
            mKSYTextureView = null;
        }
    }
}
