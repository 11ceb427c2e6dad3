/*
 * Callbacks for when a wheel's drag or fling begins and when the motion has settled.
 */
package com.jalmeza.android.teacherpublic.ui.widget.wheelView;

/**
 * 滚轮开始、结束滚动的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
