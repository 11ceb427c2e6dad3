/*
 * Describes one row of a note list: the note, its children, its resource lists and its lesson
 * plan, plus a row kind saying whether the row is a title or a content entry.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Entity;
import com.jalmeza.android.teacherpublic.db.NoteChildModel;
import com.jalmeza.android.teacherpublic.db.NoteModel;

import java.util.List;

public class ObserverNoteListBean extends Entity {

    /**
     * Values for noteListType that tell a title row from a content row.
     */
    public static final String NOTELIST_TYPE_TITLE = "NOTE_LIST_TITLE";
    public static final String NOTELIST_TYPE_CONTENT = "NOTE_LIST_CONTENT";

    /**
     * The note this row shows, with child listing the children linked to it.
     */
    private NoteModel note;
    private List<NoteChildModel> child;
    /**
     * image : [{"resource_id":"62","cover":"","url":"...","type":"2"},{"resource_id":"63","cover":"","url":"...","type":"2"}]
     * audio : []
     * video : [{"resource_id":"61","cover":"...","url":"...","type":"1"}]
     */

    private ObserverNoteResourceListBean resource;
    /**
     * lesson_plan_id : 2
     * category_id : 2
     * model : 1
     * teach_plan_id : 0
     * program : {"theory_id":"1","program_id":"4","title":"教学计划1","description":"教学计划描述","enable":"1"}
     * category : {"category_id":"2","theory_id":"1","name":"语言能力","parent":"0"}
     */

    private ObserverNoteLessonPlan lesson_plan;
    /**
     * Defaults to content, so a bean is a content row until setNoteListType changes it, e.g. to
     * NOTELIST_TYPE_TITLE.
     */
    private String noteListType = NOTELIST_TYPE_CONTENT;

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

    public ObserverNoteResourceListBean getResource() {
        return resource;
    }

    public void setResource(ObserverNoteResourceListBean resource) {
        this.resource = resource;
    }

    public ObserverNoteLessonPlan getLesson_plan() {
        return lesson_plan;
    }

    public void setLesson_plan(ObserverNoteLessonPlan lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    public String getNoteListType() {
        return noteListType;
    }

    /**
     * Any String is accepted; nothing here limits it to the two constants.
     */
    public void setNoteListType(String noteListType) {
        this.noteListType = noteListType;
    }
}
