/*
 * Wraps a list of children returned for an evaluation report; the list is stored and returned as
 * is and is null until set.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class EvaReportChildBean extends Base {
    private List<ChildInfoBean> resultList;

    public List<ChildInfoBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ChildInfoBean> resultList) {
        this.resultList = resultList;
    }
}
