/*
 * show and hide share HIDING, which holds each view's running hide animation; its weak keys don't
 * keep views alive. show makes the view visible at once, cancels any pending hide, then grows a
 * circle from the centre. hide shrinks the circle and sets INVISIBLE only when its own animation
 * ends.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Circular reveal of a view from its centre (show) and the reverse (hide). A view that is not
 * laid out yet just has its visibility set.
 */
public class CircularAnimUtil {

    private static final long DURATION = 300L;

    private static final Map<View, Animator> HIDING = new WeakHashMap<>();

    public static void show(final View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Removing the entry before cancelling makes the hide's end listener find no match, so the
        // view stays visible.
        Animator pending = HIDING.remove(view);
        if (pending != null) {
            pending.cancel();
        }
        if (!canAnimate(view)) {
            return;
        }
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // The radius is the half-diagonal so the circle reaches the corners: a 200×100 view gives
        // hypot(100, 50), about 111.8.
        float radius = (float) Math.hypot(cx, cy);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, radius);
        animator.setDuration(DURATION);
        animator.start();
    }

    public static void hide(final View view) {
        if (view == null) {
            return;
        }
        // When the view is not laid out or already not visible, it is hidden at once with no
        // animation.
        if (!canAnimate(view) || view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float radius = (float) Math.hypot(cx, cy);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0f);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending also follows a cancel. Only the animator still stored for this view hides
                // it, so a cancelled or replaced one does nothing.
                if (HIDING.get(view) == animation) {
                    HIDING.remove(view);
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        HIDING.put(view, animator);
        animator.start();
    }

    private static boolean canAnimate(View view) {
        return view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
