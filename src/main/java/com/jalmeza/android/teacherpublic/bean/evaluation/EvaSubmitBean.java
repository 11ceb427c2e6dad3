/*
 * Submission built in code through setters only: a child_id and a list of EvaAnsBean pairs. The
 * class has no getters.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class EvaSubmitBean extends Base {
    private List<EvaAnsBean> answer;
    private String child_id;

    public void setAnswer(List<EvaAnsBean> answer) {
        this.answer = answer;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }
}
