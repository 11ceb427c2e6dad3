/*
 * Parcelable, so it can be put in a Bundle or Intent; receives upload completion with resource
 * models, and progress text with an integer value.
 */
package com.jalmeza.android.teacherpublic.base;

import android.os.Parcelable;

import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.List;

public interface ServiceCallback extends Parcelable {

    /**
     * 上传成功
     */
    void onUploadSuccess(List<NoteResourceModel> models, NoteResourceModel model);

    /**
     * 上传任务执行信息
     *
     * @param info 执行细览
     */
    void onProcessResource(String info, int progress);

}
