/*
 * Response holding a title and a list of EvaPlanBean entries, both exposed read-only.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class EvaPlanRespBean extends Base {
    private String title;
    private List<EvaPlanBean> data;

    public String getTitle() {
        return title;
    }

    public List<EvaPlanBean> getData() {
        return data;
    }
}
