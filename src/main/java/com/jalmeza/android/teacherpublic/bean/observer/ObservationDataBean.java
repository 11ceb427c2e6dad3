/*
 * Mirrors a payload pairing one child_id with an ob_data list of observation item ids, as in the
 * sample on its fields; it has no logic of its own.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import java.util.List;

public class ObservationDataBean {

    /**
     * ob_data : [{"observation_item_id":"1"},{"observation_item_id":"2"}]
     * child_id : 10067
     */

    private List<ObDataBean> ob_data;
    private String child_id;

    public List<ObDataBean> getOb_data() {
        return ob_data;
    }

    public void setOb_data(List<ObDataBean> ob_data) {
        this.ob_data = ob_data;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    /**
     * One ob_data entry; the id is kept as a String because the sample carries it quoted, as "1".
     */
    public static class ObDataBean {
        /**
         * observation_item_id : 1
         */

        private String observation_item_id;

        public String getObservation_item_id() {
            return observation_item_id;
        }

        public void setObservation_item_id(String observation_item_id) {
            this.observation_item_id = observation_item_id;
        }
    }
}
