/*
 * Shows a full-screen tip overlay for the observer list, inflated from guide_observer_list.
 * Builder.build() attaches it to an activity's decor view so that it covers the screen. A tap on
 * the content notifies OnGuideViewGoneListener, if one is registered, and then sets the overlay to
 * GONE; the overlay stays in the view tree after that.
 */
package com.jalmeza.android.teacherpublic.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalmeza.android.teacherpublic.R;

public class GuideObserverLinearLayout extends RelativeLayout {

    private LayoutInflater mInflater;

    private Context mContext;

    private RelativeLayout mMainContainer;

    private View del_iv;

    private OnGuideViewGoneListener onGuideViewGoneListener = null;

    public GuideObserverLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its size is set by the MATCH_PARENT params
        // passed to addView.
        mMainContainer = (RelativeLayout) mInflater.inflate(R.layout.guide_observer_list, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mMainContainer, lp);
        // Hiding happens on every tap; a registered listener is simply called first.
        mMainContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onGuideViewGoneListener != null) {
                    onGuideViewGoneListener.onGuideViewGone(GuideObserverLinearLayout.this);
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public interface OnGuideViewGoneListener {
        void onGuideViewGone(GuideObserverLinearLayout guideLinearLayout);
    }

    public OnGuideViewGoneListener getOnGuideViewGoneListener() {
        return onGuideViewGoneListener;
    }

    public void setOnGuideViewGoneListener(OnGuideViewGoneListener onGuideViewGoneListener) {
        this.onGuideViewGoneListener = onGuideViewGoneListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a listener registered, this view consumes the touches that reach it.
        if (onGuideViewGoneListener != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public static class Builder {

        private Activity mActivity;
        private GuideObserverLinearLayout mGuideView;

        public Builder(Activity activity) {
            mActivity = activity;
            // The view is built only from code, with null attrs, and stays detached until build
            // runs.
            mGuideView = new GuideObserverLinearLayout(activity, null);
        }

        public GuideObserverLinearLayout build() {
            insertGuidView(mGuideView, mActivity);
            return mGuideView;
        }

        private void insertGuidView(GuideObserverLinearLayout guidLayout, Activity activity) {
            // The overlay goes on the window's root view so it covers the activity's layout; build
            // must run once per builder, since the view cannot take a second parent.
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(guidLayout);
        }
    }

}
