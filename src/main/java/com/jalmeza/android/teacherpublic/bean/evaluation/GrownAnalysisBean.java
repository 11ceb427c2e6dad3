/*
 * Read-only score line: a title, with child_score and sum_score as floats. Any ratio of the two
 * must guard against sum_score being 0.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

public class GrownAnalysisBean extends Base {
    private String title;
    private float child_score;
    private float sum_score;

    public String getTitle() {
        return title;
    }

    public float getChild_score() {
        return child_score;
    }

    public float getSum_score() {
        return sum_score;
    }
}
