/*
 * Runs a chart animation on the view's thread: start posts a runnable that runs one frame, redraws
 * the view, and reposts itself every 10 ms while the frame returns true.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts.util;

import android.view.View;

/**
 * 图表动画的帧驱动:按固定间隔重复执行一帧,直到帧返回 false,每帧后重绘图表
 */
public class AnimeUtil {

    /** 每帧间隔(ms) */
    private static final long FRAME_DELAY = 10;

    private final View chartView;

    public interface Frame {
        /**
         * @return 还需要下一帧时返回 true
         */
        boolean onFrame();
    }

    public AnimeUtil(View chartView) {
        this.chartView = chartView;
    }

    public void start(final Frame frame) {
        chartView.post(new Runnable() {
            @Override
            public void run() {
                // The view is invalidated even after the last frame, so the final state is drawn.
                boolean next = frame.onFrame();
                chartView.invalidate();
                if (next) {
                    chartView.postDelayed(this, FRAME_DELAY);
                }
            }
        });
    }
}
