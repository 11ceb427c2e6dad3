/*
 * Wraps the list of nationality entries that a request returns; the list is null until it is set.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

/**
 * 描述:国籍返回值
 */

public class NationlityResult extends Base {
    private List<NationlityBean> nationality_list;

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<NationlityBean> getNationality_list() {
        return nationality_list;
    }

    public void setNationality_list(List<NationlityBean> nationality_list) {
        this.nationality_list = nationality_list;
    }

    @Override
    public String toString() {
        return "NationlityResult{" +
                "nationality_list=" + nationality_list +
                '}';
    }
}
