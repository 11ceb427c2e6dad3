/*
 * Holds one answer option of an evaluation question, with its own answer id, the id of the
 * question it belongs to, its title and option text, and a locally kept list of children chosen
 * for this option. Plain getters and setters move the values in and out; nothing is computed or
 * checked.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class EvaPlanQstAnsBean extends Base {
    /**
     * Answer id; as an int it reads 0 until set.
     */
    private int evaluation_question_answer_id;
    private String title;
    private String option;
    /**
     * 本地用于选择的带孩子list
     */
    private List<ChildInfoBean> choosedItemChilds;

    public int getEvaluation_question_answer_id() {
        return evaluation_question_answer_id;
    }

    public void setEvaluation_question_answer_id(int evaluation_question_answer_id) {
        this.evaluation_question_answer_id = evaluation_question_answer_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        // Builds debug text from both ids, the title and the option; the chosen-children list is
        // not included.
        return "EvaPlanQstAnsBean{" +
                "qid ="+ evaluation_question_id +
                "aid="+ evaluation_question_answer_id +
                ", title='" + title + '\'' +
                ", option='" + option + '\'' +
                '}';
    }

    /**
     * Returns the stored list object itself, so a caller's changes show through in this bean; null
     * until set.
     */
    public List<ChildInfoBean> getChoosedItemChilds() {
        return choosedItemChilds;
    }

    public void setChoosedItemChilds(List<ChildInfoBean> choosedItemChilds) {
        this.choosedItemChilds = choosedItemChilds;
    }

    public int getEvaluation_question_id() {
        return evaluation_question_id;
    }

    public void setEvaluation_question_id(int evaluation_question_id) {
        this.evaluation_question_id = evaluation_question_id;
    }

    /**
     * Id of the question this option belongs to. It is declared after the methods, which does not
     * change how they use it.
     */
    private int evaluation_question_id;
}
