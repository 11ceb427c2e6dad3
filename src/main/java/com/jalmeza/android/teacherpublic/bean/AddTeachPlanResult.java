/*
 * Result holder carrying the created teach plan ids as strings; the list is null until set.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class AddTeachPlanResult extends Base {
    private List<String> teach_plan_id;

    public List<String> getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(List<String> teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }
}
