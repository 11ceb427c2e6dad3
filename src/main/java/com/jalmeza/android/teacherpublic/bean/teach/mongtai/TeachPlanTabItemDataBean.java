package com.jalmeza.android.teacherpublic.bean.teach.mongtai;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * A type name plus a list of TeachPlanTabHVItemBean entries, both read-only; getData returns the
 * stored list, or null.
 */
public class TeachPlanTabItemDataBean extends Base {
    private String type_name;
    private List<TeachPlanTabHVItemBean> data;

    public String getType_name() {
        return type_name;
    }

    public List<TeachPlanTabHVItemBean> getData() {
        return data;
    }
}
