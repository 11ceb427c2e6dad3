/*
 * Groups observations under one ability, with its id, its title and a choseNum count. choseNum is
 * stored on its own and is never computed from the observation list here, so it keeps its last set
 * value when selections in the list change.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class ObserverNodeByAbilityBean extends Base {
    public int getChoseNum() {
        return choseNum;
    }

    public void setChoseNum(int choseNum) {
        this.choseNum = choseNum;
    }

    private int choseNum;

    public int getAbility_id() {
        return ability_id;
    }

    public void setAbility_id(int ability_id) {
        this.ability_id = ability_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int ability_id;
    private String title;

    public List<ObservationBean> getObservation() {
        return observations;
    }

    public void setObservation(List<ObservationBean> observation) {
        this.observations = observation;
    }

    private List<ObservationBean> observations;
}
