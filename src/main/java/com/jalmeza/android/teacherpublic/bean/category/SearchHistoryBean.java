/*
 * Wraps a list of search keys so the whole history can be stored or passed as one Serializable
 * object.
 */
package com.jalmeza.android.teacherpublic.bean.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:搜索历史记录KEY
 */

public class SearchHistoryBean implements Serializable {

    private ArrayList<String> searchHistoryKeys ;

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter; null is accepted.
     */
    public SearchHistoryBean(ArrayList<String> searchHistoryKeys) {
        this.searchHistoryKeys = searchHistoryKeys;
    }



    public ArrayList<String> getSearchHistoryKeys() {
        return searchHistoryKeys;
    }

    public void setSearchHistoryKeys(ArrayList<String> searchHistoryKeys) {
        this.searchHistoryKeys = searchHistoryKeys;
    }


    @Override
    public String toString() {
        return "SearchHistoryBean{" +
                "searchHistoryKeys=" + searchHistoryKeys +
                '}';
    }
}
