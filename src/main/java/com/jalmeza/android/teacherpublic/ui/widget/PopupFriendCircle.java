/*
 * Shows a popup with delete and edit actions, built on the razerdp BasePopupWindow library. The
 * constructor sets the layout, lets ButterKnife bind the two row fields and their click handler,
 * and makes the background transparent. Three static flags, shared by all instances, decide blur,
 * anchoring and outside-touch behaviour each time the popup is shown. A tap on either row calls
 * the matching PopClickListenner method and then closes the popup.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.basepopup.ButterKnifeUtil;

import razerdp.basepopup.BasePopupWindow;

public class PopupFriendCircle extends BasePopupWindow {
    /**
     * These are static, so changing one affects every instance the next time it is shown.
     */
    public static boolean blur;
    public static boolean link;
    public static boolean outSideTouch;
    @BindView(R.id.ll_del)
    LinearLayout ll_del;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    private PopupFriendCircle.PopClickListenner mPopClickListenner;

    public PopupFriendCircle(Context context) {
        super(context);
        setContentView(R.layout.popup_friend_circle_comment);
        ButterKnifeUtil.bind(this, getContentView());
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Library hook that returns a newly inflated view of the same layout the constructor sets.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_friend_circle_comment);
    }

    @Override
    public void showPopupWindow(View v) {
        setBlurBackgroundEnable(blur);
        // When outSideTouch is true, outside touches pass through and don't close the popup; when
        // it is false, an outside touch closes it and is not passed on.
        if (outSideTouch) {
            setOutSideTouchable(true);
            setOutSideDismiss(false);
        } else {
            setOutSideDismiss(true);
            setOutSideTouchable(false);
        }
        // With link off, the popup is not tied to the anchor view.
        linkTo(link ? v : null);
        super.showPopupWindow(v);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one parent height below (Y 1.0 to 0.0), but the duration is 0, so the
        // popup appears at once.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 1.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(0L);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // This is the mirror of the show animation, down to 1.0, also with a duration of 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 1.0F);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(0L);
        return animation;
    }

    public PopupFriendCircle.PopClickListenner getmPopClickListenner() {
        return mPopClickListenner;
    }

    public void setmPopClickListenner(PopupFriendCircle.PopClickListenner mPopClickListenner) {
        this.mPopClickListenner = mPopClickListenner;
    }

    /**
     * The listener must be set before a row is tapped; its method runs before the popup closes.
     */
    @OnClick({R.id.ll_del, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_del:
                mPopClickListenner.del();
                dismiss();
                break;
            case R.id.ll_edit:
                mPopClickListenner.edit();
                dismiss();
                break;
        }
    }

    public interface PopClickListenner{
        void del();
        void edit();
    }
}
