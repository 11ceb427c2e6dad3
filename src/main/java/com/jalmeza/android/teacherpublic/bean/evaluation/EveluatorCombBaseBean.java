/*
 * Groups two evaluator items as a left and a right value, both null until set. It stores and
 * prints them without any checks.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Entity;

public class EveluatorCombBaseBean extends Entity {

    private EveluatorABaseBean left;
    private EveluatorABaseBean right;

    public EveluatorABaseBean getLeft() {
        return left;
    }

    public void setLeft(EveluatorABaseBean left) {
        this.left = left;
    }

    public EveluatorABaseBean getRight() {
        return right;
    }

    public void setRight(EveluatorABaseBean right) {
        this.right = right;
    }

    @Override
    public String toString() {
        // Relies on each item's own toString and prints null for a side that is not yet set.
        return "EveluatorCombBaseBean{" +
                "left=" + left +
                ", right=" + right +
                '}';
    }
}
