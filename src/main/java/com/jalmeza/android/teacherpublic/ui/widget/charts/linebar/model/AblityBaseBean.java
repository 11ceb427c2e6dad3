/*
 * Holds one ability's data; AblityScrollView reads getScores for bar heights and norm points, and
 * getIndexName for the label under each group.
 */
package com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.model;

public class AblityBaseBean {
    private int index;
    private float scores;
    private String indexName;

    public float getScores() {
        return scores;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScores(float scores) {
        this.scores = scores;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }
}
