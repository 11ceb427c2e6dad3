/*
 * Groups one exam question, identified by exam_question_id, exam_id and ability_id and carrying
 * its title, with the list of EvaluationChildInfo answers given to it by individual children. The
 * accessors read and write fields with no checks, so the answer list is shared with its caller.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class EvaluationQstCombBean extends Base {

    private int exam_question_id;      // ": 90,
    private String title;
    private int exam_id;              //": 22,
    private int ability_id;           //": 4
    /**
     * Each entry carries its own exam_question_id; nothing here keeps those in step with this
     * object's exam_question_id.
     */
    private List<EvaluationChildInfo> evaluationChildInfos;

    public List<EvaluationChildInfo> getEvaluationChildInfos() {
        return evaluationChildInfos;
    }

    public void setEvaluationChildInfos(List<EvaluationChildInfo> evaluationChildInfos) {
        this.evaluationChildInfos = evaluationChildInfos;
    }

    public int getExam_question_id() {
        return exam_question_id;
    }

    public void setExam_question_id(int exam_question_id) {
        this.exam_question_id = exam_question_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getAbility_id() {
        return ability_id;
    }

    public void setAbility_id(int ability_id) {
        this.ability_id = ability_id;
    }

    @Override
    public String toString() {
        // Printing the list calls each EvaluationChildInfo's toString, which needs that entry's
        // child bean to be set.
        return "EvaluationQstCombBean{" +
                "exam_question_id=" + exam_question_id +
                ", title='" + title + '\'' +
                ", exam_id=" + exam_id +
                ", ability_id=" + ability_id +
                ", evaluationChildInfos=" + evaluationChildInfos +
                '}';
    }
}
