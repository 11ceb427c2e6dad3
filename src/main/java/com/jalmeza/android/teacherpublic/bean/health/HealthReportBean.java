/*
 * Health report as a small tree. The report has a name, a parent, an int add_time and a list of
 * HInfoBean entries. Each entry has a title, a value, a type and an option list of HInfoOption
 * label-value pairs. All three types expose getters only.
 */
package com.jalmeza.android.teacherpublic.bean.health;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class HealthReportBean extends Base {
    private List<HInfoBean> content;
    private String name;
    private String parent;
    /**
     * add_time is an int, so widen it to long before scaling it, for example by 1000.
     */
    private int add_time;

    public List<HInfoBean> getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public int getAdd_time() {
        return add_time;
    }

    public static class HInfoBean extends Base {
        private String title;
        private String value;
        private List<HInfoOption> option;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public List<HInfoOption> getOption() {
            return option;
        }

        public String getType() {
            return type;
        }

        public static class HInfoOption extends Base {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
