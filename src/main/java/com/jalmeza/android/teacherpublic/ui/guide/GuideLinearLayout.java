/*
 * Shows a full-screen tip overlay for the child list, inflated from guide_child_list.
 * Builder.build() lays it over an activity by adding it to the window's decor view. Tapping the
 * content calls OnGuideViewGoneListener, when one is set, and then hides the overlay with GONE
 * without detaching it from the decor view.
 */
package com.jalmeza.android.teacherpublic.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmeza.android.teacherpublic.R;

public class GuideLinearLayout extends RelativeLayout {

    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout mMainContainer;
    private ImageView create_iv;
    private OnGuideViewGoneListener onGuideViewGoneListener = null;

    public GuideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the MATCH_PARENT params passed to addView
        // decide its size.
        mMainContainer = (RelativeLayout) mInflater.inflate(R.layout.guide_child_list, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mMainContainer, lp);
        // Every tap hides the overlay; the listener only adds a notification before that.
        mMainContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onGuideViewGoneListener != null) {
                    onGuideViewGoneListener.onGuideViewGone(GuideLinearLayout.this);
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public interface OnGuideViewGoneListener {
        void onGuideViewGone(GuideLinearLayout guideLinearLayout);
    }

    public OnGuideViewGoneListener getOnGuideViewGoneListener() {
        return onGuideViewGoneListener;
    }

    public void setOnGuideViewGoneListener(OnGuideViewGoneListener onGuideViewGoneListener) {
        this.onGuideViewGoneListener = onGuideViewGoneListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a listener is present, touches reaching this view are consumed instead of falling
        // through.
        if (onGuideViewGoneListener != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public static class Builder {

        private Activity mActivity;
        private GuideLinearLayout mGuideView;

        public Builder(Activity activity) {
            mActivity = activity;
            // The view is created here but is attached only when build is called.
            mGuideView = new GuideLinearLayout(activity, null);
        }

        public GuideLinearLayout build() {
            insertGuidView(mGuideView, mActivity);
            return mGuideView;
        }

        private void insertGuidView(GuideLinearLayout guidLayout, Activity activity) {
            // Adding to the decor view puts the overlay above everything in the activity's
            // content; build must be called only once, because the view cannot be added to a
            // second parent.
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(guidLayout);
        }
    }

}
