/*
 * Stores one chosen observation item as a row of the ActiveAndroid table gc_noteobservernodemodel,
 * keyed to a note by guid and tagged with a lesson plan and a child. NoteModel.getNoteMap loads
 * these rows through NoteDBHelper by guid and lesson id. getObserverNodeChoiced then reads each
 * row's child_id and observation_item_id to build the observation_data JSON.
 */
package com.jalmeza.android.teacherpublic.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * The guid column ties each row to the NoteModel of the same guid.
 */
@Table(name = "gc_noteobservernodemodel")
public class NoteObserverNodeModel extends Model implements Serializable {

    @Column(name = "guid")
    private String guid;

    @Column(name = "lesson_plan_id")
    private String lesson_plan_id;
    @Column(name = "child_id")
    private String child_id;
    @Column(name = "observation_id")
    private String observation_id;

    @Column(name = "observation_item_id")
    private String observation_item_id;
    @Column(name = "sort")
    private String sort;


    /**
     * Sets all six stored columns; sort is kept as a String, so ordering by this column would
     * compare it as text.
     */
    public NoteObserverNodeModel(String guid, String lesson_plan_id, String child_id,
                                 String observation_id,
                                 String observation_item_id, String sort) {
        this.guid = guid;
        this.lesson_plan_id = lesson_plan_id;
        this.child_id = child_id;
        this.observation_id = observation_id;
        this.observation_item_id = observation_item_id;
        this.sort = sort;
    }


    /**
     * Returns a new instance built from the same six column values through the full constructor.
     */
    @Override
    public NoteObserverNodeModel clone() {
        return new NoteObserverNodeModel(this.guid, this.lesson_plan_id, this.child_id,
                this.observation_id, this.observation_item_id, this.sort);
    }

    /**
     * Public no-argument constructor, which ActiveAndroid needs to build instances when it loads
     * rows.
     */
    public NoteObserverNodeModel() {


    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getObservation_id() {
        return observation_id;
    }

    public void setObservation_id(String observation_id) {
        this.observation_id = observation_id;
    }

    public String getObservation_item_id() {
        return observation_item_id;
    }

    public void setObservation_item_id(String observation_item_id) {
        this.observation_item_id = observation_item_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "NoteObserverNodeModel{" +
                "guid='" + guid + '\'' +
                ", lesson_plan_id='" + lesson_plan_id + '\'' +
                ", observation_id='" + observation_id + '\'' +
                ", observation_item_id='" + observation_item_id + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }
}
