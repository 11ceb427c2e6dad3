/*
 * Pairs an axis title with its raw score; RadarView scales the score by its maxValue and skips
 * null titles.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts;

/**
 * 雷达图的一个维度:标题和分值
 */
public class RadarViewData {

    private String title;
    private float value;

    public RadarViewData(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
