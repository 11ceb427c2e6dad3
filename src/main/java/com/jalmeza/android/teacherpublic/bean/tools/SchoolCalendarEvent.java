/*
 * Holds a school calendar payload: the covered time range in Between, the activity_data icon
 * entries and the data event items, as in the sample above. Nothing is computed here; consumers
 * read the lists and the range directly.
 */
package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class SchoolCalendarEvent extends  Base {

    /**
     * between :{"start_time":1478880000,"end_time":1481558400}
     * activity_data : [{"date":1479215660,"holidy":1},{"date":1479215660,"holidy":3}]
     * data : [{"date":1479215660,"holidy":1},{"date":1479215661,"holidy":2},{"date":1479215662,"holidy":3}]
     */

    private Between between;

    public Between getBetween() {
        return between;
    }

    public void setBetween(Between between) {
        this.between = between;
    }

    /**
     * 获取从开始到最后一天时间
     */
    public class Between extends Base {
        /**
         * Between is an inner, non-static class, so creating one by hand needs an enclosing
         * SchoolCalendarEvent instance. Both bounds are int, which holds sample values such as
         * 1478880000 because they stay below Integer.MAX_VALUE, 2147483647.
         */
        private int start_time;
        private int end_time;

        @Override
        public String toString() {
            return "Between{" +
                    "start_time=" + start_time +
                    ", end_time=" + end_time +
                    '}';
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }

    /**
     * Both lists stay null until they are set or filled from a response.
     */
    private List<SchoolCalendarIcon> activity_data;
    private List<SchoolCalendarEventItem> data;

    public List<SchoolCalendarIcon> getActivity_data() {
        return activity_data;
    }

    public void setActivity_data(List<SchoolCalendarIcon> activity_data) {
        this.activity_data = activity_data;
    }

    public List<SchoolCalendarEventItem> getData() {
        return data;
    }

    public void setData(List<SchoolCalendarEventItem> data) {
        this.data = data;
    }
}
