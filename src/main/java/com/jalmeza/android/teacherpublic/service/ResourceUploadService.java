/*
 * Uploads a note's image and audio resources and its video with its cover, then marks the note as
 * synced. Callers build the start extras with getSyncSBundle. On the IntentService worker thread,
 * onHandleIntent starts every upload and blocks until the shared CountDownLatch reaches zero; each
 * upload counts it down when it finishes. Failed images and audio go into a list, while the video
 * and cover results live in videoState and coverState, which saveVideo keeps in step. If anything
 * failed, the service either re-uploads just the cover or starts itself again with the failed
 * part.
 */
package com.jalmeza.android.teacherpublic.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.jalmeza.android.teacherpublic.base.ServiceCallback;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.db.ResourceManager;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 资源上传服务
 */
public class ResourceUploadService extends IntentService {
    private static final String TAG = "ResourceUploadService";
    /**
     * True once the video has a resource id; set by uploadVideo and saveVideo and read after the
     * latch opens.
     */
    private boolean videoState;
    /**
     * True once the cover has an id; both flags start false and are set true directly when the
     * intent carries no video.
     */
    private boolean coverState;

    /**
     * The video handled by the current intent; saveVideo writes the returned ids into it.
     */
    NoteResourceModel videoModel;

    public ResourceUploadService(String name) {
        super(name);
    }

    /**
     * The system creates the service through this no-argument constructor; the worker thread is
     * named after TAG.
     */
    public ResourceUploadService() {
        this(TAG);
    }


    /**
     * Builds the extras that onHandleIntent reads back under the same keys: "data", "videoData",
     * "note" and "callback". A null noteModel throws. A null list or video leaves its key out, so
     * onHandleIntent reads null for it. The list is cast to Serializable, so it must be a
     * serializable List such as ArrayList.
     */
    public static Bundle getSyncSBundle(NoteModel noteModel,List<NoteResourceModel> data,
                                        NoteResourceModel videoModel,ServiceCallback mCallback){
        if (noteModel==null) {
            throw new IllegalArgumentException("noteModel can't be null !");
        }
        Bundle bundle = new Bundle();
        if (data!=null) {
            bundle.putSerializable("data", (Serializable) data);
        }
        if (videoModel != null) {
            bundle.putSerializable("videoData", videoModel);
        }
        bundle.putSerializable("note", noteModel);
        bundle.putParcelable("callback",mCallback);
        return bundle;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        GLogger.eSuper("start Service");
        ServiceCallback callback = intent.getParcelableExtra("callback");
        NoteModel noteModel= (NoteModel) intent.getSerializableExtra("note");

        List<NoteResourceModel> data = (List<NoteResourceModel>) intent.getSerializableExtra("data");
        videoModel= (NoteResourceModel) intent.getSerializableExtra("videoData");
        ResourceManager manager = ResourceManager.getInstance();
        final List<NoteResourceModel> failedResources = new ArrayList<>();
        // Example: three resources and a video give a count of 3 + 2 = 5, and await returns only
        // after five countDown calls from the upload paths below.
        int count = data == null ? 0 : data.size();
        // the video counts twice: once for the video itself and once for its cover
        count += videoModel == null ? 0 : 2;
        GLogger.eSuper("count == " +count);
        CountDownLatch latch  = new CountDownLatch(count);
        if(data!=null){
            uploadResource(data,manager,failedResources,callback,latch);
        }
        if (videoModel != null) {
              uploadVideo(videoModel, manager, failedResources, callback, latch);
              uploadCover(videoModel,latch);
        } else {
            // Without a video there is nothing for these two flags to wait on, so they start true
            // and only the resource list decides success.
            videoState = true;
            coverState = true;
        }

        try {
            // Blocks this worker thread until the count reaches zero, so the upload callbacks must
            // run on some other thread or the wait would never end.
            latch.await();
            if (failedResources.isEmpty() &&videoState&&coverState) {
                noteModel.setSyncstauts(NoteModel.SYNC_STATUS_BOTH);
                if (callback != null) {
                    callback.onUploadSuccess(data,videoModel);
                }
                GLogger.eSuper(TAG,"upload success");
            } else {
                // Only the cover failed. The note is still marked synced, and the cover is
                // uploaded once more without a latch, so this run waits for nothing and starts no
                // retry.
                if(!coverState&&videoState&&failedResources.isEmpty()){
                    noteModel.setSyncstauts(NoteModel.SYNC_STATUS_BOTH);
                    uploadCover(videoModel,null);
                    return;
                }
                // Retry: the service starts itself again with just the failed resources and the
                // video, if the video still has no id, but only when that is less than this run
                // had (the video counting twice, as in count). A run where every upload failed
                // (server down) would otherwise start the same run again without end.
                stopSelf();
                // Example: with count 5 (three resources and a video), one failed image and an
                // uploaded video give 1 < 5, so a retry runs with just that image. Three failed
                // images and a failed video give 3 + 2 = 5, which is not less than 5, so no retry
                // runs.
                if (failedResources.size() + (videoState ? 0 : 2) < count) {
                    Intent intentService = new Intent(ResourceUploadService.this, getClass());
                    // Passing null leaves that key out of the new bundle, so the next run skips
                    // that part and counts only what it is given; the same note and callback go
                    // with it.
                    intentService.putExtras(getSyncSBundle(noteModel,
                            failedResources.isEmpty() ? null : failedResources,
                            videoState ? null : videoModel, callback));
                    startService(intentService);
                }
                GLogger.eSuper(TAG,"upload Failed");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a returned id into either the cover or the video resource id, then sets both flags
     * from whether each field is now non-empty. An earlier cover id therefore keeps coverState
     * true when only the video id arrives.
     */
    private void saveVideo(String resourceId, boolean isCoverId) {
        if (isCoverId) {
            videoModel.setCover(resourceId);
        } else {
            videoModel.setResource_id(resourceId);
        }
        GLogger.eSuper(TAG,"cover = " + videoModel.getCover());
        GLogger.eSuper(TAG,"video = " + videoModel.getResource_id());
        if (TextUtils.isEmpty(videoModel.getCover())) {
            coverState=false;
        }else
            coverState=true;
        if (TextUtils.isEmpty(videoModel.getResource_id())) {
            videoState=false;
        }else
            videoState=true;
    }

    /**
     * Starts one asynchronous upload per image or audio resource that has no id yet. Every other
     * entry counts the latch down at once, so each list entry accounts for one count.
     */
    private void uploadResource(List<NoteResourceModel> data, ResourceManager manager,
                                final List<NoteResourceModel> failedResources, final ServiceCallback callback, final CountDownLatch countDownLatch) {
        // A one-element array, so the current item can be read inside the loop. Each
        // UploadCallback is given model[0] when it is built, so it keeps its own resource even
        // after the slot changes on the next pass.
        final NoteResourceModel[] model = new NoteResourceModel[1];
        int len = data.size();
        for (int i = 0; i < len; i++) {
            model[0] = data.get(i);
            ResourceManager resourceManager = ResourceManager.getInstance();
            // Only images and audio are uploaded; one that already has a resource_id counts the
            // latch down without uploading.
            if (TextUtils.equals(model[0].getType(), NoteResourceModel.RESTYPE_IMG)
                    || TextUtils.equals(model[0].getType(), NoteResourceModel.RESTYPE_AUDIO)) {
                      if (TextUtils.isEmpty(model[0].getResource_id())) {
                           resourceManager.upload(model[0], new UploadCallback(model[0],callback,countDownLatch,failedResources));
                      } else {
                      countDownLatch.countDown();
                      }
            } else {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Listener for one image or audio upload. The start-of-upload response carries the resource
     * id. That response, or an error, or a failure each counts the latch down, and the resource is
     * recorded as failed unless an id came back; onSuccess only logs.
     */
    static class UploadCallback implements UFileUploadTool.UpLoadPerListener<Pair<String, String>>{

        private final ServiceCallback incallback;
        private final CountDownLatch countDownLatch;
        private final List<NoteResourceModel> failedResources;
        private final NoteResourceModel model;

        public UploadCallback(NoteResourceModel resourceModel,ServiceCallback callback, CountDownLatch latch, List<NoteResourceModel> failedRes){
            model=resourceModel;
            incallback=callback;
            countDownLatch=latch;
            failedResources=failedRes;
        }

        @Override
        public void onPreUpLoad(Pair<String, String> response) {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            // A missing pair or an empty key counts as failure, so the resource goes into the
            // retry list.
            if (response == null||TextUtils.isEmpty(response.first)) {
                GLogger.eSuper(TAG,"上传资源失败,服务器返回参数：");
                failedResources.add(model);
            } else {
                GLogger.dSuper("onPreUpLoad", "key: " + response.first + " -- second: " + response.second);
                // Storing the id lets a later run skip this resource, since uploadResource uploads
                // only items with no id.
                model.setResource_id(response.first);
                model.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATBOTH);
            }
            if (incallback != null) {
                // Progress is reported as 100 for this resource type whether or not an id came
                // back.
                incallback.onProcessResource(model.getType(),100);
            }
        }
        @Override
        public void onSuccess(Pair<String, String> response) {
            GLogger.dSuper("onSuccess", "key: " + response.first + " -- second: " + response.second);
        }
        @Override
        public void onError(Exception exception) {
            GLogger.eSuper(TAG,"上传资源失败");
            failedResources.add(model);
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
        @Override
        public void onFailure(int code, String message) {
            failedResources.add(model);
            GLogger.eSuper(TAG,"上传资源失败");
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Uploads the video when it has no resource id yet. The start-of-upload response only reports
     * progress 0; onSuccess, onError and onFailure count the latch down. A video that already has
     * an id sets videoState and counts down at once.
     */
    private void uploadVideo(NoteResourceModel noteResourceModel, ResourceManager manager,
                             final List<NoteResourceModel> failedResources, final ServiceCallback callback, final CountDownLatch countDownLatch) {
        if(TextUtils.isEmpty(noteResourceModel.getResource_id()))
        {
            manager.upload(noteResourceModel, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onPreUpLoad(Pair<String, String> response) {
                    GLogger.eSuper(TAG, "上传开始！！！");
                    if (callback != null) {
                        callback.onProcessResource(NoteResourceModel.RESTYPE_VIDEO, 0);
                    }
                }

                @Override
                public void onSuccess(Pair<String, String> response) {
                    GLogger.eSuper(TAG, "上传成功！！！");
                    // Counted down after the response is checked; an empty key leaves videoState
                    // unchanged.
                    if (response == null || TextUtils.isEmpty(response.first)) {
                        GLogger.eSuper(TAG, "上传资源失败,服务器返回参数：");
                    } else {
                        videoState=true;
                        noteResourceModel.setResource_id(response.first);
                        noteResourceModel.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATBOTH);
                        saveVideo(response.first, false);
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    GLogger.eSuper(TAG, "上传失败！！！");
                    countDownLatch.countDown();
                }

                @Override
                public void onFailure(int stateCode, String msg) {
                    GLogger.eSuper("message = " + msg);
                    countDownLatch.countDown();
                }
            });
        }else {
            videoState=true;
            countDownLatch.countDown();
        }



    }

    /**
     * Uploads the cover image through CommonService and accounts for the video's second latch
     * count. The latch is null in the cover-only retry from onHandleIntent, and then nothing waits
     * for the result.
     */
    private void uploadCover(final NoteResourceModel coverModel, final CountDownLatch countDownLatch) {
        if(coverModel==null)
            return;
        // The cover is skipped when its sync status is SYNC_STATUS_SERVER, or when it is
        // SYNCSATUS_ATBOTH and both states are already true.
        if ((videoState&&coverState&&coverModel.getResource_syncstauts()==NoteResourceModel.SYNCSATUS_ATBOTH)||coverModel.getResource_syncstauts()==NoteResourceModel.SYNC_STATUS_SERVER){
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            coverState=true;
            return;
        }
        if (TextUtils.isEmpty(coverModel.getCover())) {
            // The local path comes from resource_translate, falling back to cover_url; with
            // neither, the cover counts down and coverState keeps its value.
            String resource_translate = coverModel.getResource_translate();
            if (TextUtils.isEmpty(resource_translate)) {
                resource_translate = coverModel.getCover_url();
            }
            if (TextUtils.isEmpty(resource_translate)) {
                GLogger.eSuper("resource_translate is null !!! ");
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                return;
            }
            resource_translate = resource_translate.replace("file://", "");
            resource_translate = resource_translate.replace("file:/", "");
            File file = new File(resource_translate);
            CommonService.getInstance().uploadRecordResource(file, 0,new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                @Override
                public void onPreUpLoad(Pair<String, String> response) {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                    // Here success needs a non-empty second value, which becomes cover_url, while
                    // resource uploads check the key instead; the key becomes the cover id.
                    if (response != null && !TextUtils.isEmpty(response.second)) {
                        GLogger.dSuper("onPreUpLoad", "key: " + response.first + " -- second: " + response.second);
                        coverState=true;
                        coverModel.setCover(response.first);
                        coverModel.setCover_url(response.second);
                        saveVideo(response.first, true);
                    } else {
                        GLogger.eSuper(TAG,"上传资源失败,服务器返回参数：");
                    }
                }

                @Override
                public void onSuccess(Pair<String, String> response) {
                    GLogger.dSuper("onSuccess", "key: " + response.first + " -- second: " + response.second);
                }

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                    GLogger.eSuper("OnError");
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    GLogger.eSuper("OnError");
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                }
            });
        } else {
            // The cover already has an id, so no upload is needed.
            coverState=true;
            countDownLatch.countDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLogger.eSuper("destroy service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only logs the start id; IntentService still queues the intent for onHandleIntent.
        GLogger.eSuper("start command "+startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
