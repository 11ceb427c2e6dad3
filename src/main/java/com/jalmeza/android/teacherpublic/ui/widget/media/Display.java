/*
 * Sets window brightness from a vertical swipe and keeps the gesture's starting brightness in
 * static fields shared by all callers. changeLight captures the start once, adds the swipe as a
 * fraction of the area height, then clamps and applies the result. getCurrentLight ends the
 * gesture by making the last value the next start.
 */
package com.jalmeza.android.teacherpublic.ui.widget.media;

import android.view.WindowManager;

import com.jalmeza.android.teacherpublic.base.BaseActivity;

/**
 * 播放器手势调节屏幕亮度:一次上下滑动从手势开始时的亮度起算,滑过整屏高度改变 1(全部亮度范围)
 */
public class Display {

    /** 未设置窗口亮度时的起始亮度 */
    private static final float DEFAULT_LIGHT = 0.5f;
    private static final float MIN_LIGHT = 0.01f;

    /** 当前手势开始时的亮度,-1 表示尚未取得 */
    private static float startLight = -1f;
    /** 最近一次设置的亮度 */
    private static float lastLight = -1f;

    private Display() {
    }

    /**
     * @param activity   播放器所在页面
     * @param fullHeight 滑动区域高度(px)
     * @param deltaY     手势起点到当前点的纵向距离(向上为正)
     * @param lp         页面窗口的属性
     * @return 设置后的亮度(0~1)
     */
    public static float changeLight(BaseActivity activity, int fullHeight, float deltaY, WindowManager.LayoutParams lp) {
        if (startLight < 0) {
            // A negative screenBrightness means the window follows the system setting, so
            // DEFAULT_LIGHT is used as the start.
            startLight = lp.screenBrightness < 0 ? DEFAULT_LIGHT : lp.screenBrightness;
        }
        // Example: a start of 0.5, fullHeight 1000 and deltaY 300 give 0.8; a zero height leaves
        // the start unchanged.
        float light = startLight + (fullHeight > 0 ? deltaY / fullHeight : 0f);
        light = Math.max(MIN_LIGHT, Math.min(1f, light));
        lp.screenBrightness = light;
        activity.getWindow().setAttributes(lp);
        lastLight = light;
        return light;
    }

    /**
     * 手势结束:记下当前亮度,下一次手势从它开始
     */
    public static float getCurrentLight() {
        if (lastLight >= 0) {
            startLight = lastLight;
        }
        return startLight < 0 ? DEFAULT_LIGHT : startLight;
    }
}
