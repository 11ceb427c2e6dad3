/*
 * Pairs one child with one question and the answer chosen for that child, so each child can get
 * its own answer. The answer id starts at noopt, meaning no option is chosen yet, and keeps that
 * value until a setter replaces it.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

/**
 * 给一个孩子一道题  配一个选择
 */
public class EvaQstChildAnsCombBean extends Base {
    /**
     * Marker value -2 for no chosen option; it differs from the 0 that an unset int field would
     * hold.
     */
    public static final int noopt = -2;//代表没选选项

    private ChildInfoBean childInfoBean;
    private EvaPlanQstBean qstBean;
    /**
     * Question id kept next to qstBean; the two are set separately, and nothing here keeps them in
     * step.
     */
    private int evaluation_question_id;
    private int evaluation_question_answer_id=noopt;

    public ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    public int getEvaluation_question_answer_id() {
        return evaluation_question_answer_id;
    }

    public void setEvaluation_question_answer_id(int evaluation_question_answer_id) {
        this.evaluation_question_answer_id = evaluation_question_answer_id;
    }

    public int getEvaluation_question_id() {
        return evaluation_question_id;
    }

    public void setEvaluation_question_id(int evaluation_question_id) {
        this.evaluation_question_id = evaluation_question_id;
    }

    @Override
    public String toString() {
        // Reads the child id from childInfoBean, so childInfoBean must be set before this is
        // called.
        return "EvaQstChildAnsCombBean{" +
                "childInfoBean=" + childInfoBean.getChild_id() +
                ", qstId=" + evaluation_question_id +
                ", ansId=" + evaluation_question_answer_id +
                '}';
    }

    public EvaPlanQstBean getQstBean() {
        return qstBean;
    }

    public void setQstBean(EvaPlanQstBean qstBean) {
        this.qstBean = qstBean;
    }

    /**
     * Static accessor that returns the same -2 constant.
     */
    public static int getNoopt() {
        return noopt;
    }
}
