/*
 * Pairs a child id with that child's observation node models, as one entry of a note detail's
 * observation data.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Entity;
import com.jalmeza.android.teacherpublic.db.NoteObserverNodeModel;

import java.util.List;

public class ObserverItemBean extends Entity {
    private String child_id;
    private List<NoteObserverNodeModel> ob_data;


    public List<NoteObserverNodeModel> getOb_data() {
        return ob_data;
    }

    public void setOb_data(List<NoteObserverNodeModel> ob_data) {
        this.ob_data = ob_data;
    }

    /**
     * Leaves child_id and ob_data null until the setters fill them.
     */
    public ObserverItemBean() {

    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show here.
     */
    public ObserverItemBean(String childId, List<NoteObserverNodeModel> noteObserverNodeModels) {
        child_id = childId;
        ob_data = noteObserverNodeModels;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }
}
