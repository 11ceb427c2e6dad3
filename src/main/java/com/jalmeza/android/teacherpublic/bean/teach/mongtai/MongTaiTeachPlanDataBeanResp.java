/*
 * Holds two independent lists: category entries and per-date plan groups. Nothing in this class
 * links a CategoryItem to a plan entry.
 */
package com.jalmeza.android.teacherpublic.bean.teach.mongtai;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.teach.CategoryItem;

import java.util.List;

public class MongTaiTeachPlanDataBeanResp extends Base {
    private List<CategoryItem> category;
    /**
     * Each element groups one execute_time with its plan entries. The list is null, not empty,
     * until setPlan_list runs, so readers must check for null before iterating.
     */
    private List<TeachPlanTabDateItem> plan_list;

    public List<CategoryItem> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryItem> category) {
        this.category = category;
    }

    public List<TeachPlanTabDateItem> getPlan_list() {
        return plan_list;
    }

    public void setPlan_list(List<TeachPlanTabDateItem> plan_list) {
        this.plan_list = plan_list;
    }

    @Override
    public String toString() {
        return "MongTaiTeachPlanDataBeanResp{" +
                "category=" + category +
                ", plan_list=" + plan_list +
                '}';
    }
}
