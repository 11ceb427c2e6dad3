/*
 * Shows a read-only preview of a record before it is published, then hands its media to an upload
 * service and commits the record to the server. openActivityForResult packs the note, children,
 * observation groups and the image, video and audio groups into extras, and onCreate reads them
 * back. initView turns them into a typed row list for RecordPreviewAdapter. Pressing publish
 * checks storage permission, prepares directories and calls sendNote, which starts
 * ResourceUploadService with a parcelable ServiceCallBackImpl2. That callback reports progress to
 * the dialog through the static activity field, posts the commit request, and finishes the screen
 * with RESULT_OK or RESULT_CANCELED.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.RecordPreviewAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.ServiceCallback;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.CommitRecordResult;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObservationDataBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteObserverNodeModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.service.ResourceUploadService;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonSquareLoadingDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecordPreviewActivity extends BaseActivity {
    /**
     * The record being previewed. Its content text becomes a preview row, and its guid and record
     * type drive the observation JSON built in getChoseObserverNode.
     */
    private NoteModel noteModel;

    private List<ChildInfoBean> mChildren;
    /**
     * Observation groups passed in by the caller. initView trims each group's data in place down
     * to its chosen entries, so getChoseObserverNode later reads the trimmed lists.
     */
    private List<RecordTypeBean> mObserverList;
    /**
     * Image group. initView appends the first video to its data list, creating the group with type
     * 3 if it was absent, so it becomes the combined image-and-video row.
     */
    private RecordTypeBean mImages;
    private RecordTypeBean mVideos;
    private RecordTypeBean mAudios;

    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;

    private RecordPreviewAdapter mAdapter;

    /**
     * Rows handed to the adapter, in display order: note, observation groups, text, images with
     * video, then audio.
     */
    private List<RecordTypeBean> mData;

    /**
     * Request code passed to startActivityForResult; the calling screen compares against it when
     * this screen returns RESULT_OK or RESULT_CANCELED.
     */
    public final static int REQUEST_CODE = 168;

    public static void openActivityForResult(Activity activity, NoteModel note, List<ChildInfoBean> children, List<RecordTypeBean> observerList,
                                             RecordTypeBean images, RecordTypeBean videos, RecordTypeBean audios) {
        // The keys put here must match the ones onCreate reads. The list casts rely on the runtime
        // lists being serializable, such as ArrayList.
        Intent intent = new Intent(activity, RecordPreviewActivity.class);
        Bundle argument = new Bundle();
        argument.putSerializable("note",note);
        argument.putSerializable("children", (Serializable) children);
        argument.putSerializable("observer", (Serializable) observerList);
        argument.putSerializable("images",(Serializable)images);
        argument.putSerializable("videos",videos);
        argument.putSerializable("audios",audios);
        intent.putExtras(argument);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is nothing to preview, so the screen logs and closes before
        // building any view.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            noteModel = (NoteModel) bundle.getSerializable("note");
            mChildren = (List<ChildInfoBean>) bundle.getSerializable("children");
            mObserverList = (List<RecordTypeBean>) bundle.getSerializable("observer");
            mImages = (RecordTypeBean) bundle.getSerializable("images");
            mVideos = (RecordTypeBean) bundle.getSerializable("videos");
            mAudios = (RecordTypeBean) bundle.getSerializable("audios");
        } else {
            GLogger.eSuper("arguments is null");
            finish();
            return;
        }

        GLogger.eSuper("note model : "+noteModel.toString());

        initView();

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance. A newer preview
        // screen that has since started a publish keeps its link to the upload callback.
        if (ServiceCallBackImpl2.activity == this) {
            ServiceCallBackImpl2.activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * Builds the header and the row list. Row types used here are 1 for the note with its
     * children, 8 or 9 for observation groups, and 2 for the content text, plus the image, video
     * and audio groups as passed in.
     */
    private void initView(){
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_observernote_publish_preview);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_black_back_x);
        iv_head_left.setOnClickListener(v -> finish());

        // The preview is a fixed list, so pull-to-refresh and load-more are turned off.
        mContentRv.setLoadingMoreEnabled(false);
        mContentRv.setPullRefreshEnabled(false);

        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecordPreviewAdapter(mContext);
        mContentRv.setAdapter(mAdapter);

        mData = new ArrayList<>();

        List<NoteModel> notes = new ArrayList<>(1);
        notes.add(noteModel);
        RecordTypeBean typeNote = new RecordTypeBean(1, notes);
        typeNote.setChildren(mChildren);
        mData.add(typeNote);

        // Each group keeps only the entries whose isChose is true. A group with none chosen is
        // left out of the preview but keeps its full data, because setData is called only when
        // something was chosen.
        if (null != mObserverList && !mObserverList.isEmpty()) {
            List<RecordTypeBean> observerNotes = new ArrayList<>();
            for (int i = 0; i < mObserverList.size(); i++) {
                RecordTypeBean observer = mObserverList.get(i);
                List<ObservationBean> observers = observer.getData();
                List<ObservationBean> noteCaches = new ArrayList<>();
                int max = observers.size();
                for (int j = 0; j < max; j++) {
                    ObservationBean observerNote = observers.get(j);
                    if (observerNote.isChose()) {
                        noteCaches.add(observerNote);
                    }
                }
                if (!noteCaches.isEmpty()) {
                    // A group tied to a child becomes type 8, and a group without a child becomes
                    // type 9. Example: groups for two children, each with one chosen entry, give
                    // two type 8 rows.
                    if (null != observer.getChild()) {
                        observer.setType(8);
                    } else {
                        observer.setType(9);
                    }
                    // This replaces the data on the caller's group object itself, so mObserverList
                    // now holds only the chosen entries for these groups.
                    observer.setData(noteCaches);
                    observerNotes.add(observer);
                }
            }
            mData.addAll(observerNotes);
        }

        String content = noteModel.getContent();
        if (!TextUtils.isEmpty(content)) {
            List<String> contents = new ArrayList<>(1);
            contents.add(content);
            RecordTypeBean typeContent = new RecordTypeBean(2, contents);
            mData.add(typeContent);
        }

        if (null != mImages && null != mImages.getData() && !mImages.getData().isEmpty()) {
            mData.add(mImages);
        }

        // Only the first video is merged into the image row. Example: images with two pictures
        // plus one video give a row of three items. With no image group, a new type 3 group
        // holding just the video is created and added. The contains check stops the image row
        // being added twice when it was already added above.
        if (null != mVideos && null != mVideos.getData() && !mVideos.getData().isEmpty()) {
            if(null == mImages){
                mImages = new RecordTypeBean();
                mImages.setType(3);
            }
            if (null == mImages.getData()) {
                ArrayList<NoteResourceModel> imagesAndVideos = new ArrayList<>();
                mImages.setData(imagesAndVideos);
            }
            mImages.getData().add(mVideos.getData().get(0));
            if (!mData.contains(mImages)){
                mData.add(mImages);
            }
        }

        if (null != mAudios && null != mAudios.getData() && !mAudios.getData().isEmpty()) {
            mData.add(mAudios);
        }
        mAdapter.setData(mData);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_record_preview;
    }

    @OnClick({R.id.publish_activity_tv})
    public void onClick(View v) {
        // Without write-storage permission, the request is made with code 100 and the click ends;
        // onPermissionsGranted then repeats the directory setup and sendNote.
        if (v.getId() == R.id.publish_activity_tv) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                EasyPermissions.requestPermissions(this, getString(R.string.common_sys_str_permission_sdcard_write_status),
                        100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                return;
            }

            // 初始化路径
            PathUtils.getInstance().initDirs("resource", "data", this);

            // Runs only after the directories are prepared, the same order onPermissionsGranted
            // uses.
            sendNote();
        }
    }

    /**
     * 发送笔记【正在上传】
     */
    private void sendNote() {

        // The dialog is shown first so that progress text from the callback has somewhere to go.
        showPublishDialog();

        // The preview video is passed to the service separately from uploadList.
        NoteResourceModel previewVideo = null;
        if (null != mVideos && null != mVideos.getData() && !mVideos.getData().isEmpty()) {
            previewVideo = (NoteResourceModel) mVideos.getData().get(0);
        }

        List<NoteResourceModel> uploadList = new ArrayList<>();
        if (null != mImages && null != mImages.getData() && !mImages.getData().isEmpty()) {
            uploadList.addAll(mImages.getData());

            // 上传列表中去除预览视频（预览视频会在视频列表中获取）
            if (null != previewVideo) {
                // Because initView merged the video into mImages, images of two pictures plus a
                // video give three items here. Removing the video leaves the two pictures, and the
                // video travels only as previewVideo.
                if (uploadList.contains(previewVideo)) {
                    uploadList.remove(previewVideo);
                }
            }

        }
        // Audio items follow the images. onUploadSuccess later splits the uploaded models back out
        // by their type strings "2" and "3".
        if (null != mAudios && null != mAudios.getData() && !mAudios.getData().isEmpty()) {
            uploadList.addAll(mAudios.getData());
        }

        Intent intent = new Intent(RecordPreviewActivity.this, ResourceUploadService.class);
        // Set before startService so that even the first progress callback finds this screen.
        ServiceCallBackImpl2.activity = this;
        // "1" marks a publish. The observation JSON is built now, from the trimmed groups, and
        // travels inside the parcelled callback.
        ServiceCallBackImpl2 callback = new ServiceCallBackImpl2(noteModel,"1",mChildren,getChoseObserverNode());
        Bundle bundle = ResourceUploadService.getSyncSBundle(noteModel, uploadList, previewVideo, callback);
        intent.putExtras(bundle);
        startService(intent);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the storage request from onClick uses code 100; a denial just shows a toast and
        // leaves the preview open.
        if (requestCode == 100) {
            ToastUtils.showToast(R.string.common_sys_str_permission_forbidden_sdcard_write_status);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 100) {
            PathUtils.getInstance().initDirs("resource", "data", this);
            sendNote();
        }
    }

    /**
     * Builds the observation_data JSON as a list of entries, each holding a child id and one item
     * per observation entry. Returns an empty string, not "[]", when the group list is null.
     */
    private String getChoseObserverNode() {
        List<ObservationDataBean> list = new ArrayList<>();
        // For individual records each group carries its own child, so one entry is built per group
        // using that child's id.
        if (noteModel.getRecord_type() == NoteModel.NOTE_RECORD_TYPE_ALONE) {
            // 个别类型的笔记
            if (mObserverList == null) {
                return "";
            }
            for (int i = 0, d = mObserverList.size(); i < d; i++) {
                RecordTypeBean type = mObserverList.get(i);
                ChildInfoBean childInfoBean = type.getChild();
                ObservationDataBean dataBean = new ObservationDataBean();
                dataBean.setChild_id(childInfoBean.getChild_id());
                List<ObservationDataBean.ObDataBean> obDataBeans = new ArrayList<>();
                dataBean.setOb_data(obDataBeans);
                // Every entry of the group is listed. An entry with no chosen item (choseItemId 0)
                // still adds an ObDataBean, just without an observation item id.
                for (int j = 0, k = type.getData().size(); j < k; j++) {
                    ObservationBean observationBean = (ObservationBean) type.getData().get(j);
                    NoteObserverNodeModel nodeModel = getNodeMode(observationBean, childInfoBean.getChild_id(), noteModel.getGuid());
                    ObservationDataBean.ObDataBean obDataBean = new ObservationDataBean.ObDataBean();
                    if (nodeModel != null) {
                        obDataBean.setObservation_item_id(nodeModel.getObservation_item_id());
                    }
                    obDataBeans.add(obDataBean);
                }
                list.add(dataBean);
            }
        } else {
            // 群组笔记
            if (mObserverList == null || mObserverList.isEmpty()) {
                return "";
            }
            // Group records share one group, so only the first is read.
            RecordTypeBean type = mObserverList.get(0);
            List<ObservationBean> observationBeans = type.getData();

            if (null != observationBeans && !observationBeans.isEmpty()) {

                // 当前班级下有孩子的情况
                if (null != mChildren && !mChildren.isEmpty()) {

                    for (int i = 0, d = mChildren.size(); i < d; i++) {
                        ObservationDataBean dataBean = new ObservationDataBean();
                        dataBean.setChild_id(mChildren.get(i).getChild_id());
                        List<ObservationDataBean.ObDataBean> obDataBeans = new ArrayList<>();
                        dataBean.setOb_data(obDataBeans);
                        for (int j = 0, k = observationBeans.size(); j < k; j++) {
                            ObservationBean observationBean = observationBeans.get(j);
                            NoteObserverNodeModel nodeModel = getNodeMode(observationBean, "-1", noteModel.getGuid());
                            ObservationDataBean.ObDataBean obDataBean = new ObservationDataBean.ObDataBean();
                            if (nodeModel != null) {
                                obDataBean.setObservation_item_id(nodeModel.getObservation_item_id());
                            }
                            obDataBeans.add(obDataBean);
                        }
                        list.add(dataBean);
                    }
                } else {

                    // With no children, a single entry with child id "-1" carries the items.
                    ObservationDataBean dataBean = new ObservationDataBean();
                    dataBean.setChild_id("-1");
                    List<ObservationDataBean.ObDataBean> obDataBeans = new ArrayList<>();
                    dataBean.setOb_data(obDataBeans);
                    for (int j = 0, k = observationBeans.size(); j < k; j++) {
                        ObservationBean observationBean = observationBeans.get(j);
                        NoteObserverNodeModel nodeModel = getNodeMode(observationBean, "-1", noteModel.getGuid());
                        ObservationDataBean.ObDataBean obDataBean = new ObservationDataBean.ObDataBean();
                        if (nodeModel != null) {
                            obDataBean.setObservation_item_id(nodeModel.getObservation_item_id());
                        }
                        obDataBeans.add(obDataBean);
                    }
                    list.add(dataBean);
                }
            }
        }
        // In the group branch, an empty observation list yields "[]" here, because the list stays
        // empty.
        return new Gson().toJson(list);
    }

    /**
     * Returns null when nothing was chosen (choseItemId 0). Otherwise it wraps the guid, the child
     * id, and the observation id and chosen node id as strings, with an empty id and "0" for the
     * detail flag. Callers read only getObservation_item_id from it.
     */
    private NoteObserverNodeModel getNodeMode(ObservationBean observationBean, String childId, String guid) {
        int node_id = observationBean.getChoseItemId();
        if (node_id == 0) {
            return null;
        }
        return new NoteObserverNodeModel(guid,
                "",     // id
                childId,
                observationBean.getObservation_id() + "",
                node_id + "",   // node

                // 详情是否显示
                0 + ""
        );
    }

    private CommonSquareLoadingDialog commonPublishDialog;

    private void showPublishDialog() {
        // A finishing activity can't show a dialog. A dialog that is already showing is kept
        // rather than replaced by a second one.
        if (isFinishing()) {
            return ;
        }

        if (null != commonPublishDialog && commonPublishDialog.isShowing()) {
            return;
        }

        commonPublishDialog = new CommonSquareLoadingDialog(mContext, getString(R.string.common_str_publishing));
        // Cancelling the dialog re-enables the header's right button; nothing here stops the
        // upload service.
        commonPublishDialog.setOnCancelListener(dialog -> tv_head_right_one.setEnabled(true));
        commonPublishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        commonPublishDialog.show();
    }

    private void completePublishDialog() {
        // Switches a showing dialog to its success state with the completion icon; a dismissed or
        // never-shown dialog is left alone.
        if (null != commonPublishDialog && commonPublishDialog.isShowing()) {
            commonPublishDialog.loadingComplete(getString(R.string.common_str_publish_success), R.drawable.icon_common_gallery_uploading_complete);
            commonPublishDialog.show();
        }
    }

    /**
     * The null checks let the callback call these helpers even if no dialog was ever created.
     */
    private void dismissPublishDialog() {
        if (null != commonPublishDialog) {
            commonPublishDialog.dismiss();
        }
    }

    private void updateShowTxt(String txt) {
        if (null != commonPublishDialog) {
            commonPublishDialog.updateShowTxt(txt);
        }
    }

    /**
     * Parcelable callback handed to ResourceUploadService. It carries the note, the publish flag,
     * the children and the observation JSON, which together are what onUploadSuccess needs to
     * build the commit request.
     */
    static class ServiceCallBackImpl2 implements ServiceCallback{

        /**
         * writeToParcel does not write this field. A copy rebuilt from a Parcel in the upload
         * service can reach this screen only through this static reference. Each result handler
         * sets it back to null after finishing the screen. A draft saved from the record screen
         * (BaseRecordActivity) has no preview screen: it is null then, and nothing is shown.
         */
        public static RecordPreviewActivity activity;

        private final NoteModel note;
        private final String publish;
        private List<ChildInfoBean> mChildren;
        private String mObserverStr;

        ServiceCallBackImpl2(NoteModel noteModel,String publish,List<ChildInfoBean> children,String observerStr){
            this.note = noteModel;
            this.publish = publish;
            this.mChildren = children;
            mObserverStr = observerStr;
        }

        @Override
        public void onProcessResource(String type, int process) {
            // Logs every report, even when no screen is attached.
            GLogger.dSuper("onProcessResource","resType: "+ type+" percent： "+process);
            if (activity == null) return;
            // Resource types are "2" for images, "4" for video and "3" for audio. Only 0 and 100
            // map to text; any other percentage passes null to updateShowTxt.
            if (TextUtils.equals("2", type)) {
                String showText = null;
                if (process == 0) {
                    showText = "正在处理图片";
                } else if (process == 100) {
                    showText = "图片处理完成";
                }
                activity.updateShowTxt(showText);
            } else if (TextUtils.equals("4", type)) {
                String showText = null;
                if (process == 0) {
                    showText = "正在处理视频";
                } else if (process == 100) {
                    showText = "视频处理完成";
                }
                activity.updateShowTxt(showText);
            } else if (TextUtils.equals("3", type)) {
                String showText = null;
                if (process == 0) {
                    showText = "正在处理语音";
                } else if (process == 100) {
                    showText = "语音处理完成";
                }
                activity.updateShowTxt(showText);
            }
        }

        @Override
        public void onUploadSuccess(List<NoteResourceModel> models, NoteResourceModel video) {
            if (activity != null) {
                activity.updateShowTxt("资源上传完成");
                activity.updateShowTxt("正在发布");
            }
            // Starts from the note's parameters and adds only the media keys that have values.
            // Example: one video, two pictures and no audio give video, video_cover and image,
            // with no audio key.
            Map<String , String> map = BaseRecordActivity.getNoteParams(note, mChildren);
            List<String> listVideos = new ArrayList<>();
            List<String>  listVideoCovers = new ArrayList<>();
            if (null != video) {
                listVideos.add(video.getResource_id());
                listVideoCovers.add(video.getCover());
                map.put("video", NoteModel.getCombReqStr(listVideos));
                map.put("video_cover", NoteModel.getCombReqStr(listVideoCovers));
            }
            if (null != models && !models.isEmpty()) {
                List<String> listPictures = new ArrayList<>();
                List<String> listAudios = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    // Models of any other type are skipped.
                    if (TextUtils.equals(models.get(i).getType(), "2")) {
                        listPictures.add(models.get(i).getResource_id());
                    } else if (TextUtils.equals(models.get(i).getType(), "3")) {
                        listAudios.add(models.get(i).getResource_id());
                    }
                }
                if (!listPictures.isEmpty()) {
                    map.put("image", NoteModel.getCombReqStr(listPictures));
                }

                if (!listAudios.isEmpty()) {
                    map.put("audio", NoteModel.getCombReqStr(listAudios));
                }
            }
            // observation_data is always sent, even when it is an empty string.
            map.put("observation_data", mObserverStr);
            // "1" from sendNote; "0" for a draft saved by BaseRecordActivity.
            map.put("is_publish", publish);
            // The commit runs whether or not a screen is attached, so the record is committed even
            // after the preview screen has gone.
            NetworkUtils.getInstance()
                    .createApiService()
                    .commitRecord(HttpConfig.getAccessTokenMap(), map)
                    .enqueue(new ResponeCallBack<CommitRecordResult>(false) {

                        // Shared by onError and onFailure; onSuccess posts its own new event.
                        private final ObserverDownloadOver event = new ObserverDownloadOver();
                        @Override
                        public void onSuccess(BaseBean<CommitRecordResult> bean) {
                            super.onSuccess(bean);
                            // The page-1 event is posted before the screen check, so listeners
                            // refresh even when no preview screen is attached.
                            ObserverDownloadOver firstPageOver = new ObserverDownloadOver();
                            firstPageOver.setCurrentPage(1);
                            EventBus.getDefault().post(firstPageOver);
                            if (activity == null) return;
                            ToastUtils.showToast(R.string.common_str_note_publish_success);
                            activity.dismissPublishDialog();
                            // Clearing the static field after finish lets the finished screen be
                            // released and stops later callbacks from touching it.
                            activity.setResult(RESULT_OK);
                            activity.finish();
                            activity = null;
                        }

                        @Override
                        public void onError(Exception e) {
                            // Error and failure post the same page-1 refresh event as success,
                            // but tell the user and return RESULT_CANCELED before finishing.
                            event.setCurrentPage(1);
                            EventBus.getDefault().post(event);
                            if (activity == null) return;
                            activity.dismissPublishDialog();
                            Toast.makeText(activity.getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
                            activity.setResult(RESULT_CANCELED);
                            activity.finish();
                            activity = null;
                        }

                        @Override
                        public void onFailure(int statusCode, String resultStr) {
                            // Same handling as onError.
                            event.setCurrentPage(1);
                            EventBus.getDefault().post(event);
                            if (activity == null) return;
                            activity.dismissPublishDialog();
                            Toast.makeText(activity.getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
                            activity.setResult(RESULT_CANCELED);
                            activity.finish();
                            activity = null;
                        }
                    });
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in the Parcel constructor: note, publish
         * flag, children, observation JSON. A null children list reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.note, flags);
            dest.writeString(this.publish);
            dest.writeTypedList(this.mChildren);
            dest.writeString(this.mObserverStr);
        }

        protected ServiceCallBackImpl2(Parcel in) {
            this.note = in.readParcelable(NoteModel.class.getClassLoader());
            this.publish = in.readString();
            this.mChildren = in.createTypedArrayList(ChildInfoBean.CREATOR);
            this.mObserverStr = in.readString();
        }

        /**
         * Used on the service side to rebuild the callback from the Parcel through the protected
         * constructor.
         */
        public static final Parcelable.Creator<ServiceCallBackImpl2> CREATOR = new Parcelable.Creator<ServiceCallBackImpl2>() {
            @Override
            public ServiceCallBackImpl2 createFromParcel(Parcel source) {
                return new ServiceCallBackImpl2(source);
            }

            @Override
            public ServiceCallBackImpl2[] newArray(int size) {
                return new ServiceCallBackImpl2[size];
            }
        };
    }
}
