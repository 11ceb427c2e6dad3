/*
 * Maps each column of the gc_notechildmodel table to one string field through ActiveAndroid's
 * Model base, which does the reading and writing of rows. Values are kept exactly as stored or as
 * they arrive from JSON, with no parsing or checks. The getters and setters only pass them
 * through.
 */
package com.jalmeza.android.teacherpublic.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * One row for each child linked to a note, keyed by the note's guid and child_id. The same class
 * is read by Gson from the server's child lists of a note.
 */
@Table(name = "gc_notechildmodel")
public class NoteChildModel extends Model implements Serializable {

    @Column(name = "guid")
    private String guid;

    @Column(name = "child_id")
    private String child_id;

    @Column(name = "name")
    private String name;

    @Column(name = "nickname")
    private String nickname;

    @Column(name = "head")
    private String head;

    /**
     * Kept as text; no date format is checked here.
     */
    @Column(name = "add_time")
    private String add_time;

    /**
     * Needed by ActiveAndroid and Gson, which build an empty object and then fill its fields.
     */
    public NoteChildModel() {
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Lists all six columns but not Model's row id.
     */
    @Override
    public String toString() {
        return "NoteChildModel{" +
                "guid='" + guid + '\'' +
                ", child_id='" + child_id + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", head='" + head + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
