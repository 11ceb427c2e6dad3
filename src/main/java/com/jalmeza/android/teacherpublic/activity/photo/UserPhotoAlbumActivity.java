/*
 * Shows a child's or class album's photos and videos in time-labelled sections, loads more pages
 * as the list is scrolled to its end, and lets the user select items to delete on the server, save
 * to the device, or upload new media from the camera or gallery. Pages fetched by loadData are
 * merged into the static galleryItems list, which ClassPhotoAlbumAdapter renders. Selection is
 * kept in each ClassPhotoAlbumBean's chose flag and in the adapter's static isEditionModel flag,
 * which onChange and change2EditionView read to show and enable the bottom bar. An upload is a
 * chain: onActivityResult or a compress step fills selectList, and upLoad sends its head and then
 * calls itself for the next item, collecting entries in mUploadMessageList. When the last item is
 * a video it first gets a first-frame cover through upLoadVideoFirstImg; requestUpLoad then
 * registers the whole batch and reloads the album from the start.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.compress.CompressConfig;
import cn.samuelnotes.takephoto_lib.compress.CompressImageUtil;
import cn.samuelnotes.takephoto_lib.model.LubanOptions;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.PhotoBigImageAndVideoActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassPhotoAlbumAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumResult;
import com.jalmeza.android.teacherpublic.bean.ImageResult;
import com.jalmeza.android.teacherpublic.bean.UpLoadMessageEntity;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ConfirmDelPhotoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.UpLoadingPhotoDialog;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ImageUtils;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VideoUtils;
import com.jalmeza.android.teacherpublic.utils.glide.GlideEngine;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;
import com.iknow.android.features.compress.VideoCompressor;
import com.iknow.android.interfaces.VideoCompressListener;
import com.iknow.android.utils.StorageUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import iknow.android.utils.BaseUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.bellatix.mediapicker.SmartMediaPicker;
import me.bellatix.mediapicker.cameralibrary.util.LogUtil;
import me.bellatix.mediapicker.config.MediaPickerEnum;

public class UserPhotoAlbumActivity extends BaseActivity implements View.OnClickListener, ClassPhotoAlbumAdapter.CheckedChangeListener {
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_upload_img)
    TextView tv_upload_img;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_del)
    LinearLayout ll_del;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    private BaseBean<List<ClassPhotoAlbumResult>> mResultBaseBean;
    private ApiService mService;
    /**
     * Shared list of sections that the adapter, the paging, delete, save and viewer code all read;
     * onCreate gives it a fresh list and onDestroy sets it to null, which is why the network
     * callbacks check it for null.
     */
    public static List<ClassPhotoAlbumResult> galleryItems = new ArrayList<>();
    private ClassPhotoAlbumAdapter sectionedAdapter;
    boolean isOneClick = false;
    private UpLoadingPhotoDialog commonpUploadingDialog;
    @BindView(R.id.header_bar)
    RelativeLayout header_bar;
    private String mClass_id;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    /**
     * Queue of media still to upload; upLoad removes the head after each successful file, so the
     * path it is given must belong to that head item.
     */
    private List<LocalMedia> selectList;
    private TakePhoto takePhoto;
    /**
     * Child id from the intent; when it is present, loadData asks by child instead of by class and
     * album.
     */
    private String mChild_id;
    private String photo_album_id;

    /**
     * Entries for the current upload batch; it is cleared at the start of each pick in
     * onActivityResult and sent as JSON by requestUpLoad.
     */
    private List<UpLoadMessageEntity> mUploadMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseUtils.init(this);
        mService = NetworkUtils.getInstance().createApiService();
        mChild_id = getIntent().getStringExtra("child_id");
        photo_album_id = getIntent().getStringExtra("photo_album_id");
        // The class id comes from the app-wide current class and is turned into a string by
        // appending "".
        mClass_id = AppContext.getInstance().getCurrentClassInfo().getClass_id() + "";
        // The field is static and onDestroy sets it to null, so each new screen needs a new list
        // before the adapter is given it.
        galleryItems = new ArrayList<>();
        // initView runs first because initData sets the adapter on lv_list and starts the first
        // request.
        initView();
        initData();
    }

    private void initView() {
        tvHeadMiddle.setText(R.string.common_str_user_photo);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setText(R.string.common_str_pic_pick_select);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
        tv_upload_img.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        // Paging trigger: when scrolling stops with the last row visible, the next page is
        // requested.
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            //使用这个接口可以知道滚动状态的改变
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        lv_list.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cursor for the next page is the add_time of the last item in
                                // the last section; for example, if that item has add_time
                                // "1700000000", loadData is called with "1700000000".
                                int size = galleryItems.size();
                                if (size > 0) {
                                    List<ClassPhotoAlbumBean> data = galleryItems.get(size - 1).getData();
                                    String add_time = data.get(data.size() - 1).getAdd_time();
                                    loadData(add_time);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void initData() {
        // Seconds since the epoch, not hours; for example 1700000000123 ms gives "1700000000" as
        // the first cursor.
        long hour = System.currentTimeMillis() / 1000;
        sectionedAdapter = new ClassPhotoAlbumAdapter(this, this);
        sectionedAdapter.setUser(true);
        sectionedAdapter.initData(galleryItems);
        lv_list.setAdapter(sectionedAdapter);
        // The first page is requested with the current time as the add_time cursor.
        loadData(hour + "");
    }

    private void loadData(String timeStamp) {
        HashMap<String, String> map = new HashMap<>();
        // A child id picks the child's items; without one the class id and album id are sent
        // instead.
        if (!TextUtils.isEmpty(mChild_id)) {
            map.put("child_id", mChild_id);
        } else {
            map.put("class_id", mClass_id);
            map.put("photo_album_id", photo_album_id);
        }
        map.put("add_time", timeStamp);
        mService.getPhotoAlbum(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<ClassPhotoAlbumResult>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassPhotoAlbumResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The list is null once onDestroy has run, so a response that arrives after the
                // screen is closed is ignored.
                if (galleryItems == null) {
                    return;
                }
                mResultBaseBean = resultBaseBean;
                // An empty page while rows are already shown marks the end of the data: a toast is
                // shown and paging stops for this response.
                if (sectionedAdapter.getCount() > 0
                        && (resultBaseBean.getResult() == null || resultBaseBean.getResult().isEmpty())) {
                    ToastUtils.showToast("没有了");
                    // The footer count check adds the 15 dp white spacer only once, even when the
                    // end is reached on several later scrolls.
                    if (lv_list.getFooterViewsCount() <= 0) {
                        View view = new View(UserPhotoAlbumActivity.this);
                        // -1 is the MATCH_PARENT width for the spacer view.
                        view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.convertDpToPixel(UserPhotoAlbumActivity.this, 15)));
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                        lv_list.addFooterView(view);
                    }
                    return;
                }
                // Pages can split one time section; if the new page starts with the same time
                // label as the last shown section, its items are added to that section and removed
                // from the page. For example, a last section with 3 items and a matching first
                // section with 2 items becomes one section of 5.
                if (galleryItems.size() > 0) {
                    ClassPhotoAlbumResult classPhotoAlbumResult = galleryItems.get(galleryItems.size() - 1);
                    ClassPhotoAlbumResult classPhotoAlbumResult1 = resultBaseBean.getResult().get(0);
                    String time = classPhotoAlbumResult.getTime();
                    String time1 = classPhotoAlbumResult1.getTime();
                    if (TextUtils.equals(time, time1)) {
                        classPhotoAlbumResult.getData().addAll(classPhotoAlbumResult1.getData());
                        resultBaseBean.getResult().remove(0);
                    }
                }
                // An empty result while nothing is listed yet shows the empty view.
                if (galleryItems.isEmpty() && (resultBaseBean.getResult() == null || resultBaseBean.getResult().size() == 0)) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    // The remaining sections are appended to the shared list, and
                    // notifyDataSetChanged redraws the list.
                    galleryItems.addAll(resultBaseBean.getResult());
                    sectionedAdapter.notifyDataSetChanged();
                    sectionedAdapter.change2PreviewModel();
                    ll_empty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends every selected item's id to the server in one request and, on success, removes those
     * items locally.
     */
    private void removePic() {
        HashMap<String, String> map = new HashMap<>();
        String resourceIds = "";
        // Builds a comma-separated id list in display order; for example, selected ids 11, 12 and
        // 15 give "11,12,15".
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()) {
                    if ("".equals(resourceIds)) {
                        resourceIds = (data.get(j).getUser_resource_id());
                    } else {
                        resourceIds = resourceIds + "," + (data.get(j).getUser_resource_id());
                    }
                }
            }
        }
        map.put("user_resource_id", resourceIds);
        mService.removeImagesClass(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (galleryItems == null) {
                    return;
                }

                // Selected items are removed only after the server succeeds. j-- keeps the index
                // in place because remove shifts later items left; for example [a*, b*, c] removes
                // a, then looks at index 0 again and removes b.
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                    for (int j = 0; j < data.size(); j++) {
                        if (j >= 0 && data.size() > 0) {
                            if (data.get(j).isChose()) {
                                data.remove(data.get(j));
                                j--;
                            }
                        }
                    }
                }
                // Sections that are now empty stay in the list, so the empty view is shown only
                // when every section has no items.
                boolean isDeleteEmpty = true;
                for (ClassPhotoAlbumResult classPhotoAlbumResult : galleryItems) {
                    if (classPhotoAlbumResult.getData().size() > 0) {
                        isDeleteEmpty = false;
                    }
                }
                if (isDeleteEmpty) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(R.string.common_str_shortvideo_videodel_success);
                sectionedAdapter.notifyDataSetChanged();
                // Leaves edit mode: the header text goes back to select, the adapter goes back to
                // preview, and change2EditionView updates the bottom bar and buttons.
                tv_head_right_one.setText(R.string.common_str_pic_pick_select);
                sectionedAdapter.change2PreviewModel();
                change2EditionView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Click dispatch for the back arrow, upload, delete, save and the header select/cancel
        // toggle.
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_upload_img:
                showChangeDialog();
                break;
            case R.id.ll_del:
                // Deleting needs the user to confirm first; removePic runs only from the dialog's
                // confirm callback.
                ConfirmDelPhotoDialog dialog = new ConfirmDelPhotoDialog(this);
                dialog.setListener(new ConfirmDelPhotoDialog.IConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        UserPhotoAlbumActivity.this.removePic();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_save:
                // Write permission is only checked here and not requested; without it a toast is
                // shown and nothing is saved.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(R.string.common_sys_str_permission_forbidden_sdcard_write_status);
                    break;
                }
                showUploadingPhotoDialog(getResources().getString(R.string.common_in_the_save));
                // Its size gives each image's index within this save action, which keeps file
                // names unique when several images are saved in the same millisecond.
                final List<Map<String, String>> videoUrls = new ArrayList<>();

                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).isChose()) {
                            // Items of type "2" are saved as images through ImageLoadTool; every
                            // other type goes through saveVideo2Local.
                            if (TextUtils.equals(data.get(j).getType(), "2")) {
                                // File name from the current time in ms and the item's position
                                // in this action, for example "JPEG_1700000000123_0.jpg".
                                final String fileName = "JPEG_" + System.currentTimeMillis() + "_" + videoUrls.size() + ".jpg";
                                HashMap<String, String> videoMap = new HashMap<>();
                                videoMap.put("filename", fileName);
                                videoMap.put("url", data.get(j).getOrigin_url());
                                videoUrls.add(videoMap);
                                ImageLoadTool.getInstance().saveImage2SysGallery(this, new File(PathUtils.getInstance().getRootImageePath(), fileName), data.get(j).getOrigin_url(), new ImageLoadTool.SaveSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // The toast goes through runOnUiThread so it works on
                                        // whichever thread the save callback runs.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UserPhotoAlbumActivity.this, R.string.common_str_saved, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        // Every save finishes by dismissing the one shared dialog,
                                        // so with several items the first save to finish closes
                                        // it.
                                        dismissUploadingPhotoDialog();
                                    }

                                    @Override
                                    public void onError() {
                                        dismissUploadingPhotoDialog();
                                    }
                                });
                            } else {
                                saveVideo2Local(data.get(j).getOrigin_url());
                            }
                        }
                    }
                }
                // The selection is cleared right after the saves start; they are not affected
                // because each one has already been given its URL.
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                    for (int j = 0; j < data.size(); j++) {
                        data.get(j).setChose(false);
                    }
                }
                sectionedAdapter.notifyDataSetChanged();
                tv_head_right_one.setText(R.string.common_str_pic_pick_select);
                sectionedAdapter.change2PreviewModel();
                change2EditionView();

                break;
            case R.id.tv_head_right_one:
                // With nothing listed there is nothing to select, so the toggle does nothing.
                if (galleryItems == null || galleryItems.isEmpty()) {
                    return;
                }
                // The adapter's static isEditionModel flag decides which way the toggle goes:
                // preview to edit shows cancel, and edit back to preview shows select.
                if (!ClassPhotoAlbumAdapter.isEditionModel) {
                    tv_head_right_one.setText(R.string.common_sys_str_cancel);
                    sectionedAdapter.change2EditModel();
                    change2EditionView();
                } else {
                    tv_head_right_one.setText(R.string.common_str_pic_pick_select);
                    sectionedAdapter.change2PreviewModel();
                    change2EditionView();
                }

                break;
        }
    }


    /**
     * Downloads the URL through FileUtil and, on success, adds the file to the system gallery on
     * the UI thread. All three outcomes dismiss the progress dialog.
     */
    private void saveVideo2Local(String url) {
        FileUtil.saveVideo2Local(url, new CommonStatusListener<File>() {
            @Override
            public void onSuccess(final File commonresp) {
                dismissUploadingPhotoDialog();
                LogUtil.d("file== " + commonresp.getAbsolutePath());
                // Here this is the anonymous listener, and getSimpleName of an anonymous class is
                // an empty string, so the log tag is empty.
                GLogger.vSuper(this.getClass().getSimpleName(), "file== " + commonresp.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.galleryAddVideo(UserPhotoAlbumActivity.this, commonresp);
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                dismissUploadingPhotoDialog();
                e.printStackTrace();
            }

            @Override
            public void onFailure(final int code, String message) {
                dismissUploadingPhotoDialog();
                GLogger.vSuper(this.getClass().getSimpleName(), "onFailure " + code + " message " + message);
            }
        });
    }


    /**
     * The bottom action bar follows the adapter's edit flag. onChange then recomputes whether
     * delete and save are usable.
     */
    public void change2EditionView() {
        if (ClassPhotoAlbumAdapter.isEditionModel) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        onChange();
    }


    /**
     * Called by the adapter when a check changes, and by change2EditionView; it scans every item
     * of every section for at least one selection.
     */
    @Override
    public void onChange() {
        boolean isChose = false;
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()) {
                    isChose = true;
                }
            }
        }
        // Besides enabling or disabling them, the click listeners are attached or removed, so
        // delete and save cannot fire with nothing selected.
        if (isChose) {
            ll_del.setEnabled(true);
            ll_save.setEnabled(true);
            ll_del.setOnClickListener(this);
            ll_save.setOnClickListener(this);
        } else {
            ll_del.setEnabled(false);
            ll_save.setEnabled(false);
            ll_del.setOnClickListener(null);
            ll_save.setOnClickListener(null);
        }
    }

    /**
     * Only one progress dialog is shown at a time; while it shows, later calls are ignored and
     * their message is not shown. It cannot be cancelled, so only the upload, save or error
     * callbacks close it.
     */
    private void showUploadingPhotoDialog(String msg) {
        if (commonpUploadingDialog != null && commonpUploadingDialog.isShowing()) {
            GLogger.dSuper("showUploadingDialog", " return isShowing--->>" + commonpUploadingDialog.isShowing());
            return;
        }
        commonpUploadingDialog = new UpLoadingPhotoDialog(mContext, msg);
        commonpUploadingDialog.setCancelable(false);
        commonpUploadingDialog.show();
        GLogger.dSuper("showUploadingDialog", "isShowing--->>" + commonpUploadingDialog.isShowing());
    }

    /**
     * The field keeps the dismissed dialog; because showUploadingPhotoDialog checks isShowing, the
     * next call creates a new one.
     */
    private void dismissUploadingPhotoDialog() {
        if (commonpUploadingDialog != null) {
            commonpUploadingDialog.dismiss();
        }
    }

    /**
     * Popup action_take opens the camera and action_select opens the local gallery.
     */
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int indexTag) {
                switch (indexTag) {
                    case PhotoSelectPopupWindow.action_take:
                        goCamera();
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        openLocalPhone();
                        break;
                }
            }
        });
        photoSelectPopupWindow.show();
    }

    /**
     * The captured photo or video comes back through the else branch of onActivityResult via
     * SmartMediaPicker; video recording is limited to 15000 ms.
     */
    protected void goCamera() {
        SmartMediaPicker.builder(this)
                .withMediaPickerType(MediaPickerEnum.CAMERA)
                .withMaxVideoLength(15000)//最长录制15S
                .build()
                .show();
    }

    /**
     * Gallery picker for images and videos, from 1 to 9 items, with compression on so images have
     * a compressed path. Request code 201 is the one onActivityResult checks.
     */
    private void openLocalPhone() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_app_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .cameraFileName("")
                .selectionMode(2)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .previewVideo(true)
                .queryMaxFileSize(200)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(false)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(201);
    }

    /**
     * Uploads one file and records it in mUploadMessageList; on success it calls itself for the
     * next item in selectList, so a batch uploads one file at a time in order.
     */
    private void upLoad(final String path, String bucket, final int documentType) {
        UFileUploadTool.Builder builder = new UFileUploadTool.Builder();
        UFileUploadTool uFileUploadTool = builder.build();
        File file = new File(path);

        uFileUploadTool.uploadFile(file, bucket, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
            @Override
            public void onSuccess(Pair<String, String> commonresp) {
                // The head of selectList is the file just uploaded; removing it makes the next
                // item the new head.
                selectList.remove(0);
                UpLoadMessageEntity upLoadMessageEntity = new UpLoadMessageEntity();
                // The pair's first value is stored as the resource id and its second as the cover.
                upLoadMessageEntity.setResource_id(commonresp.first);
                upLoadMessageEntity.setCover(commonresp.second);
                // The picker's type is mapped to the server type: 1 (image) becomes 2, 2 (video)
                // becomes 4, and anything else becomes 0.
                switch (documentType) {
                    case 1: // image
                        upLoadMessageEntity.setType(2);
                        break;
                    case 2: // video
                        upLoadMessageEntity.setType(4);
                        break;
                    default:
                        upLoadMessageEntity.setType(0);
                        break;
                }
                mUploadMessageList.add(upLoadMessageEntity);

                // Next item: images upload their compressed path and videos their original path,
                // each passing its picker type as documentType; other types start no further
                // upload.
                if (selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(0);
                    int mimeType = PictureMimeType.getMimeType(localMedia.getMimeType());
                    switch (mimeType) {
                        case 1: // image
                            final String compressPath = localMedia.getCompressPath();
                            upLoad(compressPath, "gc-resource", mimeType);
                            break;
                        case 2: // video
                            upLoad(localMedia.getPath(), "gc-resource", mimeType);
                            break;
                        default:
                            break;
                    }
                } else {
                    // After the last file, the choice depends only on that file's type: an image
                    // ends the batch by clearing the picker's image cache and registering the
                    // batch, and a video first gets a cover from its first frame.
                    switch (documentType) {
                        case 1: // image
                            PictureFileUtils.deleteCacheDirFile(UserPhotoAlbumActivity.this, PictureMimeType.ofImage());
                            requestUpLoad();
                            break;
                        case 2: // video
                            // The cover file name uses the current time in ms, for example
                            // "JPEG_1700000000123.jpg".
                            final String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
                            final String videoFirstImg = VideoUtils.getVideoFirstImg(path, fileName);
                            Log.e("66666666", "filename" + fileName + "   imgPath" + videoFirstImg);
                            upLoadVideoFirstImg(path, videoFirstImg, "gc-resource", commonresp.first);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPreUpLoad(Pair<String, String> commonresp) {

            }

            @Override
            public void onError(Exception e) {
                // A failed file only closes the dialog; files already uploaded in this batch are
                // not registered.
                dismissUploadingPhotoDialog();
            }

            @Override
            public void onFailure(int i, String s) {
                dismissUploadingPhotoDialog();
            }
        }, null);
    }

    /**
     * Uploads the first-frame image of the last video as its cover, then registers the batch.
     */
    private void upLoadVideoFirstImg(final String videoPath, final String path, String bucket, final String resource_id) {
        UFileUploadTool.Builder builder = new UFileUploadTool.Builder();
        UFileUploadTool uFileUploadTool = builder.build();
        // path is null when no first frame could be read; the upload tool then reports onError.
        File file = path == null ? null : new File(path);
        uFileUploadTool.uploadFile(file, bucket, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
            @Override
            public void onSuccess(Pair<String, String> commonresp) {
                // The duration is read before the file is deleted; a video under the app's
                // external cache directory is removed once its cover has been uploaded.
                long duration = SmartMediaPicker.getVideoDuration(videoPath);
                if (videoPath.startsWith(String.valueOf(mContext.getExternalCacheDir()))) new File(videoPath).delete();
                PictureFileUtils.deleteCacheDirFile(UserPhotoAlbumActivity.this, PictureMimeType.ofImage());
                // The video's own entry from upLoad is replaced by this one; earlier entries of the
                // batch stay.
                mUploadMessageList.remove(mUploadMessageList.size() - 1);
                UpLoadMessageEntity upLoadMessageEntity = new UpLoadMessageEntity();
                // The formatted duration is appended to the video's resource id as a duration
                // query parameter, and the uploaded frame's id becomes the cover.
                upLoadMessageEntity.setResource_id(resource_id + "?duration=" + DateUtils.formatDurationTime(duration));
                upLoadMessageEntity.setCover(commonresp.first);
                upLoadMessageEntity.setType(4);
                mUploadMessageList.add(upLoadMessageEntity);
                requestUpLoad();
            }

            @Override
            public void onPreUpLoad(Pair<String, String> commonresp) {

            }

            @Override
            public void onError(Exception e) {
                dismissUploadingPhotoDialog();
            }

            @Override
            public void onFailure(int i, String s) {
                dismissUploadingPhotoDialog();
            }
        }, null);
    }

    /**
     * Sends every collected entry as a JSON array in the resource field, along with the child id.
     */
    private void requestUpLoad() {
        HashMap<String, String> map = new HashMap<>();
        final String json = new Gson().toJson(mUploadMessageList);
        map.put("resource", json);
        map.put("child_id", mChild_id);
        mService.getPhotoAdd(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<ImageResult>() {
            @Override
            public void onSuccess(BaseBean<ImageResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                dismissUploadingPhotoDialog();
                // Reloads from a cursor 1000 seconds ahead of now; for example 1700000000 becomes
                // 1700001000.
                long hour = System.currentTimeMillis() / 1000 + 1000;
                // The shared list is cleared in place, and a new adapter is built on it so the
                // album reloads from its first page with the new items.
                galleryItems.clear();
                sectionedAdapter = new ClassPhotoAlbumAdapter(UserPhotoAlbumActivity.this, UserPhotoAlbumActivity.this, true);
                sectionedAdapter.initData(galleryItems);
                sectionedAdapter.setUser(true);
                lv_list.setAdapter(sectionedAdapter);
                loadData(hour + "");
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                dismissUploadingPhotoDialog();
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                dismissUploadingPhotoDialog();
            }
        });
    }

    /**
     * Compresses a camera video into the cache directory as trimmedVideo_ plus a yyyyMMdd_HHmmss
     * time stamp with .mp4, then uploads it.
     */
    private void compressVideoAndUpload(final String path) {
        showUploadingPhotoDialog(getString(R.string.common_confirm_upload_video));
        final String cacheDir = StorageUtil.getCacheDir();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        final String filePrefix = "trimmedVideo_" + timeStamp;
        final String fileExtn = ".mp4";
        final String dest = cacheDir + "/" + filePrefix + fileExtn;

        VideoCompressor.compress(
                UserPhotoAlbumActivity.this,
                path,
                dest,
                new VideoCompressListener() {
                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        // On success the source is deleted only when it sits under the app's
                        // external cache directory, and the compressed copy is uploaded.
                        if (path.startsWith(String.valueOf(mContext.getExternalCacheDir()))) new File(path).delete();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(dest);
                        // A one-item selectList lets upLoad's remove(0) empty it, so the video
                        // branch (first-frame cover, then register) runs right after.
                        selectList = new ArrayList<>();
                        selectList.add(localMedia);
                        upLoad(dest, "gc-resource", 2);
                    }

                    @Override
                    public void onFailure(String message) {
                        // If compression fails, the original file is uploaded instead.
                        super.onFailure(message);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        selectList = new ArrayList<>();
                        selectList.add(localMedia);
                        upLoad(path, "gc-resource", 2);
                    }
                }
        );
    }

    /**
     * Compresses a camera photo to at most 800 by 800 before uploading, falling back to the
     * original on failure.
     */
    private void compressImgAndUpload(final String path) {
        showUploadingPhotoDialog("");
        CompressConfig compressConfig = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(200 * 1024 * 1024)
                .create());
        compressConfig.enableReserveRaw(true);
        new CompressImageUtil(UserPhotoAlbumActivity.this, compressConfig).compress(path, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                // The path goes into compressPath because that is the field upLoad's image branch
                // reads; the one-item list makes the batch end after this file.
                selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(imgPath);
                selectList.add(localMedia);
                upLoad(imgPath, "gc-resource", 1);
            }

            @Override
            public void onCompressFailed(String imgPath, String msg) {
                selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(path);
                selectList.add(localMedia);
                upLoad(path, "gc-resource", 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each new pick starts a new upload batch, so entries from an earlier batch are never sent
        // again.
        mUploadMessageList.clear();
        // Request code 201 is the gallery picker; any other result is checked as a camera result.
        if (resultCode == RESULT_OK && requestCode == 201) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            selectList = result;
            for (LocalMedia media : result) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
                Log.i(TAG, "Android Q 特有Path---->" + media.getAndroidQToPath());
            }
            // The batch starts from the first picked item, and upLoad works through the rest of
            // selectList.
            LocalMedia localMedia = selectList.get(0);
            int mimeType = PictureMimeType.getMimeType(localMedia.getMimeType());
            String path = "";
            switch (mimeType) {
                case 1: // image
                    // Images upload the picker's compressed copy and videos the original file; the
                    // dialog message tells the two apart.
                    path = localMedia.getCompressPath();
                    showUploadingPhotoDialog("");
                    break;
                case 2: // video
                    path = localMedia.getPath();
                    showUploadingPhotoDialog(getString(R.string.common_confirm_upload_video));
                    break;
            }
            mUploadMessageList.clear();
            upLoad(path, "gc-resource", mimeType);
        } else {
            // Camera results are read by SmartMediaPicker; only the first returned path is used,
            // and its file type decides between video and image compression.
            List<String> rawDataArr = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
            if (rawDataArr != null && !rawDataArr.isEmpty()) {
                //1.检测类型
                String fileType = SmartMediaPicker.getFileType(rawDataArr.get(0));
                if (fileType.contains("video")) {
                    //2.如果类型是视频，则需要压缩
                    compressVideoAndUpload(rawDataArr.get(0));
                } else {
                    //3.如果是图片，则压缩后上传
                    compressImgAndUpload(rawDataArr.get(0));
                }
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_phone_album;
    }

    @Override
    public void onRefresh(ClassPhotoAlbumBean classPhotoAlbumBean) {
        List<ClassPhotoAlbumResult> otherDatas = galleryItems;
        // Sections are flattened in display order; for example, with sections of 2 and 3 items,
        // the second item of the second section is at position 3.
        List<ClassPhotoAlbumBean> allDates = new ArrayList<>();
        for (int i = 0; i < otherDatas.size(); i++) {
            List<ClassPhotoAlbumBean> testBean = otherDatas.get(i).getData();
            for (int j = 0; j < testBean.size(); j++) {
                allDates.add(testBean.get(j));
            }
        }

        int pos = 0;
        // The last equal match wins, and position 0 is used when nothing matches.
        for (int i = 0; i < allDates.size(); i++) {
            if (allDates.get(i).equals(classPhotoAlbumBean)) {
                pos = i;
            }
        }
        PhotoBigImageAndVideoActivity.openActivity(this, pos, true);
    }

    @Override
    protected void onDestroy() {
        // Clears and nulls the shared static list so the next screen starts empty; callbacks
        // arriving after this see null and return.
        super.onDestroy();
        if (galleryItems != null) {
            galleryItems.clear();
            galleryItems = null;
        }
    }
}
