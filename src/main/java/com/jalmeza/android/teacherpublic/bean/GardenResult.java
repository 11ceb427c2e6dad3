/*
 * Holds the garden list response plus a position_value string; toString prints position_value,
 * then each garden through GardenItemBean.toString.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

//GARDEN_RESULT 园列表
public class GardenResult extends Base {

    /**
     * Entries compare by garden_id, so contains or indexOf on this list matches by id alone.
     */
    private List<GardenItemBean> garden;
    private String position_value;

    public List<GardenItemBean> getGarden() {
        return garden;
    }

    public void setGarden(List<GardenItemBean> garden) {
        this.garden = garden;
    }

    @Override
    public String toString() {
        return "GardenResult{" +
                "position_value='" + position_value + '\'' +
                ", garden=" + garden +
                '}';
    }

    public void setPosition_value(String position_value) {
        this.position_value = position_value;
    }
}
