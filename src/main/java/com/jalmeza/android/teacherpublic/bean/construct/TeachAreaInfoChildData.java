/*
 * Holds a children count and the list of child records for a teaching area.
 */
package com.jalmeza.android.teacherpublic.bean.construct;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class TeachAreaInfoChildData extends Base {
    /**
     * The count is a String and is set on its own, not derived from info, so it can differ from
     * the list size.
     */
    private String total_child;


    /**
     * child_id : 55
     * child_nickname :
     * child_name :
     * child_head :
     * child_birthday : 1528272000
     * child_age : 0.19
     * child_age_text : 2个月
     * child_age_integer : 3
     * child_gender : 1
     */

    private List<ChildInfoBean> info;

    public String getTotal_child() {
        return total_child;
    }

    public void setTotal_child(String total_child) {
        this.total_child = total_child;
    }

    /**
     * Null until set; the elements are ChildInfoBean, not TeachAreaInfoChildDataInfo.
     */
    public List<ChildInfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<ChildInfoBean> info) {
        this.info = info;
    }


}
