/*
 * Gathers the context and content view for a TopViewPlus and supplies its animations; create()
 * passes the builder itself to the TopViewPlus constructor, which reads these values at once.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalmeza.android.teacherpublic.R;

import java.util.Objects;

public class TopViewPlusBuilder {
    /**
     * Marks an animation field as unset; the getters then fall back to the menuview fade
     * resources.
     */
    private static final int INVALID = -1;
    private Context context;
    private ViewGroup contentViewOut;
    private int inAnimation = INVALID;
    private int outAnimation = INVALID;

    public TopViewPlusBuilder(Context context) {
        Objects.requireNonNull(context, "Context may not be null");
        this.context = context;
    }

    public TopViewPlus create() {
        return new TopViewPlus(this);
    }


    public TopViewPlusBuilder setContentViewOut(ViewGroup contentViewOut) {
        this.contentViewOut = contentViewOut;
        return this;
    }

    public ViewGroup getContentViewOut() {
        return contentViewOut;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Loads a new Animation object on every call; TopViewPlus calls each getter once and reuses
     * the result.
     */
    public Animation getInAnimation() {
        int animation = inAnimation == INVALID ? R.anim.menuview_fade_in : inAnimation;
        return AnimationUtils.loadAnimation(context, animation);
    }

    public Animation getOutAnimation() {
        int animation = outAnimation == INVALID ? R.anim.menuview_fade_out : outAnimation;
        return AnimationUtils.loadAnimation(context, animation);
    }
}
