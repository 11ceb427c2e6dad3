package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * An int type plus a list of time ranges; each TimeBean holds start and end strings and can carry
 * a reference to a PlanTimeItem.
 */
public class PlanTimeItem extends Base {
    private List<TimeBean> time;
    private int type;

    public List<TimeBean> getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public static class TimeBean extends Base {
        private PlanTimeItem timeItem;
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setTimeItem(PlanTimeItem timeItem) {
            this.timeItem = timeItem;
        }

        /** The label the wheel pickers show. */
        @Override
        public String toString() {
            // Joins the two strings with a hyphen: for example, start 08:00 and end 09:00 give
            // 08:00-09:00, and a missing value prints as null.
            return start_time + "-" + end_time;
        }
    }
}
