/*
 * Shows a class or child photo album as day sections in a list, loads older pages by timestamp,
 * and lets the user pick items to delete, save to the device, or add new photos and videos. The
 * static galleryItems list is the shared model. loadData merges server pages into it, the adapter
 * draws it, and the selection code, onChange and onRefresh walk each section's data list through
 * every bean's chose flag. Uploads run as a chain: the picker results or the compress helpers fill
 * selectList, upLoad sends the head item and then the next one, a video's first frame goes through
 * upLoadVideoFirstImg, and requestUpLoad posts the collected entries and reloads the album. Saving
 * counts chosen items in mSaveNum and finished ones in mSaveingNum, and mHandler closes the
 * progress dialog once the two match.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.UpLoadingPhotoDialog;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ImageUtils;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VideoUtils;
import com.jalmeza.android.teacherpublic.utils.glide.GlideEngine;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;
import com.iknow.android.features.compress.VideoCompressor;
import com.iknow.android.interfaces.VideoCompressListener;
import com.iknow.android.utils.StorageUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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

/**
 * Implements the adapter's CheckedChangeListener, so the adapter calls onChange when an item's
 * chose flag flips and onRefresh when an item is tapped.
 */
public class ClassPhotoAlbumActivity extends BaseActivity implements View.OnClickListener,ClassPhotoAlbumAdapter.CheckedChangeListener {

    /**
     * Static and public so that onRefresh can read it through the class name. onCreate replaces it
     * and onDestroy sets it to null, which is why the network callbacks check it for null before
     * touching it.
     */
    public static List<ClassPhotoAlbumResult> galleryItems = new ArrayList<>();
    /**
     * ButterKnife fills these views from the layout named by provideContentViewId.
     */
    @BindView(R.id.header_bar)
    RelativeLayout header_bar;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_upload_img)
    TextView tv_upload_img;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * onChange sets this to true before it calls cb_check.setChecked, and the checkbox listener
     * resets it after each change event. Unchecking that comes from one item being deselected
     * therefore does not clear every other item's chose flag.
     */
    boolean isOneClick = false;

    private String mChild_id;
    private String mClass_id;
    private ApiService mService;
    private ClassPhotoAlbumAdapter sectionedAdapter;
    /**
     * This dialog is used only to confirm a delete. commonIsOrNoDialog below holds the camera or
     * gallery tip shown by permissionDialog.
     */
    private CommonIsOrNoDialog commonIsOrNotDialog;
    private CommonIsOrNoDialog commonIsOrNoDialog;
    private String title;

    /**
     * Taken from the intent. It is sent with page requests when there is no child id, and with
     * every upload post.
     */
    private String photo_album_id;
    private UpLoadingPhotoDialog commonpUploadingDialog;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    private TakePhoto takePhoto;
    /**
     * Queue of media still to upload. Each successful upLoad removes index 0, so the head is
     * always the item being sent.
     */
    private List<LocalMedia> selectList;
    private BaseBean<List<ClassPhotoAlbumResult>> mResultBaseBean;
    /**
     * Set to false when a later page comes back empty, and back to true whenever the album is
     * reloaded or an item is opened.
     */
    private boolean isMore = true;
    /**
     * Entries collected during an upload chain and sent as JSON by requestUpLoad. It is cleared
     * after a successful post and when a new pick result arrives.
     */
    private List<UpLoadMessageEntity> mUploadMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseUtils.init(this);
        mService = NetworkUtils.getInstance().createApiService();
        // child_id and photo_album_id choose which album loadData asks for. title only fills the
        // header.
        mChild_id = getIntent().getStringExtra("child_id");
        photo_album_id = getIntent().getStringExtra("photo_album_id");
        title = getIntent().getStringExtra("title");
        // Concatenating with "" turns the class id into a String, whatever type getClass_id
        // returns.
        mClass_id = "" + AppContext.getInstance().getCurrentClassInfo().getClass_id();
        // A fresh list is needed here because onDestroy of an earlier instance leaves the static
        // field null, and initData hands this list to the adapter.
        galleryItems = new ArrayList<>();
        initView();
        initData();
    }


    private void initView() {
        header_bar.setBackgroundResource(R.color.color_F9F9F9);
        tvHeadMiddle.setText(title);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.color_455154));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);

        tv_upload_img.setOnClickListener(this);

        // Select-all checkbox. Checking it marks every bean in every section as chosen and turns
        // on the delete and save buttons with their click listeners. Unchecking it clears all
        // flags and turns the buttons off, but only when the change did not come from onChange.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < galleryItems.size(); i++) {
                        List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setChose(true);
                        }
                    }
                    tv_del.setEnabled(true);
                    tv_del.setBackground(getDrawable(R.drawable.upload_bg));
                    tv_del.setTextColor(getResources().getColor(R.color.color_2FCD87));
                    tv_save.setEnabled(true);
                    tv_save.setBackground(getDrawable(R.drawable.upload_bg));
                    tv_save.setTextColor(getResources().getColor(R.color.color_2FCD87));
                    tv_del.setOnClickListener(ClassPhotoAlbumActivity.this);
                    tv_save.setOnClickListener(ClassPhotoAlbumActivity.this);
                    sectionedAdapter.change2EditModel1();
                }else {
                    // When onChange unchecked the box because a single item was deselected, the
                    // other selections must stay, so this branch is skipped.
                    if (!isOneClick) {
                        for (int i = 0; i < galleryItems.size(); i++) {
                            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                            for (int j = 0; j < data.size(); j++) {
                                data.get(j).setChose(false);
                            }
                        }
                        tv_del.setEnabled(false);
                        tv_del.setBackground(getDrawable(R.drawable.upload_un_bg));
                        tv_del.setTextColor(getResources().getColor(R.color.color_C4CACC));
                        tv_save.setEnabled(false);
                        tv_save.setBackground(getDrawable(R.drawable.upload_un_bg));
                        tv_save.setTextColor(getResources().getColor(R.color.color_C4CACC));
                        tv_del.setOnClickListener(null);
                        tv_save.setOnClickListener(null);
                        sectionedAdapter.change2EditModel1();
                    }
                }
              isOneClick = false;
            }
        });
        // Starts the next page request once scrolling stops with the last row of the list visible.
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 滑动到最后一项时加载下一页
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)
                        ) {

                        // The request is posted to the list's message queue, so it runs after the
                        // current scroll callback has returned.
                        lv_list.post(new Runnable() {
                            @Override
                            public void run() {
                                // The page cursor is the add_time of the last item in the last
                                // section. With sections [A: 3 items, B: 2 items], the cursor is
                                // B's second item's add_time.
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

    /**
     * Selects the white header style from the base activity.
     */
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * Builds a new adapter over galleryItems each time it runs, so it is used both at creation and
     * for the reload in onResume. The first page is requested with the current time in whole
     * seconds: dividing by 1000 truncates, so 12,345 ms becomes "12".
     */
    @Override
    public void initData() {
        long currentTime =System.currentTimeMillis()/1000l;
        sectionedAdapter = new ClassPhotoAlbumAdapter(this, this, true);
        sectionedAdapter.initData(galleryItems);
        lv_list.setAdapter(sectionedAdapter);
       loadData(currentTime+"");



    }


    /**
     * Sends child_id alone when one was passed in, otherwise class_id with photo_album_id, and
     * always the add_time cursor. The success handler then merges the returned day groups into
     * galleryItems and refreshes the adapter.
     */
    private void loadData(String timeStamp) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mChild_id)) {
            map.put("child_id", mChild_id);
        }else {
            map.put("class_id", mClass_id);
            map.put("photo_album_id", photo_album_id);
        }
        // Records the album id on the shared AppContext before every request.
        AppContext.getInstance().setPhoto_album_id(photo_album_id);
        map.put("add_time", timeStamp);
        mService.getPhotoAlbum(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<ClassPhotoAlbumResult>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassPhotoAlbumResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (galleryItems == null) {
                    return;
                }
                // 没有更多数据时将 isMore 置为 false
                if (sectionedAdapter.getCount() > 0 ){
                    if (resultBaseBean.getResult() == null || resultBaseBean.getResult().isEmpty()){
                        ToastUtils.showToast("\u6ca1\u6709\u4e86");
                        isMore = false;
                        // The footer count guard means the 15 dp white spacer is added once,
                        // however many empty pages arrive.
                        if (lv_list.getFooterViewsCount() <= 0){
                            View view = new View(ClassPhotoAlbumActivity.this);
                            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.convertDpToPixel(ClassPhotoAlbumActivity.this,15)));
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                            lv_list.addFooterView(view);
                        }
                        return;
                    }
                }

                mResultBaseBean = resultBaseBean;
                boolean merged = false;
                // If the new page's first group has the same time label as the current last
                // section, its items join that section. Example: the last section is T1 with 4
                // items and the page is [T1: 2, T2: 5]. T1 grows to 6 items, and only [T2: 5] is
                // appended below through subList(1, size).
                if (galleryItems.size() > 0) {
                    ClassPhotoAlbumResult classPhotoAlbumResult = galleryItems.get(galleryItems.size() - 1);
                    ClassPhotoAlbumResult classPhotoAlbumResult1 = resultBaseBean.getResult().get(0);
                    boolean equals = TextUtils.equals(classPhotoAlbumResult.getTime(), classPhotoAlbumResult1.getTime());
                    if (equals) {
                        classPhotoAlbumResult.getData().addAll(classPhotoAlbumResult1.getData());
                        merged = true;
                    }
                }

                // Only the first load can reach this with an empty result, because later empty
                // pages already returned above.
                if (resultBaseBean.getResult().size() == 0 ){
                    ll_empty.setVisibility(View.VISIBLE);
                }else {
                    List<ClassPhotoAlbumResult> result = resultBaseBean.getResult();
                    // 与上一页同一天的分组已合并，不再重复添加
                    galleryItems.addAll(merged ? result.subList(1, result.size()) : result);
                    sectionedAdapter.notifyDataSetChanged();
                    ll_empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });

    }


    /**
     * Closes any delete dialog still on screen before building a new one, so only one confirmation
     * is visible. Confirming sets the class fragment refresh flag and starts removePic. Cancelling
     * does nothing.
     */
    private void showConfrimDialog() {

        String contents = getString(R.string.common_str_hint_title);
        String message = getString(R.string.common_confirm_del_photo);

        if (commonIsOrNotDialog != null && commonIsOrNotDialog.isShowing()) {
            commonIsOrNotDialog.dismiss();
        }

        commonIsOrNotDialog = new CommonIsOrNoDialog(this, message, contents);

        commonIsOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                AppContext.isRefreshClassFragment = true;
                removePic();
            }

            @Override
            public void onCancelDismiss() {

            }
        });
        commonIsOrNotDialog.show();
    }

    /**
     * Joins the user_resource_id of every chosen item, in section order and then item order, with
     * commas. Chosen ids 7, 9 and 12 give "7,9,12". After the server accepts them, the same chose
     * flags decide which beans leave the local list.
     */
    private void removePic() {
        Map<String, String> map = new HashMap<>();
        String ids = "";
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()) {
                    if ("".equals(ids)) {
                        ids = data.get(j).getUser_resource_id();
                    } else {
                        ids += "," + data.get(j).getUser_resource_id();
                    }

                }
            }
        }
        map.put("user_resource_id", ids);
        mService.removeImagesClass(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (galleryItems == null) {
                    return;
                }
                // Removing shifts the next item into index j, so j-- makes the loop look at that
                // index again. With [a*, b*, c]: a is removed at 0, j returns to 0, b is removed,
                // and c is kept.
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                    for (int j = 0; j < data.size(); j++) {
                        if (j >= 0 && data.size() >0 && data.get(j).isChose()) {
                            data.remove(data.get(j));
                            j--;
                        }
                    }
                }
                // Sections stay in the list even when emptied. The empty view appears only when
                // every section has no items left.
                boolean isEmpty = true;
                for (ClassPhotoAlbumResult classPhotoAlbumResult : galleryItems) {
                    if (classPhotoAlbumResult.getData().size() > 0 ){
                        isEmpty = false;
                    }
                }
                if (isEmpty){
                    ll_empty.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(R.string.common_str_shortvideo_videodel_success);
                sectionedAdapter.notifyDataSetChanged();
                // Nothing is chosen any more, so onChange unchecks select-all and turns off both
                // buttons.
                change2EditionView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_del:
               showConfrimDialog();
                break;
            // Ignored when the album has no items. The label toggles on the adapter's static
            // isEditionModel flag, and only the entry into edit mode calls the adapter.
            case R.id.tv_head_right_one:
                if (galleryItems == null || galleryItems.isEmpty()){
                    return;
                }
                if (!ClassPhotoAlbumAdapter.isEditionModel) {
                    tv_head_right_one.setText(R.string.common_sys_str_cancel);
                    sectionedAdapter.change2EditModel();
                    change2EditionView();
                } else {
                    tv_head_right_one.setText(R.string.common_str_pic_pick_select);
                    change2EditionView();
                }
                break;
            // Both storage permissions must be granted, otherwise only a toast appears. Each
            // chosen item increases mSaveNum. Items of type "2" are saved as images and every
            // other type goes to saveVideo2Local. The chosen flags are cleared right after the
            // saves start, without waiting for them to finish.
            case R.id.tv_save:
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(R.string.common_sys_str_permission_forbidden_sdcard_write_status);
                } else {
                    showUploadingPhotoDialog(getResources().getString(R.string.common_in_the_save));
                    List<Map<String,String>> mapList = new ArrayList<>();
                    mSaveNum = 0;
                    mSaveingNum = 0;
                    for (int i = 0; i < galleryItems.size(); i++) {
                        List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();

                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).isChose()) {
                                mSaveNum++;
                                if (TextUtils.equals(data.get(j).getType(),"2")){
                                    // The mapList size is part of the name, so two images started
                                    // in the same millisecond still get different files. The third
                                    // image, for example, ends in "_2.jpg".
                                    String fileName = "JPEG_" + System.currentTimeMillis() + "_" + mapList.size() + ".jpg";
                                    //save img 2 pictures
                                    Map<String,String> map = new HashMap<>();
                                    map.put("filename",fileName);
                                    map.put("url",data.get(j).getOrigin_url());
                                    mapList.add(map);
                                    ImageLoadTool.getInstance().saveImage2SysGallery(ClassPhotoAlbumActivity.this, new File(PathUtils.getInstance().getRootImageePath(), fileName), data.get(j).getOrigin_url(), new ImageLoadTool.SaveSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            mSaveingNum++;
                                            // Each finished save posts a message two seconds
                                            // later, and mHandler compares the two counters when
                                            // that message runs.
                                            mHandler.sendEmptyMessageDelayed(1,2000);
                                        }

                                        @Override
                                        public void onError() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ClassPhotoAlbumActivity.this,R.string.common_save_error,Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            // A failed image shows an error toast and closes the
                                            // progress dialog without increasing mSaveingNum.
                                            dismissUploadingPhotoDialog();
                                        }
                                    });
                                }else {
                                    saveVideo2Local(data.get(j).getOrigin_url());
                                }

                            }
                        }

                    }


                    for (int i = 0; i < galleryItems.size(); i++) {
                        List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();

                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setChose(false);
                        }
                    }
                    sectionedAdapter.notifyDataSetChanged();

                    change2EditionView();
                }

                break;
            case R.id.tv_upload_img:
                showChangeDialog();
                break;
        }
    }

    /**
     * mSaveNum is the number of items chosen for the current save, and mSaveingNum is how many
     * have finished. The tv_save branch resets both to zero.
     */
    int mSaveNum = 0;
    int mSaveingNum = 0;

    /**
     * Created while the activity object is built, so the handler uses the main thread's looper.
     * The message's what value is ignored. When a message runs while only 2 of 3 saves have
     * finished, it does nothing. When the counters match, it shows the saved toast and closes the
     * dialog.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSaveingNum == mSaveNum){
                Toast.makeText(ClassPhotoAlbumActivity.this,R.string.common_str_saved,Toast.LENGTH_LONG).show();
                dismissUploadingPhotoDialog();
            }
        }
    };

    /**
     * Downloads the video through FileUtil. On success the file is added to the gallery and
     * counted on the UI thread, the same thread where mHandler reads the counters. Errors and
     * failures show a toast and close the progress dialog.
     */
    private void saveVideo2Local(String url) {
        FileUtil.saveVideo2Local(url, new CommonStatusListener<File>() {
            @Override
            public void onSuccess(File commonresp) {
                LogUtil.d("file== "+commonresp.getAbsolutePath());
                GLogger.vSuper(getClass().getSimpleName(), "file== "+commonresp.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.galleryAddVideo(ClassPhotoAlbumActivity.this,commonresp);
                        mSaveingNum++;
                        mHandler.sendEmptyMessageDelayed(1,2000);
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ClassPhotoAlbumActivity.this,R.string.common_save_error,Toast.LENGTH_LONG).show();
                    }
                });

                dismissUploadingPhotoDialog();
                e.printStackTrace();
            }

            @Override
            public void onFailure(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ClassPhotoAlbumActivity.this,R.string.common_save_error,Toast.LENGTH_LONG).show();
                    }
                });

                dismissUploadingPhotoDialog();
                GLogger.vSuper(getClass().getSimpleName(), "onFailure "+ code + " message "+ message);
            }
        });

    }

    /**
     * Brings the select-all box and the action buttons back in line with the current chose flags.
     */
    public void change2EditionView() {
        onChange();
    }



    /**
     * Returns early while a dialog is already showing, so a second call's text is dropped. The
     * dialog cannot be cancelled by the user.
     */
    private void showUploadingPhotoDialog(String str) {
        if (commonpUploadingDialog != null && commonpUploadingDialog.isShowing()) {
            GLogger.dSuper("showUploadingDialog", " return isShowing--->>" + commonpUploadingDialog.isShowing());
            return;
        }
        commonpUploadingDialog = new UpLoadingPhotoDialog(mContext, str);
        commonpUploadingDialog.setCancelable(false);
        commonpUploadingDialog.show();
        GLogger.dSuper("showUploadingDialog", "isShowing--->>" + commonpUploadingDialog.isShowing());
    }

    /**
     * Safe to call before any dialog was created.
     */
    private void dismissUploadingPhotoDialog() {
        if (commonpUploadingDialog != null) {
            commonpUploadingDialog.dismiss();
        }
    }

    /**
     * Opens the gallery picker for images and videos, 1 to 9 items, with compression at quality
     * 80, no camera tile, no cropping and no GIFs. The picked media return to onActivityResult
     * under request code 201.
     */
    private void openLocalPhone() {
        PictureSelector.create(ClassPhotoAlbumActivity.this)
                .openGallery(PictureMimeType.ofAll()).loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_app_style).maxSelectNum(9)
                .minSelectNum(1).imageSpanCount(4).cameraFileName("").selectionMode(PictureConfig.MULTIPLE)
                // Single Mode Pattern
                .isSingleDirectReturn(false)
                //是否显示预览图片
                .previewImage(true).previewVideo(true)
                .queryMaxFileSize(200)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)
                //开启动画
                .isZoomAnim(true)
                //是否允许裁剪
                .enableCrop(false)
                //是否压缩
                .compress(true).compressQuality(80)
                //同步一起走 还是异步逻辑
                .synOrAsy(false)
                .hideBottomControls(false)
                //是否显示gif
                .isGif(false)
                //自由裁剪默认选项
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                //有声音么
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100).forResult(201);
    }

    /**
     * Each tap builds a new popup, and the chosen action flag is passed on to permissionDialog.
     */
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int flag) {
                permissionDialog(flag);
            }
        });
        photoSelectPopupWindow.show();
    }

    /**
     * Flag action_take opens the camera and flag action_select the gallery. A tip dialog appears
     * first until the user accepts it once, and SPTools records that acceptance. Cancelling does
     * nothing.
     */
    private void permissionDialog(int flag) {

        if (flag == PhotoSelectPopupWindow.action_take) {
            if (SPTools.isShowClassAlbumCameraDialog(mContext)) {
                goCamera();
            } else {
                commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_CLASS_ALBUM_CAMERA_DIALOG");
                commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        SPTools.showClassAlbumCameraDialog(mContext);
                        goCamera();
                    }

                    @Override
                    public void onCancelDismiss() {

                    }
                });
                commonIsOrNoDialog.show();
            }
        } else if (flag == PhotoSelectPopupWindow.action_select) {

            if (SPTools.isShowClassAlbumPicDialog(mContext)) {
                openLocalPhone();
            } else {
                commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_CLASS_ALBUM_PIC_DIALOG");
                commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        SPTools.showClassAlbumPicDialog(mContext);
                        openLocalPhone();
                    }

                    @Override
                    public void onCancelDismiss() {

                    }
                });
                commonIsOrNoDialog.show();
            }

        }
    }

    /**
     * Opens the camera picker. 15 * 1 * 1000 evaluates to 15000 for the maximum video length. The
     * result comes back through the non-201 branch of onActivityResult.
     */
    protected void goCamera() {
        // 启动拍摄
        SmartMediaPicker.builder(ClassPhotoAlbumActivity.this)
                .withMediaPickerType(MediaPickerEnum.CAMERA)
                .withMaxVideoLength(15 * 1 * 1000)
                .build()
                .show();
    }

    /**
     * Makes two passes over every bean: the first decides whether all are chosen, which sets the
     * select-all box, and the second whether any is chosen, which sets the buttons and their
     * listeners. isOneClick is raised first, so an unchecking caused here does not wipe the other
     * selections.
     */
    @Override
    public void onChange() {
        isOneClick = true;
        boolean isAllChose = true;
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (!data.get(j).isChose()){
                    isAllChose = false;
                }
            }
        }

        if (isAllChose) {
            cb_check.setChecked(true);
        }else {
            cb_check.setChecked(false);
        }

        boolean isChoseOne = false;
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()){
                    isChoseOne = true;
                }
            }
        }

        if (isChoseOne) {
            tv_del.setEnabled(true);
            tv_del.setBackground(getDrawable(R.drawable.upload_bg));
            tv_del.setTextColor(getResources().getColor(R.color.color_2FCD87));
            tv_save.setEnabled(true);
            tv_save.setBackground(getDrawable(R.drawable.upload_bg));
            tv_save.setTextColor(getResources().getColor(R.color.color_2FCD87));
            tv_del.setOnClickListener(ClassPhotoAlbumActivity.this);
            tv_save.setOnClickListener(ClassPhotoAlbumActivity.this);
        } else {

            tv_del.setEnabled(false);
            tv_del.setBackground(getDrawable(R.drawable.upload_un_bg));
            tv_del.setTextColor(getResources().getColor(R.color.color_C4CACC));
            tv_save.setEnabled(false);
            tv_save.setBackground(getDrawable(R.drawable.upload_un_bg));
            tv_save.setTextColor(getResources().getColor(R.color.color_C4CACC));
            tv_del.setOnClickListener(null);
            tv_save.setOnClickListener(null);
        }
    }

    /**
     * Flattens all sections into one list in display order and finds the tapped bean by equals. If
     * several match, the last one wins; if none match, the position is 0. With sections [3 items,
     * 2 items], tapping the second item of the second section gives position 4.
     */
    @Override
    public void onRefresh(ClassPhotoAlbumBean classPhotoAlbumBean) {
        isMore = true;
        // This local shadows the static field but refers to the same list.
        List<ClassPhotoAlbumResult> galleryItems = ClassPhotoAlbumActivity.galleryItems;
        List<ClassPhotoAlbumBean> photoAlbumBeans = new ArrayList<>();
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            photoAlbumBeans.addAll(data);
        }

        int position = 0;
        for (int i = 0; i < photoAlbumBeans.size(); i++) {
            ClassPhotoAlbumBean photoAlbumBean = photoAlbumBeans.get(i);
            if (photoAlbumBean.equals(classPhotoAlbumBean)) {
                position = i;
            }
        }

        PhotoBigImageAndVideoActivity.openActivity(ClassPhotoAlbumActivity.this, position, false);
    }

    /**
     * When the shared refresh flag is set, the album is emptied and reloaded from the current
     * time. The flag is cleared and the class fragment is marked for refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.isRefreshClassAlbum) {
            isMore = true;
            galleryItems.clear();
            initData();
            AppContext.isRefreshClassAlbum = false;
            AppContext.isRefreshClassFragment = true;
        }
    }

    /**
     * Uploads one file. On success the head of selectList is dropped and an entry is recorded with
     * the returned id and cover. Then either the next queued item is uploaded or, when the queue
     * is empty, the chain finishes. The picker's kind 1 is stored as type 2 and kind 2 as type 4;
     * any other kind is stored as 0.
     */
    private void upLoad(String imgPath, String fileName, int type) {
        new UFileUploadTool.Builder().build()
                .uploadFile(new File(imgPath), fileName, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {
                    @Override
                    public void onSuccess(final Pair<String, String> commonresp) {
                        selectList.remove(0);
                        UpLoadMessageEntity uploadMessageEntity = new UpLoadMessageEntity();
                        uploadMessageEntity.setResource_id(commonresp.first);
                        uploadMessageEntity.setCover(commonresp.second);
                        int t = 0;
                        switch (type) {
                            case 1:
                                t = 2;
                                break;
                            case 2:
                                t = 4;
                                break;
                        }
                        uploadMessageEntity.setType(t);
                        mUploadMessageList.add(uploadMessageEntity);

                        // The new head of the queue, image or video, is uploaded next.
                        if (selectList.size() > 0) {
                            LocalMedia localMedia = selectList.get(0);
                            int mimeType = PictureMimeType.getMimeType(localMedia.getMimeType());
                            switch (mimeType) {
                                case PictureConfig.TYPE_IMAGE:
                                    String path = localMedia.getCompressPath();
                                    upLoad(path, "gc-resource", mimeType);
                                    break;
                                case PictureConfig.TYPE_VIDEO:
                                    String videoPath = localMedia.getPath();
                                    upLoad(videoPath, "gc-resource", mimeType);
                                    break;
                            }
                        } else {
                            // Only the kind of the last uploaded item decides this step. Images
                            // clear the picker's image cache and post straight away. Videos first
                            // have a first-frame JPEG built from the local file, which is uploaded
                            // as their cover before the post.
                            switch (type) {
                                case PictureConfig.TYPE_IMAGE: {
                                    PictureFileUtils.deleteCacheDirFile(ClassPhotoAlbumActivity.this, PictureMimeType.ofImage());
                                    requestUpLoad();
                                }
                                break;
                                case PictureConfig.TYPE_VIDEO: {
                                    String filename = "JPEG_" + System.currentTimeMillis() + ".jpg";
                                    String firstImgPath = VideoUtils.getVideoFirstImg(imgPath, filename);
                                    Log.e("66666666", "filename" + filename + "   imgPath" + firstImgPath);
                                    upLoadVideoFirstImg(imgPath, firstImgPath, "gc-resource", commonresp.first);
                                }
                                break;

                            }

                        }
                    }

                    @Override
                    public void onPreUpLoad(Pair<String, String> commonresp) {

                    }

                    // A failed upload closes the dialog and ends the chain; the remaining items
                    // stay in selectList.
                    @Override
                    public void onError(Exception e) {
                        dismissUploadingPhotoDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        dismissUploadingPhotoDialog();
                    }
                }, null);
    }


    private void upLoadVideoFirstImg(String videoPath,String imgPath, String fileName, String resource_id) {
        // imgPath is null when no first frame could be read; the upload tool then reports onError.
        new UFileUploadTool.Builder().build()
                .uploadFile(imgPath == null ? null : new File(imgPath), fileName, new UFileUploadTool.UpLoadPerListener<Pair<String, String>>() {

                    @Override
                    public void onSuccess(Pair<String, String> urlBean) {
                        // The cover upload replaces the video's own entry, the last one collected.
                        // The resource id is suffixed with "?duration=" and the formatted length of
                        // the local video.
                        long s = SmartMediaPicker.getVideoDuration(videoPath);
                        // The video file is deleted only when its path lies under the external
                        // cache directory, as with compressed copies; files elsewhere are left
                        // alone.
                        if (videoPath.startsWith(String.valueOf(mContext.getExternalCacheDir()))) new File(videoPath).delete();
                        PictureFileUtils.deleteCacheDirFile(ClassPhotoAlbumActivity.this, PictureMimeType.ofImage());

                        // The list entry removed here is the one upLoad added for this video, and
                        // the new entry keeps the same resource id with the duration added to it.
                        mUploadMessageList.remove(mUploadMessageList.size() - 1);
                        UpLoadMessageEntity uploadMessageEntity = new UpLoadMessageEntity();
                        uploadMessageEntity.setResource_id(resource_id + "?duration=" + DateUtils.formatDurationTime(s));
                        uploadMessageEntity.setCover(urlBean.first);
                        uploadMessageEntity.setType(4);
                        mUploadMessageList.add(uploadMessageEntity);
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
                    public void onFailure(int statusCode, String errMsg) {
                        dismissUploadingPhotoDialog();
                    }
                }, null);
    }

    /**
     * Posts every collected entry as one JSON array together with the class and album ids. On
     * success the list is cleared, a new adapter is bound to an emptied galleryItems, and the
     * album reloads from scratch. Errors and failures close the dialog and show the upload-failed
     * toast.
     */
    private void requestUpLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("resource", new Gson().toJson(mUploadMessageList));
        map.put("class_id", mClass_id);
        map.put("photo_album_id", photo_album_id);
        mService.getPhotoAdd(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<ImageResult>() {
            @Override
            public void onSuccess(BaseBean<ImageResult> resultBaseBean) {
                mUploadMessageList.clear();
                super.onSuccess(resultBaseBean);
                AppContext.isRefreshClassFragment = true;

                dismissUploadingPhotoDialog();
                // The cursor is 1000 above the current second count, so a current time of 12
                // seconds sends "1012".
                long currentTime = (System.currentTimeMillis()/1000) +1000;

                galleryItems.clear();
                sectionedAdapter = new ClassPhotoAlbumAdapter(ClassPhotoAlbumActivity.this, ClassPhotoAlbumActivity.this, true);
                sectionedAdapter.initData(galleryItems);
                lv_list.setAdapter(sectionedAdapter);
                isMore = true;
                loadData(currentTime+"");
                ToastUtils.showToast(R.string.common_str_upload_success);

            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                dismissUploadingPhotoDialog();
                ToastUtils.showToast(R.string.common_str_upload_fail);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                dismissUploadingPhotoDialog();
                ToastUtils.showToast(R.string.common_str_upload_fail);
            }
        });
    }

    /**
     * 压缩视频并上传
     */
    private void compressVideoAndUpload(String vdPath) {
        // The compressed copy goes into StorageUtil's cache directory, named "trimmedVideo_" plus
        // a stamp in the pattern yyyyMMdd_HHmmss and ".mp4". On success the source file is deleted
        // if it sits under the external cache, and the copy is uploaded as a one-item queue. If
        // compression fails, the original file is uploaded instead.
        showUploadingPhotoDialog(getString(R.string.common_confirm_upload_video));
        String file = StorageUtil.getCacheDir();
        final String fileName = "trimmedVideo_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                        .format(new Date())
                + ".mp4";
        final String finalOutputFile = file + "/" + fileName;
        VideoCompressor.compress(this, vdPath, finalOutputFile,
                new VideoCompressListener() {
                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        if (vdPath.startsWith(String.valueOf(mContext.getExternalCacheDir()))) new File(vdPath).delete();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(finalOutputFile);
                        selectList = new ArrayList<>();
                        selectList.add(localMedia);
                        upLoad(finalOutputFile, "gc-resource", PictureConfig.TYPE_VIDEO);

                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(vdPath);
                        selectList = new ArrayList<>();
                        selectList.add(localMedia);
                        upLoad(vdPath, "gc-resource", PictureConfig.TYPE_VIDEO);
                    }
                });
    }

    /**
     * Compresses within an 800 by 800 bound, with the size limit 200 * 1024 * 1024 = 209,715,200,
     * and asks to keep the raw image. On either outcome a one-item selectList is built, so
     * upLoad's remove(0) empties the queue and the chain goes straight to the post. If compression
     * fails, the original path is uploaded.
     */
    private void compressImgAndUpload(String imagePath) {
        showUploadingPhotoDialog("");

        CompressConfig compressConfig;
        //可以设置最大最小值
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(200 * 1024 * 1024)
                .create();

        compressConfig = CompressConfig.ofLuban(option);
        //开启原图
        compressConfig.enableReserveRaw(true);
        CompressImageUtil compressImageUtil = new CompressImageUtil(this, compressConfig);
        compressImageUtil.compress(imagePath, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(imgPath);
                selectList.add(localMedia);
                upLoad(imgPath, "gc-resource", PictureConfig.TYPE_IMAGE);
            }

            @Override
            public void onCompressFailed(String imgPath, String msg) {

                selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(imagePath);
                selectList.add(localMedia);
                upLoad(imagePath, "gc-resource", PictureConfig.TYPE_IMAGE);
            }
        });

    }

    /**
     * Request code 201 is the gallery picker from openLocalPhone. The first picked item's kind
     * chooses the file path (compressed path for images, original path for videos) and the dialog
     * text. The remaining items are sent one by one through upLoad. Any other result goes to
     * SmartMediaPicker, and its first path is compressed and uploaded as a video or an image
     * depending on its file type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUploadMessageList.clear();
        if (resultCode == RESULT_OK && requestCode == 201) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
                Log.i(TAG, "Android Q 特有Path---->" + media.getAndroidQToPath());
            }
            String imgPath = "";
            // The picker was opened with a minimum of one item, so index 0 exists for an OK
            // result.
            LocalMedia localMedia = selectList.get(0);
            int mimeType = PictureMimeType.getMimeType(localMedia.getMimeType());
            switch (mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    imgPath = localMedia.getCompressPath();
                    showUploadingPhotoDialog("");
                    break;
                case PictureConfig.TYPE_VIDEO:
                    imgPath = localMedia.getPath();
                    showUploadingPhotoDialog(getString(R.string.common_confirm_upload_video));
                    break;
            }
            mUploadMessageList.clear();
            upLoad(imgPath, "gc-resource", mimeType);

        } else {
            List<String> strings = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
            if (strings != null && !strings.isEmpty()) {
                //是否为视频
                String fileType = SmartMediaPicker.getFileType(strings.get(0));
                if (fileType.contains("video")) {
                    compressVideoAndUpload(strings.get(0));
                } else {
                    compressImgAndUpload(strings.get(0));
                }
            }
        }
    }



    /**
     * Empties and then nulls the shared static list. Callbacks that arrive afterwards check
     * galleryItems for null and return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (galleryItems != null) {
            galleryItems.clear();
            galleryItems = null;
        }
    }

    /**
     * Layout that holds the list, the select-all box, the action buttons and the empty view bound
     * above.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_phone_album;
    }


}
