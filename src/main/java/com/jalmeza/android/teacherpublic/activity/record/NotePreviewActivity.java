/*
 * Previews a note made of selected children, optional text, images with at most one video, and
 * audio, then publishes it. A caller starts it through openActivityForResult; onCreate reads the
 * extras and initView turns them into adapter rows. Tapping publish checks storage permission,
 * shows a loading dialog and starts uploadNoteResource on a background thread. That thread hands
 * each resource to onUpload and upload, then waits on a CountDownLatch until every upload callback
 * has counted down. commitNote then sends the uploaded URLs with the text, class id and child ids;
 * success posts an event, sets RESULT_OK and closes the screen, while failure puts the image list
 * back for another try.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.RecordPreviewAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.CommitRecordResult;
import com.jalmeza.android.teacherpublic.bean.UploadResultBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonSquareLoadingDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;
import com.iknow.android.features.compress.VideoCompressor;
import com.iknow.android.interfaces.VideoCompressListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * mImages, mVideos and mAudios are shared between the UI thread and the upload thread: upload
 * callbacks write each model's url or cover_url, and commitNote reads them only after the latch
 * has reached zero.
 */
public class NotePreviewActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    @BindView(R.id.publish_activity_tv)
    TextView mPublishActivityTv;

    private String mContent;
    private List<ChildInfoBean> mChildren;
    /**
     * Image row. After initView it also holds the first video model; commitNote takes it out and
     * restoreAfterCommitFailed puts it back, and the count in uploadNoteResource relies on the
     * video being in this list.
     */
    private RecordTypeBean mImages;
    private RecordTypeBean mVideos;
    private RecordTypeBean mAudios;
    /**
     * Adapter rows in order: children, optional text, images plus video, audio.
     */
    private List<RecordTypeBean> mData;
    private RecordPreviewAdapter mAdapter;
    private CommonSquareLoadingDialog commonPublishDialog;
    /**
     * Created along with the activity on the main thread, so anything posted to it (dialog
     * updates, the delayed commit) runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Packs the note parts under the keys onCreate reads and starts this screen with request code
     * 151; the caller gets RESULT_OK only after a successful commit. The children list must be
     * Serializable at runtime for the cast to succeed.
     */
    public static void openActivityForResult(Activity context, String content, RecordTypeBean images, RecordTypeBean videos, RecordTypeBean audios, List<ChildInfoBean> children) {
        Intent intent = new Intent(context, NotePreviewActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("videos", videos);
        intent.putExtra("audios", audios);
        intent.putExtra("content", content);
        intent.putExtra("children", (Serializable) children);
        context.startActivityForResult(intent, 151);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }


    /**
     * Created in initView and used only by commitNote.
     */
    private ApiService mService;

    private void initView() {
        mService = NetworkUtils.getInstance().createApiService();
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_observernote_publish_preview);
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_black_back_x);
        // The close icon leaves without publishing.
        iv_head_right_one.setOnClickListener(v -> finish());

        // Paging and pull-to-refresh are off, so the list shows only the rows built below.
        mContentRv.setLoadingMoreEnabled(false);
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecordPreviewAdapter(mContext);
        mContentRv.setAdapter(mAdapter);

        mData = new ArrayList<>();
        // The children row always comes first, even when mChildren is null or empty.
        RecordTypeBean childrenTypeBean = new RecordTypeBean(101, null);
        childrenTypeBean.setChildren(mChildren);
        mData.add(childrenTypeBean);

        if (!TextUtils.isEmpty(mContent)) {
            List data = new ArrayList<>(1);
            data.add(mContent);
            RecordTypeBean textTypeBean = new RecordTypeBean(2, data);
            mData.add(textTypeBean);
        }
        if (mImages != null && mImages.getData() != null && !mImages.getData().isEmpty()) {
            mData.add(mImages);
        }

        // the video is shown together with the images
        if (mVideos != null && mVideos.getData() != null && !mVideos.getData().isEmpty()) {
            // With no image row passed in, one is created here so the video still has a row to sit
            // in.
            if (mImages == null) {
                mImages = new RecordTypeBean();
                mImages.setType(3);
                mData.add(mImages);
            }

            if (mImages.getData() == null) {
                List imageData = new ArrayList<>();
                mImages.setData(imageData);
            }
            // Only the first video is shown, uploaded and committed; later entries in mVideos are
            // not used.
            mImages.getData().add(mVideos.getData().get(0));
            // Needed when mImages existed but had empty data: it was skipped at the image check
            // above and would otherwise be missing.
            if (!mData.contains(mImages)) {
                mData.add(mImages);
            }
        }

        if (mAudios != null && mAudios.getData() != null && !mAudios.getData().isEmpty()) {
            mData.add(mAudios);
        }
        mAdapter.setData(mData);
    }

    @Override
    public void initData() {

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_note_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because it builds the rows from these fields.
        Bundle bundle = getIntent().getExtras();
        mContent = bundle.getString("content");
        mImages = (RecordTypeBean) bundle.getSerializable("images");
        mVideos = (RecordTypeBean) bundle.getSerializable("videos");
        mAudios = (RecordTypeBean) bundle.getSerializable("audios");
        mChildren = (List<ChildInfoBean>) bundle.getSerializable("children");
        initView();
    }

    @OnClick({R.id.publish_activity_tv})
    public void clickView(View view) {
        int ids = view.getId();
        if (ids == R.id.publish_activity_tv) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Publishing needs storage permission; when it is missing, it asks with request code
            // 100 and stops here, and onPermissionsGranted repeats the same steps once it is
            // granted.
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.common_sys_str_permission_sdcard_write_status), 100, permissions);
                return;
            }
            // Directories are set up first because onUpload compresses videos into the root video
            // path.
            PathUtils.getInstance().initDirs("resource", "data", this);
            PathUtils.getInstance().initResourceDirs(this);
            showPublishDialog();
            uploadNoteResource();
        }
    }

    private void uploadNoteResource() {
        new Thread(() -> {
            // Each count is the size of that row's data list; the image count includes the video
            // appended in initView.
            int imageCount = mImages == null ? 0 : mImages.getData().size();
            int videoCount = mVideos == null ? 0 : mVideos.getData().size();
            int audioCount = mAudios == null ? 0 : mAudios.getData().size();
            int allCount = 0;

            // the video sits in the image list too; it is uploaded twice (file and cover)
            if (videoCount == 0) {
                allCount = imageCount + audioCount;
                if (allCount == 0) {
                    // Nothing to upload: the latch is skipped and commitNote runs on the main
                    // thread after 1500 ms.
                    handler.postDelayed(() -> commitNote(), 1500);
                    return;
                }
            } else {
                // Example: two photos plus a video give an image list of three; adding one for the
                // cover makes four, which matches the two photo uploads plus the video file and
                // cover uploads.
                allCount = imageCount + 1 + audioCount;
            }
            // Each upload callback counts down exactly once on success, failure or error, so await
            // returns after all uploads end, whatever their outcome.
            CountDownLatch countDownLatch = new CountDownLatch(allCount);
            ServiceUploadCallBack serviceUploadCallBack = new ServiceUploadCallBack();
            if (mImages != null && !mImages.getData().isEmpty()) {
                List images = mImages.getData();
                for (NoteResourceModel model : (List<NoteResourceModel>) images) {
                    if (TextUtils.equals(NoteResourceModel.RESTYPE_VIDEO, model.getType())) {
                        // The video is skipped here and uploaded below together with its cover.
                        continue;
                    }
                    onUpload(countDownLatch, model, false, serviceUploadCallBack);
                }
            }

            if (mAudios != null && !mAudios.getData().isEmpty()) {
                List audios = mAudios.getData();
                for (NoteResourceModel model : (List<NoteResourceModel>) audios) {
                    onUpload(countDownLatch, model, false, serviceUploadCallBack);
                }
            }

            if (mVideos != null && !mVideos.getData().isEmpty()) {
                NoteResourceModel model = (NoteResourceModel) mVideos.getData().get(0);
                // Two uploads of the same model: the plain one sets url, the isCover one uploads
                // resource_translate and sets cover_url.
                onUpload(countDownLatch, model, false, serviceUploadCallBack);
                onUpload(countDownLatch, model, true, serviceUploadCallBack);
            }
            try {
                // Blocks only this background thread. commitNote then runs on this thread and just
                // enqueues the request.
                countDownLatch.await();
                // Called with nulls; it only updates the dialog text.
                serviceUploadCallBack.onUploadSuccess(null, null);
                commitNote();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Builds the form fields from the upload results. The video's url and cover_url become the
     * video fields, image and audio URLs are joined with NoteModel.getCombReqStr, and child ids
     * form share_list. A field is left out when its list is empty, except class_id, which is
     * always sent.
     */
    private void commitNote() {
        Map<String, String> item = new HashMap<>();
        if (!TextUtils.isEmpty(mContent)) {
            item.put("content", mContent);
        }
        item.put("class_id", "" + AppContext.getInstance().getCurrentClassInfo().getClass_id());
        if (mVideos != null && !mVideos.getData().isEmpty()) {
            NoteResourceModel model = (NoteResourceModel) mVideos.getData().get(0);
            item.put("video", model.getUrl());
            item.put("video_cover", model.getCover_url());
            // The video is taken out of the image list so that the image field carries only photo
            // URLs; restoreAfterCommitFailed reverses this.
            mImages.getData().remove(model);
        }

        if (mImages != null && !mImages.getData().isEmpty()) {
            List data = mImages.getData();
            List<String> source = new ArrayList<>();
            for (NoteResourceModel model : (List<NoteResourceModel>) data) {
                source.add(model.getUrl());
            }
            item.put("image", NoteModel.getCombReqStr(source));
        }

        if (mAudios != null && !mAudios.getData().isEmpty()) {
            List data = mAudios.getData();
            List<String> source = new ArrayList<>();
            for (NoteResourceModel model : (List<NoteResourceModel>) data) {
                source.add(model.getUrl());
            }
            item.put("audio", NoteModel.getCombReqStr(source));
        }

        if (mChildren != null && !mChildren.isEmpty()) {
            List<String> source = new ArrayList<>();
            for (ChildInfoBean bean : mChildren) {
                source.add(bean.getChild_id());
            }
            item.put("share_list", NoteModel.getCombReqStr(source));
        }

        mService.commitNoteTalking(HttpConfig.getAccessTokenMap(), item)
                .enqueue(new ResponeCallBack<CommitRecordResult>() {
                    @Override
                    public void onSuccess(BaseBean<CommitRecordResult> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Dialog work is posted to handler so that it runs on the main thread.
                        handler.post(() -> completePublishDialog());
                        // The success state shows first; 1500 ms later dismissPublishDialog closes
                        // the dialog and finishes the activity.
                        handler.postDelayed(() -> dismissPublishDialog(), 1500);
                        EventBus.getDefault().post(new ClassCirclePublishBean());
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        handler.post(() -> restoreAfterCommitFailed());
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        handler.post(() -> restoreAfterCommitFailed());
                    }
                });
    }

    /**
     * Closes the dialog and puts the video back into the image list only if it is absent. A
     * repeated failure therefore adds no duplicate, and the next publish again finds the image
     * count plus one that uploadNoteResource expects.
     */
    private void restoreAfterCommitFailed() {
        if (commonPublishDialog != null) {
            commonPublishDialog.dismiss();
        }
        if (mVideos != null && !mVideos.getData().isEmpty() && mImages != null && mImages.getData() != null
                && !mImages.getData().contains(mVideos.getData().get(0))) {
            mImages.getData().add(mVideos.getData().get(0));
        }
    }

    /**
     * Starts one upload for a model. A cover uploads the resource_translate file, a photo uploads
     * resource_local as it is, and a video is first compressed into the video directory under an
     * md5 of its local path. Every path ends in a callback that counts the latch down once.
     */
    private void onUpload(CountDownLatch countDownLatch, final NoteResourceModel model, final boolean isCover, ServiceUploadCallBack serviceUploadCallBack) {
        File file;
        if (isCover) {
            file = new File(model.getResource_translate());
            upload(file, 0, countDownLatch, isCover, model, serviceUploadCallBack);
        } else {
            file = new File(model.getResource_local());
            if (NoteResourceModel.RESTYPE_IMG.equals(model.getType())) {
                // The md5 file name and destination path are built here, but the photo itself is
                // uploaded from resource_local.
                String filename = StringUtils.string2md5(model.getResource_local()) + ".jpg";
                String destPath = PathUtils.getInstance().getRootImageePath().getAbsolutePath() + File.separatorChar + filename;
                boolean exists = new File(model.getResource_local()).exists();
                if (!exists) {
                    GLogger.eSuper("文件不存在");
                }
                new File(destPath);
                GLogger.eSuper("upload img file: " + file.getAbsolutePath());
                upload(file, 0, countDownLatch, isCover, model, serviceUploadCallBack);
            } else if (NoteResourceModel.RESTYPE_VIDEO.equals(model.getType())) {
                String filename = StringUtils.string2md5(model.getResource_local()) + ".mp4";
                String destPath = PathUtils.getInstance().getRootVideoPath().getAbsolutePath() + File.separatorChar + filename;
                File srcFile = new File(model.getResource_local());
                File destFile = new File(destPath);
                long currentms = System.currentTimeMillis();
                // Reports percent 0 before compression starts; the dialog text for it comes from
                // ServiceUploadCallBack's mapping for this type.
                if (serviceUploadCallBack != null) {
                    serviceUploadCallBack.onProcessResource(model.getType(), 0);
                }
                // Compression is asynchronous; the upload starts from whichever callback fires.
                VideoCompressor.composer(NotePreviewActivity.this, model.getResource_local(), destPath, new VideoCompressListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        GLogger.eSuper(TAG, "Compressing... " + srcFile.getPath() + " size:" + (srcFile.length() >> 20) + "MB"
                                + " \ndest file path: " + destFile.getPath() + " dest file size: " + (destFile.length() >> 20) + "MB Compress Success!" + "\nEnd at: "
                                + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
                        GLogger.eSuper(TAG, "onSuccess:  compress use : " + (System.currentTimeMillis() - currentms) + " ms ");
                        upload(destFile, 0, countDownLatch, isCover, model, serviceUploadCallBack);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        GLogger.eSuper(TAG, "onFailure: Compress Failed! compress failure  use : " + (System.currentTimeMillis() - currentms) + " ms");
                        // If compression fails, the uncompressed source file is uploaded instead,
                        // so the latch is still counted down.
                        upload(srcFile, 0, countDownLatch, isCover, model, serviceUploadCallBack);
                    }
                });
            }
        }
        // audio goes through the memo resource upload
        if ("3".equals(model.getType())) {
            int audio_time_len = model.getResource_length();
            // Uses the file chosen above (the translate path when isCover is set). Like upload,
            // every callback counts down once, so a failed upload leaves the url unset but never
            // blocks the waiting thread.
            CommonService.getInstance().uploadMemoResource(file, audio_time_len, new ResponeCallBack<UploadResultBean>() {

                @Override
                public void onSuccess(BaseBean<UploadResultBean> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    UploadResultBean resultBean = resultBaseBean.getResult();
                    // An empty id list only logs an error and sets nothing, but the latch is still
                    // counted down below.
                    if (null == resultBean.getIds() || resultBean.getIds().isEmpty()) {
                        GLogger.eSuper(TAG, "上传资源失败,服务器返回参数：");
                    } else if (isCover) {
                        model.setCover_url(resultBean.getIds().get(0));
                    } else {
                        model.setUrl(resultBean.getIds().get(0));
                    }
                    // Counted down once the url is set, so the waiting commit reads it.
                    if (null != countDownLatch) {
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    super.onFailure(errorCode, message);
                    if (null != countDownLatch) {
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    if (null != countDownLatch) {
                        countDownLatch.countDown();
                    }
                }
            });
        }
    }

    /**
     * len is passed through unchanged (every caller here passes 0). startms belongs to this
     * listener, so each log line times its own transfer.
     */
    private void upload(File file, int len, CountDownLatch countDownLatch, final boolean isCover, NoteResourceModel model, ServiceUploadCallBack callBack) {
        CommonService.getInstance().uploadMemoResourceByUFile(file, len, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
            long startms = 0;

            @Override
            public void onPreUpLoad(Pair<String, String> commonresp) {
                startms = System.currentTimeMillis();
                GLogger.dSuper("onPreUpLoad", "startms: " + startms);
                if (callBack != null) {
                    callBack.onProcessResource(model.getType(), 0);
                }
            }

            @Override
            public void onSuccess(Pair<String, String> commonresp) {
                GLogger.dSuper("onSuccess", commonresp.first + " sec: " + commonresp.second
                        + " use : " + (System.currentTimeMillis() - startms) + " ms ");

                if (callBack != null) {
                    // Success reports 90; ServiceUploadCallBack maps it to the uploading text only
                    // for type "4".
                    callBack.onProcessResource(model.getType(), 90);
                }

                String key = commonresp.first;
                // A non-empty key is stored into url or cover_url (chosen by isCover), and then
                // model.save() is called.
                if (!TextUtils.isEmpty(key)) {
                    if (isCover) {
                        model.setCover_url(key);
                    } else {
                        model.setUrl(key);
                    }
                    model.save();
                } else {
                    GLogger.eSuper(TAG, "上传资源失败,服务器返回参数：");
                }
                if (null != countDownLatch) {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
                GLogger.eSuper("onError  use : " + (System.currentTimeMillis() - startms) + " ms ");
                if (null != countDownLatch) {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                GLogger.eSuper("onFailure  use : " + (System.currentTimeMillis() - startms) + " ms ");
                if (null != countDownLatch) {
                    countDownLatch.countDown();
                }
            }
        });
    }

    /**
     * Does nothing while the activity is finishing or a dialog is already showing, so repeated
     * publish taps don't stack dialogs.
     */
    private void showPublishDialog() {
        if (isFinishing()) {
            return;
        }
        if (commonPublishDialog != null && commonPublishDialog.isShowing()) {
            return;
        }
        commonPublishDialog = new CommonSquareLoadingDialog(mContext, "正在发布");
        commonPublishDialog.show();
    }

    private void completePublishDialog() {
        if (commonPublishDialog != null && commonPublishDialog.isShowing()) {
            // Switches the open dialog to the success text and icon.
            commonPublishDialog.loadingComplete("发布成功", R.drawable.icon_common_gallery_uploading_complete);
            commonPublishDialog.show();
        }
    }

    private void updateShowTxt(String showTxt) {
        if (commonPublishDialog != null) {
            commonPublishDialog.updateShowTxt(showTxt);
        }
    }

    private void dismissPublishDialog() {
        if (commonPublishDialog != null) {
            commonPublishDialog.dismiss();
        }
        // Also closes the screen; it is called only from the delayed post after a successful
        // commit.
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> requiredPermissions) {
        // Only request code 100 is handled; the toast appears, and no dialog or upload is started.
        if (100 == requestCode) {
            ToastUtils.showToast(R.string.common_sys_str_permission_forbidden_sdcard_write_status);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Resumes the publish steps that clickView stopped before when permission was missing.
        if (100 == requestCode) {
            PathUtils.getInstance().initDirs("resource", "data", this);
            PathUtils.getInstance().initResourceDirs(this);
            showPublishDialog();
            uploadNoteResource();
        }
    }

    /**
     * Turns upload progress into dialog text; one instance serves all uploads of a single publish.
     */
    private class ServiceUploadCallBack {

        /**
         * The arguments are unused. The second text replaces the first, leaving the dialog on the
         * publishing text while commitNote runs.
         */
        public void onUploadSuccess(List<NoteResourceModel> imageList, NoteResourceModel video) {
            updateShowTxt("资源上传完成");
            updateShowTxt("正在发布");
        }

        /**
         * For types "2" and "3", only percent 0 and 100 produce text, and any other percent, such
         * as the 90 from upload, passes null. For "4", any positive percent shows the
         * uploading-video text. Other types leave the dialog unchanged.
         */
        public void onProcessResource(String resType, int processPercert) {
            GLogger.dSuper("onProcessResource", "resType: " + resType + " percent： " + processPercert);
            if (TextUtils.equals("2", resType)) {
                String loadingText = null;
                if (processPercert == 0) {
                    loadingText = "正在处理图片";
                } else if (processPercert == 100) {
                    loadingText = "正在上传图片";
                }
                updateShowTxt(loadingText);
            } else if (TextUtils.equals("4", resType)) {
                String loadingText = null;
                if (processPercert == 0) {
                    loadingText = "正在处理视频";
                } else if (processPercert > 0) {
                    loadingText = "正在上传视频";
                }
                updateShowTxt(loadingText);
            } else if (TextUtils.equals("3", resType)) {
                String loadingText = null;
                if (processPercert == 0) {
                    loadingText = "正在处理语音";
                } else if (processPercert == 100) {
                    loadingText = "正在上传语音";
                }
                updateShowTxt(loadingText);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (this.commonPublishDialog != null) {
            commonPublishDialog.dismiss();
        }
        super.onDestroy();
    }
}
