/*
 * Summarizes an evaluation for a class: a score, a phase number, the class name and a child count,
 * each held in a plain field.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Entity;

/**
 * 测评总览
 */
public class EveluatorSummaryBean extends Entity {

    /**
     * Score stored as a double, unlike the float scores in the tree bean.
     */
    private double score;
    /**
     * Phase number stored as given; no range is checked.
     */
    private int phase;
    private String class_name;
    /**
     * Child count; as an int, it reads 0 when no value was set.
     */
    private int child_cnt;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getChild_cnt() {
        return child_cnt;
    }

    public void setChild_cnt(int child_cnt) {
        this.child_cnt = child_cnt;
    }

    @Override
    public String toString() {
        return "EveluatorSummaryBean{" +
                "score=" + score +
                ", phase=" + phase +
                ", class_name='" + class_name + '\'' +
                ", child_cnt='" + child_cnt + '\'' +
                '}';
    }
}
