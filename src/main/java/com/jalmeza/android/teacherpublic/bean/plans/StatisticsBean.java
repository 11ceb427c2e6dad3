/*
 * Holds four int counters named persona, group, collective and outdoor, with a getter and setter
 * for each and no toString override in this class.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

public class StatisticsBean extends Base {
    /**
     * Each counter defaults to 0 when never set, so a zero count cannot be told apart from a value
     * that was never filled.
     */
    private int persona;
    private int group;
    private int collective;
    private int outdoor;

    public int getPersona() {
        return persona;
    }

    public void setPersona(int persona) {
        this.persona = persona;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getCollective() {
        return collective;
    }

    public void setCollective(int collective) {
        this.collective = collective;
    }

    public int getOutdoor() {
        return outdoor;
    }

    public void setOutdoor(int outdoor) {
        this.outdoor = outdoor;
    }

}
