/*
 * Shows a three-step tip overlay that Builder.build() adds to an activity's decor view. initView
 * inflates guide_teach_list_first and sets the top_v spacer to firstTopHeight. Each tap on the
 * content hides the tip panel now showing, shows the next one, and resizes the spacer to that
 * step's height. A tap while the third panel is showing notifies OnGuideViewGoneListener, if one
 * is set, and hides the whole overlay. The first height must be known before initView runs, which
 * the five-argument constructor ensures.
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

/**
 * 分三步显示提示的引导页，每一步按给定高度调整顶部留白
 */
public class GuideTeachLinearLayout extends RelativeLayout {


    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout mMainContainer;
    private ImageView create_iv;
    private View tips_first_rlay, tips_second_rlay, tips_third_rlay;
    private OnGuideViewGoneListener onGuideViewGoneListener = null;

    /**
     * These are spacer heights for steps one, two and three, used as LayoutParams heights in
     * pixels.
     */
    private int firstTopHeight;
    private int secondTopHeight;
    private int thirdTopHeight;
    private View top_v;

    /**
     * All three heights stay 0 here. firstTopHeight is applied during construction, so setting it
     * later has no effect on step one, while the second and third heights are read only when a tap
     * switches to those steps.
     */
    public GuideTeachLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public GuideTeachLinearLayout(Context context, AttributeSet attrs, int firstTopHeight, int secondTopHeight, int thirdTopHeight) {
        super(context, attrs);
        mContext = context;
        // The heights are stored before initView, because initView reads firstTopHeight
        // immediately.
        this.setFirstTopHeight(firstTopHeight);
        this.setSecondTopHeight(secondTopHeight);
        this.setThirdTopHeight(thirdTopHeight);
        initView();
    }

    public int getThirdTopHeight() {
        return thirdTopHeight;
    }

    public void setThirdTopHeight(int thirdTopHeight) {
        this.thirdTopHeight = thirdTopHeight;
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainContainer = (RelativeLayout) mInflater.inflate(R.layout.guide_teach_list_first, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mMainContainer, lp);
        top_v = mMainContainer.findViewById(R.id.top_v);
        ViewGroup.LayoutParams lp2 = top_v.getLayoutParams();
        lp2.height = firstTopHeight;
        top_v.setLayoutParams(lp2);


        tips_first_rlay = mMainContainer.findViewById(R.id.tips_first_rlay);
        tips_second_rlay = mMainContainer.findViewById(R.id.tips_second_rlay);
        tips_third_rlay = mMainContainer.findViewById(R.id.tips_third_rlay);

        // The checks run third, second, first, so each tap moves exactly one step. In the reverse
        // order, one tap would show step two, then see it visible and show step three, then see
        // step three visible and hide the overlay.
        mMainContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The third panel stays visible; only the overlay as a whole is hidden.
                if (tips_third_rlay.getVisibility() == View.VISIBLE) {
                    if (onGuideViewGoneListener != null) {
                        onGuideViewGoneListener.onGuideViewGone(GuideTeachLinearLayout.this);
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.GONE);
                    }
                }
                if (tips_second_rlay.getVisibility() == View.VISIBLE) {
                    tips_second_rlay.setVisibility(View.GONE);
                    tips_third_rlay.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp2 = top_v.getLayoutParams();
                    lp2.height = thirdTopHeight;
                    top_v.setLayoutParams(lp2);
                }
                if (tips_first_rlay.getVisibility() == View.VISIBLE) {
                    tips_first_rlay.setVisibility(View.GONE);
                    tips_second_rlay.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp2 = top_v.getLayoutParams();
                    lp2.height = secondTopHeight;
                    top_v.setLayoutParams(lp2);
                }
            }
        });
    }

    public interface OnGuideViewGoneListener {
        void onGuideViewGone(GuideTeachLinearLayout guideLinearLayout);
    }

    public OnGuideViewGoneListener getOnGuideViewGoneListener() {
        return onGuideViewGoneListener;
    }

    public void setOnGuideViewGoneListener(OnGuideViewGoneListener onGuideViewGoneListener) {
        this.onGuideViewGoneListener = onGuideViewGoneListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a listener is set, touches reaching this view are consumed.
        if (onGuideViewGoneListener != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public int getFirstTopHeight() {
        return firstTopHeight;
    }

    public void setFirstTopHeight(int firstTopHeight) {
        this.firstTopHeight = firstTopHeight;
    }

    public int getSecondTopHeight() {
        return secondTopHeight;
    }

    public void setSecondTopHeight(int secondTopHeight) {
        this.secondTopHeight = secondTopHeight;
    }

    public static class Builder {

        private Activity mActivity;
        private GuideTeachLinearLayout mGuideView;

        /**
         * Passes the three spacer heights through to the five-argument constructor, so step one's
         * height is in place before the layout is first set up.
         */
        public Builder(Activity activity, int firstTopHeight, int secondTopHeight, int thirdTopHeight) {
            mActivity = activity;
            mGuideView = new GuideTeachLinearLayout(activity, null, firstTopHeight, secondTopHeight, thirdTopHeight);
        }

        public GuideTeachLinearLayout build() {
            insertGuidView(mGuideView, mActivity);
            return mGuideView;
        }

        private void insertGuidView(GuideTeachLinearLayout guidLayout, Activity activity) {
            // The overlay is added to the decor view so it sits above the activity's content;
            // build must be called only once.
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(guidLayout);
        }
    }

}
