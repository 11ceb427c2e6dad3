/*
 * Describes one evaluation question: its id and name, the answer options it offers, and the
 * child-to-answer pairings built for it. Each list is kept exactly as passed to its setter, so the
 * caller and the bean share the same list object.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class EvaPlanQstBean  extends Base {
    private int evaluation_question_id;
    private String name;
    /**
     * Options for this question; each option also carries its own copy of the question id.
     */
    private List<EvaPlanQstAnsBean> answer;
    /**
     * One entry per child paired with this question; each entry starts with no option chosen.
     */
    private List<EvaQstChildAnsCombBean> evachildren;


    public int getEvaluation_question_id() {
        return evaluation_question_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EvaPlanQstAnsBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<EvaPlanQstAnsBean> answer) {
        this.answer = answer;
    }

    public List<EvaQstChildAnsCombBean> getEvachildren() {
        return evachildren;
    }

    public void setEvachildren(List<EvaQstChildAnsCombBean> evachildren) {
        this.evachildren = evachildren;
    }

    @Override
    public String toString() {
        // Prints both nested lists through their own toString, so the output grows with every
        // option and pairing.
        return "EvaPlanQstBean{" +
                "evaluation_question_id='" + evaluation_question_id + '\'' +
                ", name='" + name + '\'' +
                ", answer=" + answer +
                ", evachildren=" + evachildren +
                '}';
    }

    public void setEvaluation_question_id(int evaluation_question_id) {
        this.evaluation_question_id = evaluation_question_id;
    }
}
