/*
 * Groups TeachPlanBean lists into four activity categories: group, collective, outdoor and
 * persona. Each getter returns the stored list reference and each setter stores the given list
 * without copying. Any category left unset stays null.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class MongTaiData extends Base {
    /**
     * 小组活动
     */
    private List<TeachPlanBean> group;
    /**
     * 集体活动
     */
    private List<TeachPlanBean> collective;
    /**
     * 户外活动
     */
    private List<TeachPlanBean> outdoor;
    /**
     * 个性化
     */
    private List<TeachPlanBean> persona;

    public List<TeachPlanBean> getGroup() {
        return group;
    }

    public void setGroup(List<TeachPlanBean> group) {
        this.group = group;
    }

    public List<TeachPlanBean> getCollective() {
        return collective;
    }

    public void setCollective(List<TeachPlanBean> collective) {
        this.collective = collective;
    }

    public List<TeachPlanBean> getOutdoor() {
        return outdoor;
    }

    public void setOutdoor(List<TeachPlanBean> outdoor) {
        this.outdoor = outdoor;
    }

    /**
     * MongTaiDetailBean holds this object as its data, and keeps the persona entries' target
     * children and categories in separate lists.
     */
    public List<TeachPlanBean> getPersona() {
        return persona;
    }

    public void setPersona(List<TeachPlanBean> persona) {
        this.persona = persona;
    }
}
