/*
 * Adds a settable int exam_id to EvaPlanBean's title, plan id and version.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

public class EvaluationTxtOption extends EvaPlanBean {
    private int exam_id;

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }
}
