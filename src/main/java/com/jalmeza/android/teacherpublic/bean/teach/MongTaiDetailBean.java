/*
 * Holds the persona target children and persona categories, the four-category MongTaiData, and a
 * MongPlanStatisticsBean. Fields are filled only through setters and read through getters.
 * toString joins all four so the whole structure prints at once.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class MongTaiDetailBean extends Base {
    /**
     * 个性化的对象
     */
    private List<ChildInfoBean> persona_child_list;
    private List<CategoryItem> persona_category_list;
    private MongTaiData data;
    private MongPlanStatisticsBean statistics;

    public List<ChildInfoBean> getPersona_child_list() {
        return persona_child_list;
    }

    public void setPersona_child_list(List<ChildInfoBean> persona_child_list) {
        this.persona_child_list = persona_child_list;
    }

    public List<CategoryItem> getPersona_category_list() {
        return persona_category_list;
    }

    public void setPersona_category_list(List<CategoryItem> persona_category_list) {
        this.persona_category_list = persona_category_list;
    }

    public MongTaiData getData() {
        return data;
    }

    public void setData(MongTaiData data) {
        this.data = data;
    }

    public MongPlanStatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(MongPlanStatisticsBean statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        // The output depends on each nested type's toString and on List.toString for the two
        // lists, and null fields print as "null". The labels read personal_child_list and
        // personal_category_list rather than the field names, so search printed output for those.
        return "MongTaiDetailBean{" +
                "personal_child_list=" + persona_child_list +
                ", personal_category_list=" + persona_category_list +
                ", data=" + data +
                ", statistics=" + statistics +
                '}';
    }
}
