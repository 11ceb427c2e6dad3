/*
 * Overlays a caller-supplied view on the activity's content frame, with an enter and an exit
 * animation. The constructor inflates a wrapper, places the builder's content view inside it and
 * loads both animations once. show() adds the wrapper and plays the in animation. dismiss(), which
 * tapping the wrapper also triggers, plays the out animation and then removes the wrapper.
 * isDismissing blocks a second dismiss while the exit animation runs.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.jalmeza.android.teacherpublic.R;

public class TopViewPlus {
    private final ViewGroup rootView;
    private final ViewGroup decorView;
    private final ViewGroup contentView;
    private final Animation outAnim;
    private final Animation inAnim;
    private TopViewPlusBuilder builder;
    private boolean isDismissing;

    public TopViewPlus(TopViewPlusBuilder builder) {
        this.builder = builder;
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        decorView = (ViewGroup) ((Activity) builder.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) inflater.inflate(R.layout.top_view_plus, decorView, false);
        contentView = (ViewGroup) rootView.findViewById(R.id.top_view_content);
        // The builder's content view must be set before create() and must not already have a
        // parent, since addView rejects either case.
        contentView.addView(builder.getContentViewOut());
        outAnim = builder.getOutAnimation();
        inAnim = builder.getInAnimation();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static TopViewPlusBuilder newTopView(Context context) {
        return new TopViewPlusBuilder(context);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        onAttached(rootView);
    }

    private void onAttached(View view) {
        decorView.addView(view);
        contentView.startAnimation(inAnim);
    }

    public boolean isShowing() {
        // show() relies on this lookup to avoid adding the wrapper twice; it finds a view only
        // while one with that id sits under the content frame.
        return decorView.findViewById(R.id.top_view_out) != null;
    }

    public void dismiss() {
        if (isDismissing || rootView.getParent() == null) return;
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted rather than done inside the animation callback, and
                // isDismissing is cleared only once the wrapper is gone, so a show() or dismiss()
                // in between sees the pending state.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        isDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        contentView.startAnimation(outAnim);
        isDismissing = true;
    }
}
