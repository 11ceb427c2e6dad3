package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Three ints for audio, image and video, set by the constructor and read back through getters;
 * each is 0 when the no-argument constructor is used.
 */
public class ObserverNoteResourceListBean extends Base {
    private int audio;
    private int image;
    private int video;

    public int getAudio() {
        return audio;
    }

    public int getImage() {
        return image;
    }

    public int getVideo() {
        return video;
    }

public ObserverNoteResourceListBean() {
}

/**
 * Arguments come in image, audio, video order, not the audio-first field order; swapping them
 * mixes up the values.
 */
public ObserverNoteResourceListBean(int image, int audio, int video) {
    this.image = image;
    this.audio = audio;
    this.video = video;
}
}
