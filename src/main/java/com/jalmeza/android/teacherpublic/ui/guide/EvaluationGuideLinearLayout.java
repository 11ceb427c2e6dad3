/*
 * Shows a full-screen tip overlay for the evaluation publishing screen, inflated from
 * guide_evaluation_publish. Builder.build() places it on top of an activity by adding it to the
 * window's decor view. A tap anywhere on the inflated content first notifies
 * OnGuideViewGoneListener, if one is set, and then hides the overlay with GONE. The overlay stays
 * attached to the decor view after it is hidden.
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

/**
 * 评价发表的引导界面
 */
public class EvaluationGuideLinearLayout extends RelativeLayout {

    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout mMainContainer;
    private View tips_first_rlay;

    private OnGuideViewGoneListener onGuideViewGoneListener = null;

    public EvaluationGuideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * 初始化窗口并设置各个LISTENT 方法
     *
     */
    private void initView(){
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its size comes from the MATCH_PARENT params
        // passed to addView just below.
        mMainContainer = (RelativeLayout) mInflater.inflate(R.layout.guide_evaluation_publish, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mMainContainer, lp);
        tips_first_rlay = mMainContainer.findViewById(R.id.tips_first_rlay);
        // The overlay is hidden on every tap, whether or not a listener is set; when one is set,
        // it is told first.
        mMainContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onGuideViewGoneListener != null) {
                    onGuideViewGoneListener.onGuideViewGone(EvaluationGuideLinearLayout.this);
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public interface OnGuideViewGoneListener {
        void onGuideViewGone(EvaluationGuideLinearLayout guideLinearLayout);
    }

    public OnGuideViewGoneListener getOnGuideViewGoneListener() {
        return onGuideViewGoneListener;
    }

    public void setOnGuideViewGoneListener(OnGuideViewGoneListener onGuideViewGoneListener) {
        this.onGuideViewGoneListener = onGuideViewGoneListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a listener is set, touches that reach this view are consumed and not passed on.
        if (onGuideViewGoneListener != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 引导Layout的builder模板
     *
     */
    public static class Builder {

        private Activity mActivity;
        private EvaluationGuideLinearLayout mGuideView;

        public Builder(Activity activity) {
            mActivity = activity;
            // The view is built with null attrs, so it is configured only from code, and it is not
            // attached until build runs.
            mGuideView = new EvaluationGuideLinearLayout(activity, null);
        }

        public EvaluationGuideLinearLayout build() {
            insertGuidView(mGuideView, mActivity);
            return mGuideView;
        }

        private void insertGuidView(EvaluationGuideLinearLayout guidLayout, Activity activity){
            // The decor view is the window's root, so the overlay draws above the activity's
            // layout. Calling build a second time adds a view that already has a parent, which the
            // platform rejects.
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(guidLayout);
        }
    }
}
