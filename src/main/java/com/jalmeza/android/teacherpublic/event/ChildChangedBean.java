/*
 * Event payload that wraps a child's changed info. ChildListFragment reloads its list when it
 * receives one with non-null child info and ignores it otherwise, so the info must be set for the
 * event to have any effect there.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

public class ChildChangedBean extends Base {
    /***reserve data**/
    private ChildInfoBean childInfoBean;

    public ChildChangedBean(ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    public ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    public void setChildInfoBean(ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    @Override
    public String toString() {
        return "ChildChangedBean{" +
                "childInfoBean=" + childInfoBean +
                '}';
    }
}
