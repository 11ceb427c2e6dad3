/*
 * Holds one pie slice: its sweep, two labels and a category id, plus current and target start and
 * end angles. Slices are created from a percent, placed with setDegree, and animated by building a
 * moving copy with the three-argument constructor and calling update once per frame until isAtRest
 * is true.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts;

/**
 * 饼图的一块:占比(百分数)、显示的文字和所属分类 id,以及绘制用的起止角度。
 * 动画时当前角度每帧向目标角度移动 velocity 度,到达目标即为静止。
 */
public class PieHelper {

    private float startDegree;
    private float endDegree;
    private float targetStartDegree;
    private float targetEndDegree;
    private float sweepDegree;

    /** 占比文字,如 "3" */
    private String percentStr;
    /** 名称文字,如请假类型名称 */
    private String colorStr;
    /** 分类 id,决定扇形颜色 */
    private String course_category_id;

    /**
     * Degrees each angle moves per update call.
     */
    private int velocity = 5;

    /**
     * @param percent            占比,0~100
     * @param percentStr         占比文字
     * @param colorStr           名称文字
     * @param course_category_id 分类 id
     */
    public PieHelper(float percent, String percentStr, String colorStr, String course_category_id) {
        // 25 percent gives 90 degrees; the angle fields stay 0 until setDegree is called.
        this.sweepDegree = percent * 360 / 100;
        this.percentStr = percentStr;
        this.colorStr = colorStr;
        this.course_category_id = course_category_id;
    }

    /**
     * 以给定角度开始、向 targetPie 的角度移动的一块
     */
    public PieHelper(float startDegree, float endDegree, PieHelper targetPie) {
        this.startDegree = startDegree;
        this.endDegree = endDegree;
        // targetPie must already be placed with setDegree, since its angles become the targets.
        this.targetStartDegree = targetPie.getStartDegree();
        this.targetEndDegree = targetPie.getEndDegree();
        // Copied from the target rather than derived from the start angles; update recomputes it
        // from the current angles.
        this.sweepDegree = targetPie.getSweep();
        this.percentStr = targetPie.getPercentStr();
        this.colorStr = targetPie.getColorStr();
        this.course_category_id = targetPie.getCourse_category_id();
    }

    /**
     * 直接设置起止角度(同时作为目标角度)
     */
    public void setDegree(float startDegree, float endDegree) {
        this.startDegree = startDegree;
        this.endDegree = endDegree;
        this.targetStartDegree = startDegree;
        this.targetEndDegree = endDegree;
    }

    public boolean isAtRest() {
        return startDegree == targetStartDegree && endDegree == targetEndDegree;
    }

    /**
     * 动画的一帧:起止角度各向目标移动一步
     */
    public void update() {
        startDegree = updateSelf(startDegree, targetStartDegree, velocity);
        endDegree = updateSelf(endDegree, targetEndDegree, velocity);
        // Keeps the sweep equal to the current span after each step.
        sweepDegree = endDegree - startDegree;
    }

    private float updateSelf(float origin, float target, int velocity) {
        if (origin < target) {
            origin += velocity;
        } else if (origin > target) {
            origin -= velocity;
        }
        // Snaps once within one step, which also undoes overshoot: at 12 toward 20 the angle goes
        // to 17, then 22, which is within 5 of 20, so it becomes 20.
        if (Math.abs(target - origin) < velocity) {
            origin = target;
        }
        return origin;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public float getEndDegree() {
        return endDegree;
    }

    public float getSweep() {
        return sweepDegree;
    }

    public String getPercentStr() {
        return percentStr;
    }

    public String getColorStr() {
        return colorStr;
    }

    public String getCourse_category_id() {
        return course_category_id;
    }
}
