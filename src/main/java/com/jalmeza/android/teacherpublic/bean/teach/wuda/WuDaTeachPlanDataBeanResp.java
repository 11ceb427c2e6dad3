/*
 * Wraps a single plan_list of WuDaTeachPlanTabDateItem groups. Unlike MongTaiTeachPlanDataBeanResp
 * it carries no category list, and plan_list stays null until setPlan_list runs.
 */
package com.jalmeza.android.teacherpublic.bean.teach.wuda;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class WuDaTeachPlanDataBeanResp extends Base {
    private List<WuDaTeachPlanTabDateItem> plan_list;

    public List<WuDaTeachPlanTabDateItem> getPlan_list() {
        return plan_list;
    }

    public void setPlan_list(List<WuDaTeachPlanTabDateItem> plan_list) {
        this.plan_list = plan_list;
    }

    @Override
    public String toString() {
        return "WuDaTeachPlanDataBeanResp{" +
                "plan_list=" + plan_list +
                '}';
    }
}
