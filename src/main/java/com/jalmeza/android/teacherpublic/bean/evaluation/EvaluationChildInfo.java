/*
 * Records one child's answer to one exam question, linking a ChildInfoBean with a question id and
 * an int answer drawn from the three constants below.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

public class EvaluationChildInfo extends Base {
    private ChildInfoBean childInfoBean;

    public ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    private int exam_question_id;
    /**
     * The three answer codes; answer starts at noopt, so an object whose answer was never set
     * reports -2.
     */
    public static final int choose = 1;
    public static final int unchoose = -1;
    public static final int noopt = -2;

    /**
     * -2代表未选择，-1代表未勾选，1代表勾选
     */
    private int answer = noopt;

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // Reads the child id through childInfoBean, so setChildInfoBean must have been called with
        // a non-null bean before this is printed, or a NullPointerException is thrown.
        return "EvaluationChildInfo{" +
                "childId=" + childInfoBean.getChild_id() +
                ", exam_question_id=" + exam_question_id +
                ", answer=" + answer +
                '}';
    }
}
