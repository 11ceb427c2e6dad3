/*
 * Turns locally stored note data into a NoteBean. The constructor captures the children, note
 * model, resource models, video model and observation list; setBean then writes all of them into
 * the NoteBean it receives, building fresh audio, image and video lists and a snapshot. The data
 * must be supplied first, because setBean is where the copy happens.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.ArrayList;
import java.util.List;

public class RecordBean {

    private final List<ChildInfoBean> mChildInfoBeans;
    private final NoteModel mNoteModel;
    private final List<NoteResourceModel> mResourceModels;
    private final NoteResourceModel mVideoModel;
    private final List<NoteBean.SnapshotBean.ObservationListBean> mListBeans;
    private NoteBean bean;

    /**
     * Fields are final and set only here, so each RecordBean carries one fixed set of data into
     * every setBean call.
     */
    public RecordBean(List<ChildInfoBean> childInfoBeans, NoteModel noteModel, List<NoteResourceModel> resourceModels, NoteResourceModel videoModel, List<NoteBean.SnapshotBean.ObservationListBean> listBeans){
        mChildInfoBeans = childInfoBeans;
        mNoteModel = noteModel;
        mResourceModels = resourceModels;
        mVideoModel = videoModel;
        mListBeans = listBeans;

    }

    public NoteBean getBean() {
        return bean;
    }

    public void setBean(NoteBean bean) {
        this.bean = bean;
        // A null bean clears the stored one and copies nothing.
        if (bean==null){
            return;
        }
        bean.setChildren(mChildInfoBeans);
        this.bean.setContent(mNoteModel.getContent());
        this.bean.setLesson_plan_id(mNoteModel.getLesson_plan_id());
        this.bean.setTitle(mNoteModel.getTitle());
        this.bean.setNote_id(mNoteModel.getNote_id());
        this.bean.setRecord_type(mNoteModel.getRecord_type());
        this.bean.setType(mNoteModel.getType());
        this.bean.setTeach_area_id(mNoteModel.getTeach_area_id());
        this.bean.setTeach_plan_id(mNoteModel.getTeach_plan_id());

        // This value is overwritten further down by the current time.
        this.bean.setUpdate_time(mNoteModel.getUpdate_time());

        NoteBean.ResourceBean resourceBean = new NoteBean.ResourceBean();
        this.bean.setResource(resourceBean);
        List<NoteBean.ResourceBean.ResourceItemBean> audio = new ArrayList<>();
        List<NoteBean.ResourceBean.ResourceItemBean> image = new ArrayList<>();
        List<NoteBean.ResourceBean.ResourceItemBean> video = new ArrayList<>();
        resourceBean.setAudio(audio);
        resourceBean.setImage(image);
        resourceBean.setVideo(video);
        // Resource models are sorted by type string: "3" goes to audio, "2" to image, and any
        // other type, or null, is dropped.
        if (mResourceModels!=null){
            for (int i = 0; i < mResourceModels.size(); i++) {
                NoteBean.ResourceBean.ResourceItemBean resourceItemBean = new NoteBean.ResourceBean.ResourceItemBean();
                NoteResourceModel model = mResourceModels.get(i);
                resourceItemBean.setUrl(model.getUrl());
                resourceItemBean.setResource_id(model.getResource_id());
                if (TextUtils.equals(model.getType(),"3")){//audio
                    audio.add(resourceItemBean);
                }else if(TextUtils.equals(model.getType(),"2")){//image
                    image.add(resourceItemBean);
                }
            }
        }
        // The video comes only from the separate video model, never from the resource list, and
        // unlike audio and image it also copies the cover fields.
        if (mVideoModel!=null){//video
            NoteBean.ResourceBean.ResourceItemBean resourceItemBean = new NoteBean.ResourceBean.ResourceItemBean();
            resourceItemBean.setUrl(mVideoModel.getUrl());
            resourceItemBean.setResource_id(mVideoModel.getResource_id());

            resourceItemBean.setCover_url(mVideoModel.getCover_url());
            resourceItemBean.setCover(mVideoModel.getCover());
            video.add(resourceItemBean);
        }

        // The final update time is the current Unix time in seconds; e.g. 1700000000123 ms divides
        // to 1700000000.
        this.bean.setUpdate_time(System.currentTimeMillis()/1000);

        // The snapshot wraps the observation list as passed in, which may be null.
        NoteBean.SnapshotBean snapshotBean = new NoteBean.SnapshotBean();
        snapshotBean.setObservation(mListBeans);
        this.bean.setSnapshot(snapshotBean);
    }
}
