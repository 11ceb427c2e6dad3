/*
 * Write-only pair of int values, qid and aid, filled through setters and collected into
 * EvaSubmitBean's answer list.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

public class EvaAnsBean extends Base {
    private int qid;
    private int aid;

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }
}
