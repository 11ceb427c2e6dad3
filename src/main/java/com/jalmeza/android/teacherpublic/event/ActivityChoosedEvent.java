/*
 * Event object that carries a chosen activity as an id, a bean, or both. Each constructor sets
 * only the fields it is given and leaves the others null. The setters can change either field
 * after construction, and toString prints both fields.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;

/**
 * 活动选择事件发送者
 */
public class ActivityChoosedEvent {
    private String activityId;

    private ActivityBean activityBean;

    public ActivityBean getActivityBean() {
        return activityBean;
    }

    public ActivityChoosedEvent(String activityId, ActivityBean activityBean){
        super();
        this.activityId = activityId;
        this.activityBean = activityBean;
    }

    public void setActivityBean(ActivityBean activityBean) {
        this.activityBean = activityBean;
    }

    public ActivityChoosedEvent(ActivityBean activityBean){
        super();
        this.activityBean = activityBean;
    }

    /**
     * Leaves activityBean null, so a receiver of this form has only the id to go on.
     */
    public ActivityChoosedEvent(String activityId){
        super();
        this.activityId=activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        return "ActivityChoosedEvent{" +
                "activityBean='" + activityBean + '\'' +
                "activityId='" + activityId + '\'' +
                '}';
    }
}
