/*
 * Groups a note's media into image, audio and video lists of resource models, serving as the
 * resource part of a note's detail.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Entity;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.List;

public class ObserverNoteDetailResourceBean extends Entity{


    private List<NoteResourceModel> image;
    private List<NoteResourceModel> audio;
    private List<NoteResourceModel> video;

    /**
     * The only constructor, so every instance starts with the three lists it is given, stored as
     * they are; any of them may be null.
     */
    public ObserverNoteDetailResourceBean(List<NoteResourceModel> image, List<NoteResourceModel> audio, List<NoteResourceModel> video) {
        this.image = image;
        this.audio = audio;
        this.video = video;
    }

    public List<NoteResourceModel> getImage() {
        return image;
    }

    public void setImage(List<NoteResourceModel> image) {
        this.image = image;
    }

    public List<NoteResourceModel> getAudio() {
        return audio;
    }

    public void setAudio(List<NoteResourceModel> audio) {
        this.audio = audio;
    }

    public List<NoteResourceModel> getVideo() {
        return video;
    }

    public void setVideo(List<NoteResourceModel> video) {
        this.video = video;
    }
}
