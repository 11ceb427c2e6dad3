/*
 * Holds one observation item: its id, the id of the observation point it belongs to, its text, a
 * sort position and a standard flag. Each field has a plain get and set pair, and the class
 * declares no toString of its own.
 */
package com.jalmeza.android.teacherpublic.bean.teacherplan;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ObservationItemBean extends Base {
        /**
         * observation_item_id : 97
         * observation_id : 33
         * item : 乐于参加大环境创设，做好自己的事情，能在老师指导下做好值日工作。
         * sort : 1
         * is_standard: 1 是达标项
         */
    private int observation_item_id;//观察项id
    private int observation_id;//观察点id
    private String item;//观察项具体内容
    /**
     * Only stored; nothing in this class orders items by this value.
     */
    private int sort;
    /**
     * The sample above marks 1 as a standard item. Other values are not checked, and 0 is also
     * what the field reads when it is never set.
     */
    private int is_standard;//是否达标

    public int getObservation_item_id() {
        return observation_item_id;
    }

    public void setObservation_item_id(int observation_item_id) {
        this.observation_item_id = observation_item_id;
    }

    public int getObservation_id() {
        return observation_id;
    }

    public void setObservation_id(int observation_id) {
        this.observation_id = observation_id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(int is_standard) {
        this.is_standard = is_standard;
    }
}
