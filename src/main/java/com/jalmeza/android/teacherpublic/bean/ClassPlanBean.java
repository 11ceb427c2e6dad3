/*
 * Mutable holder pairing an execution time, stored as a plain int, with a teaching plan of the
 * nested type ClassPlanItemBean.TeachPlanBean; the accessors only read and write these two fields.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ClassPlanBean extends Base {
    private int execute_time;
    private ClassPlanItemBean.TeachPlanBean teachPlan;

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public ClassPlanItemBean.TeachPlanBean getTeachPlan() {
        return teachPlan;
    }

    public void setTeachPlan(ClassPlanItemBean.TeachPlanBean teachPlan) {
        this.teachPlan = teachPlan;
    }

}
