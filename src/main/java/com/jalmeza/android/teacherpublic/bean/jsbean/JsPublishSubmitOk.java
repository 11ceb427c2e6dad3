/*
 * Holds one boolean, evaluationsubmitok, which is false until set; there is no other state, and
 * toString prints it as JsPublishSubmitOk{evaluationsubmitok=...}.
 */
package com.jalmeza.android.teacherpublic.bean.jsbean;

public class JsPublishSubmitOk {
    private boolean evaluationsubmitok;

    public boolean isEvaluationsubmitok() {
        return evaluationsubmitok;
    }

    public void setEvaluationsubmitok(boolean evaluationsubmitok) {
        this.evaluationsubmitok = evaluationsubmitok;
    }

    @Override
    public String toString() {
        return "JsPublishSubmitOk{" +
                "evaluationsubmitok=" + evaluationsubmitok +
                '}';
    }
}
