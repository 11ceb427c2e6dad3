/*
 * Holds the full detail of one observation note: the note model, the children it concerns, its
 * media resources, its lesson plan, a flat list of observer nodes, and per-child observation data.
 * Besides these it carries a skip_code and a retry counter alongside a fixed limit of three.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Entity;
import com.jalmeza.android.teacherpublic.db.NoteChildModel;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteObserverNodeModel;

import java.util.List;

public class ObserverNoteDetailBean extends Entity {

    /**
     * Fixed limit of three tries; this class never compares retrytimes with it.
     */
    public static final int MAX_RETRY_TIMES = 3;

    private int skip_code;

    /**
     * note_id : 10245
     * year_id : 10
     * account_id : 21
     * type : 2
     * lesson_plan_id : 2
     * teach_plan_id : 0
     * teach_area_id : 0
     * title : 活动不积极，怎么办
     * agenda_id : 0
     * content : 考虑一：让孩子在课堂上有足够的权利做自己喜欢做的事情
     * duration : 0
     * add_time : 1478683904
     * view_range : [{"id":"1","type":"1"}]
     */

    private NoteModel note;
    /**
     * child_id : 10842
     * class_id : 10
     * sex : 2
     * birth_date : 1970-01-01
     * realname :
     */

    private List<NoteChildModel> child;
    private ObserverNoteDetailResourceBean resource;
    private ObserverNoteLessonPlan lesson_plan;
    /**
     * A flat list of observer nodes, while observation_data below groups the same node model type
     * under each child id.
     */
    private List<NoteObserverNodeModel> observernodes;

    /**
     * These accessors sit above the field they use, which is declared further down.
     */
    public List<ObserverItemBean> getObservation_data() {
        return observation_data;
    }

    public void setObservation_data(List<ObserverItemBean> observation_data) {
        this.observation_data = observation_data;
    }

    private List<ObserverItemBean> observation_data;
    /**
     * Counts tries; starts at 0 and changes only through its setter.
     */
    private int retrytimes;

    public NoteModel getNote() {
        return note;
    }

    public void setNote(NoteModel note) {
        this.note = note;
    }

    public List<NoteChildModel> getChild() {
        return child;
    }

    public void setChild(List<NoteChildModel> child) {
        this.child = child;
    }

    public ObserverNoteDetailResourceBean getResource() {
        return resource;
    }

    public void setResource(ObserverNoteDetailResourceBean resource) {
        this.resource = resource;
    }

    public ObserverNoteLessonPlan getLesson_plan() {
        return lesson_plan;
    }

    public void setLesson_plan(ObserverNoteLessonPlan lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    public List<NoteObserverNodeModel> getObservernodes() {
        return observernodes;
    }

    public void setObservernodes(List<NoteObserverNodeModel> observernodes) {
        this.observernodes = observernodes;
    }

    public int getSkip_code() {
        return skip_code;
    }

    public void setSkip_code(int skip_code) {
        this.skip_code = skip_code;
    }

    /**
     * Lists skip_code, note, child, resource, lesson_plan and observernodes, but leaves out
     * observation_data and retrytimes.
     */
    @Override
    public String toString() {
        return "ObserverNoteDetailBean{" +
                "skip_code=" + skip_code +
                ", note=" + note +
                ", child=" + child +
                ", resource=" + resource +
                ", lesson_plan=" + lesson_plan +
                ", observernodes=" + observernodes +
                '}';
    }

    public int getRetrytimes() {
        return retrytimes;
    }

    public void setRetrytimes(int retrytimes) {
        this.retrytimes = retrytimes;
    }
}
