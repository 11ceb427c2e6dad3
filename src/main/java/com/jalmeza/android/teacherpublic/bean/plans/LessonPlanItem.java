/*
 * The outer class is empty; its nested Data holds only a read-only plan resource id string.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

public class LessonPlanItem extends Base {

    public static class Data extends Base {
        private String plan_resource_id;

        public String getPlan_resource_id() {
            return plan_resource_id;
        }
    }
}
