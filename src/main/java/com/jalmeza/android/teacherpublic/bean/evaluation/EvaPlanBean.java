/*
 * Evaluation plan entry whose title, evaluation_plan_id and version are all strings. Only title
 * has a setter. EvaluationTxtOption extends this class to add an int exam id.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

public class EvaPlanBean extends Base {
    private String title;
    private String evaluation_plan_id;
    private String version;

    public String getTitle() {
        return title;
    }

    public String getEvaluation_plan_id() {
        return evaluation_plan_id;
    }

    public String getVersion() {
        return version;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
