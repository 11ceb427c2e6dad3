/*
 * Carries base configuration whose only part is a week configuration, which reuses the week plan
 * content type for that object; toString prints it through that type's own toString.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanContentBean;

public class BaseConfigBean extends Base {
    /**
     * week_config : {"week_theme":"","week_study":""}
     */

    private WeekPlanContentBean week_config;

    /**
     * Returns null when no week configuration was set.
     */
    public WeekPlanContentBean getWeek_config() {
        return week_config;
    }

    public void setWeek_config(WeekPlanContentBean week_config) {
        this.week_config = week_config;
    }

    @Override
    public String toString() {
        return "BaseConfigBean{" +
                "week_config=" + week_config +
                '}';
    }
}
