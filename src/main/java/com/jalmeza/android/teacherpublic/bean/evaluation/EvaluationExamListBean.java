/*
 * Holds a total count together with a list of EvaluationTxtOption entries, in the shape of the
 * sample in the class comment; total is stored separately and is not checked against the list's
 * size. toString prints both, each entry through its own toString, and a null list prints as null.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class EvaluationExamListBean extends Base {

    /**
     * total : 2
     * data : [{"exam_id":10,"exam_type":1,"question_type":1,"title":"快乐小胖胖"},{"exam_id":11,"exam_type":1,"question_type":1,"title":"快乐小胖胖"}]
     */

    private int total;
    private List<EvaluationTxtOption> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EvaluationTxtOption> getData() {
        return data;
    }

    public void setData(List<EvaluationTxtOption> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EvaluationExamListBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }
}
