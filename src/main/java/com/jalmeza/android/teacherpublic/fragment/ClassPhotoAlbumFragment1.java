/*
 * Shows the current class's photo album as a list of time-labelled sections and lets the user
 * upload photos, save them to the device and delete them. onViewCreated reads the class id,
 * registers for class-change events and calls initData, which empties galleryItems, gives a new
 * adapter that list and asks loadData for the newest page. Scrolling to the end calls loadData
 * again with the oldest loaded photo's add_time, and loadData merges each page into galleryItems.
 * Selection is each photo bean's chose flag: the select-all checkbox or the adapter sets it, the
 * save and delete actions read it, and onChange keeps the checkbox and buttons in step. Picked
 * images arrive in takeSuccess and are uploaded, and the list is then rebuilt.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.app.TakePhotoFragment;
import cn.samuelnotes.takephoto_lib.app.TakePhotoImpl;
import cn.samuelnotes.takephoto_lib.model.TImage;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;
import cn.samuelnotes.takephoto_lib.uitl.CustomHelper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ClassPhotoAlbumAdapter;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumResult;
import com.jalmeza.android.teacherpublic.bean.ImageResult;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.dialog.ConfirmDelPhotoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.PhotoSelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.UpLoadingPhotoDialog;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a TakePhotoFragment it receives the results of taking or picking photos. As the adapter's
 * CheckedChangeListener it is told through onChange when a single photo's selection changes.
 */
public class ClassPhotoAlbumFragment1 extends TakePhotoFragment implements View.OnClickListener, ClassPhotoAlbumAdapter.CheckedChangeListener {

    @BindView(R.id.tv_upload_img)
    TextView tv_upload_img;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Created in onViewCreated. loadData and removePic both send their requests through it, so
     * neither may run before the view is created.
     */
    private ApiService mService;
    private PhotoSelectPopupWindow photoSelectPopupWindow;
    private ClassPhotoAlbumAdapter sectionedAdapter;
    private TakePhoto takePhoto;
    /**
     * The dialog most recently shown, kept so that the upload and save callbacks can dismiss it.
     */
    private UpLoadingPhotoDialog commonpUploadingDialog;
    /**
     * Class id as a string, sent with every album request and upload. It is set in onViewCreated
     * and read again when the class changes.
     */
    private String mClassId;
    /**
     * Set by onChange before it updates cb_check, so the checked-change listener can tell a change
     * made by code from one made by the user. The listener resets it after each run.
     */
    boolean isOneClick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_phone_album;
    }

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    /**
     * Sections in display order, each holding its photos. The adapter is built over this list, and
     * every action here edits it and then refreshes the adapter.
     */
    private List<ClassPhotoAlbumResult> galleryItems = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id() + "";
        // The guard keeps a view that is created again from registering twice. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        tv_upload_img.setOnClickListener(this);
        // cb_check also gets the click listener, but onClick has no branch for it. The select-all
        // work happens in the checked-change listener below.
        cb_check.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks every photo in every section as chosen and enables delete
                // and save.
                if (isChecked) {
                    for (int i = 0; i < galleryItems.size(); i++) {
                        List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setChose(true);
                        }
                    }
                    tv_del.setEnabled(true);
                    tv_save.setEnabled(true);
                    tv_del.setOnClickListener(ClassPhotoAlbumFragment1.this);
                    tv_save.setOnClickListener(ClassPhotoAlbumFragment1.this);
                    sectionedAdapter.change2EditModel1();

                } else {
                    // An uncheck that follows an onChange call is skipped, so deselecting one
                    // photo does not clear the others. Without the flag, an uncheck clears every
                    // selection and disables both buttons.
                    if (!isOneClick) {
                        for (int i = 0; i < galleryItems.size(); i++) {
                            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                            for (int j = 0; j < data.size(); j++) {
                                data.get(j).setChose(false);
                            }
                        }
                        tv_del.setEnabled(false);
                        tv_save.setEnabled(false);
                        tv_del.setOnClickListener(null);
                        tv_save.setOnClickListener(null);
                        sectionedAdapter.change2EditModel1();
                    }
                }
                // Reset after each run so that the next change counts as the user's unless
                // onChange sets the flag again.
                isOneClick = false;

            }
        });

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滑动停止和滑动到最后一行时 加载下一页的数据
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Posted so that galleryItems is read and the request sent after the scroll
                    // callback has returned.
                    lv_list.post(new Runnable() {
                        @Override
                        public void run() {
                            int size = galleryItems.size();
                            if (size > 0) {
                                List<ClassPhotoAlbumBean> data = galleryItems.get(size - 1).getData();
                                // An empty last section stops paging. Otherwise the add_time of
                                // the last photo becomes the end time of the next request.
                                if (data.isEmpty()) {
                                    return;
                                }
                                String add_time = data.get(data.size() - 1).getAdd_time();
                                loadData(add_time);
                            }
                        }
                    });

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Until a photo is chosen, delete and save start out disabled and have no click listener.
        tv_del.setEnabled(false);
        tv_save.setEnabled(false);
        tv_del.setOnClickListener(null);
        tv_save.setOnClickListener(null);


    }

    @Override
    public void initData() {
        // The end time is in seconds, not milliseconds: 5,000,000 ms gives "5000".
        long l = System.currentTimeMillis();
        long currentTime = l / 1000;
        // Each call clears galleryItems, builds a new adapter over that list and requests the page
        // ending at the current time.
        galleryItems.clear();
        sectionedAdapter = new ClassPhotoAlbumAdapter(getActivity(), this, true);
        sectionedAdapter.initData(galleryItems);
        lv_list.setAdapter(sectionedAdapter);
        loadData(currentTime + "");
    }

    /**
     * Requests one page of sections for mClassId, sending endTime as add_time along with the
     * access token map. The callback merges the page into galleryItems.
     */
    private void loadData(String endTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", mClassId);
        map.put("add_time", endTime);
        mService.getPhotoAlbum(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<ClassPhotoAlbumResult>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassPhotoAlbumResult>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // An empty page while rows are already shown marks the end. A toast is shown, and
                // a 15 dp white footer is added, but only when the list has no footer yet, so
                // repeated scrolls do not stack footers.
                if (sectionedAdapter.getCount() > 0) {
                    if (resultBaseBean.getResult() == null || resultBaseBean.getResult().isEmpty()) {
                        ToastUtils.showToast("没有了");
                        if (lv_list.getFooterViewsCount() <= 0) {
                            View view = new View(getActivity());
                            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.convertDpToPixel(getActivity(), 15)));
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                            lv_list.addFooterView(view);
                        }
                        return;
                    }
                }

                // When the first returned section has the same time label as the last held
                // section, the held photos are moved to the front of the returned section and the
                // held section is dropped.
                if (galleryItems.size() > 0) {
                    ClassPhotoAlbumResult result = galleryItems.get(galleryItems.size() - 1);
                    ClassPhotoAlbumResult result1 = resultBaseBean.getResult().get(0);
                    if (TextUtils.equals(result.getTime(), result1.getTime())) {
                        List<ClassPhotoAlbumBean> classPhotoAlbumBeans = result.getData();
                        List<ClassPhotoAlbumBean> classPhotoAlbumBeans1 = result1.getData();
                        // Example: a held section "T" with [a, b] and a returned first section "T"
                        // with [c] give [a, b, c] under "T", and the held "T" entry is removed
                        // before the returned sections are appended.
                        classPhotoAlbumBeans1.addAll(0, classPhotoAlbumBeans);
                        galleryItems.remove(galleryItems.size() - 1);
                    }
                }

                // An empty first page shows ll_empty. Otherwise the sections are appended, the
                // list is refreshed and ll_empty is hidden.
                if (resultBaseBean.getResult().size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    galleryItems.addAll(resultBaseBean.getResult());
                    sectionedAdapter.notifyDataSetChanged();
                    sectionedAdapter.change2EditModel1();
                    ll_empty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the ids of all chosen photos as one comma-joined string. For example, chosen ids 7 and
     * 9 give "7,9".
     */
    private void removePic() {
        HashMap<String, String> map = new HashMap<>();
        String user_resource_id = "";
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()) {
                    if ("".equals(user_resource_id)) {
                        user_resource_id = data.get(j).getUser_resource_id();
                    } else {
                        user_resource_id = user_resource_id + "," + data.get(j).getUser_resource_id();
                    }
                }
            }
        }
        map.put("user_resource_id", user_resource_id);
        mService.removeImagesClass(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // On success the chosen photos are removed from the local lists rather than
                // reloaded from the server.
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
                    for (int j = 0; j < data.size(); j++) {
                        if (j >= 0 && data.size() > 0) {
                            if (data.get(j).isChose()) {
                                data.remove(data.get(j));
                                // Steps back after a removal because the next photo has shifted
                                // into index j. Without it, the second of two chosen photos in a
                                // row would be skipped.
                                j--;
                            }
                        }

                    }
                }

                // Sections left with no photos stay in galleryItems. ll_empty is shown only when
                // every section is empty.
                boolean isNull = true;
                for (ClassPhotoAlbumResult classPhotoAlbumResult : galleryItems) {
                    if (classPhotoAlbumResult.getData().size() > 0) {
                        isNull = false;
                    }
                }

                if (isNull) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
                // Nothing is chosen any more, so delete and save go back to disabled with no
                // listener.
                tv_del.setEnabled(false);
                tv_save.setEnabled(false);
                tv_del.setOnClickListener(null);
                tv_save.setOnClickListener(null);

                ToastUtils.showToast(R.string.common_str_shortvideo_videodel_success);
                sectionedAdapter.notifyDataSetChanged();
                sectionedAdapter.change2EditModel1();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload_img:
                showChangeDialog();
                break;
            case R.id.tv_save:
                //保存
                showUploadingPhotoDialog(getActivity().getResources().getString(R.string.common_str_save_img));

                // Gets one filename/url map per photo that is saved. Its size before each add
                // gives the index used in the file name.
                List<HashMap<String, String>> data = new ArrayList<>();
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> imgList = galleryItems.get(i).getData();
                    for (int j = 0; j < imgList.size(); j++) {
                        if (imgList.get(j).isChose()) {
                            // The file name comes from the current millisecond and the photo's
                            // position in this save, for example "JPEG_1700_0.jpg". Each photo is
                            // written under the root image path.
                            String fileName = "JPEG_" + System.currentTimeMillis() + "_" + data.size() + ".jpg";
                            HashMap<String, String> dMap = new HashMap<>();
                            dMap.put("filename", fileName);
                            dMap.put("url", imgList.get(j).getUrl());
                            ImageLoadTool.getInstance().saveImage2SysGallery(getActivity(), new File(PathUtils.getInstance().getRootImageePath(), fileName), imgList.get(j).getUrl(),
                                    new ImageLoadTool.SaveSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            dismissUploadingPhotoDialog();
                                        }

                                        @Override
                                        public void onError() {
                                            dismissUploadingPhotoDialog();
                                        }
                                    });
                            data.add(dMap);

                        }
                    }
                }
                // Selections are cleared as soon as the saves have started, without waiting for
                // them to finish. onChange then unchecks cb_check and disables the buttons.
                for (int i = 0; i < galleryItems.size(); i++) {
                    List<ClassPhotoAlbumBean> imgList = galleryItems.get(i).getData();
                    for (int j = 0; j < imgList.size(); j++) {
                        imgList.get(j).setChose(false);
                    }
                }
                onChange();
                sectionedAdapter.change2EditModel1();

                break;
            case R.id.tv_del:
                // Deleting waits for confirmation: removePic runs only from onConfirmClick.
                ConfirmDelPhotoDialog dialog = new ConfirmDelPhotoDialog(getActivity());

                dialog.setListener(new ConfirmDelPhotoDialog.IConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        removePic();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // image is used only for the log line. Every picked image's compressed file goes into the
        // upload.
        TImage image = result.getImage();
        ArrayList<TImage> images = result.getImages();
        List<File> filesArray = new ArrayList<>();
        for (TImage image1 : images) {
            File temp = new File(image1.getCompressPath());
            filesArray.add(temp);
        }
        GLogger.dSuper("getCompressPath: ", image.getCompressPath());
        uploadStudentHeadIcon(filesArray);
    }

    /**
     * Shows the dialog and uploads the files for mClassId. Errors and failures only close the
     * dialog.
     */
    private void uploadStudentHeadIcon(List<File> file) {
        showUploadingPhotoDialog("");
        CommonService.getInstance().classUploadImages(mClassId + "", file, new ResponeCallBack<ImageResult>() {
            @Override
            public void onSuccess(BaseBean<ImageResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                dismissUploadingPhotoDialog();
                long l = System.currentTimeMillis();
                // The list is rebuilt as in initData, but with an end time 1000 seconds ahead: a
                // current time of 5000 s gives "6000".
                long currentTime = l / 1000 + 1000;
                galleryItems.clear();
                sectionedAdapter = new ClassPhotoAlbumAdapter(getActivity(), ClassPhotoAlbumFragment1.this, true);
                sectionedAdapter.initData(galleryItems);
                lv_list.setAdapter(sectionedAdapter);
                loadData(currentTime + "");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                dismissUploadingPhotoDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                dismissUploadingPhotoDialog();
            }
        });
    }

    private void showUploadingPhotoDialog(String dialogTitle) {
        // Returns early while a dialog is showing, so only one is on screen at a time.
        if (null != commonpUploadingDialog && commonpUploadingDialog.isShowing()) {
            GLogger.dSuper("showUploadingDialog", " return isShowing--->>" + commonpUploadingDialog.isShowing());
            return;
        }
        commonpUploadingDialog = new UpLoadingPhotoDialog(mContext, dialogTitle);
        // The user cannot cancel the dialog, so it closes only when a callback dismisses it.
        commonpUploadingDialog.setCancelable(false);
        commonpUploadingDialog.show();

        GLogger.dSuper("showUploadingDialog", "isShowing--->>" + commonpUploadingDialog.isShowing());
    }

    /**
     * 关闭上传
     */
    private void dismissUploadingPhotoDialog() {
        if (null != commonpUploadingDialog) {
            commonpUploadingDialog.dismiss();
        }
    }

    /**
     * 获取TakePhoto实例
     */
    @Override
    public TakePhoto getTakePhoto() {
        // Created on first use and then reused. Callers get the object returned by
        // TakePhotoInvocationHandler's bind around a TakePhotoImpl.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    /**
     * 显示自定义底部弹框
     */
    private void showChangeDialog() {
        photoSelectPopupWindow = new PhotoSelectPopupWindow(mContext, new PhotoSelectPopupWindow.OnPopwindowClickListener() {
            @Override
            public void action(int which) {
                // action_take starts a capture and action_select picks from the local album.
                // Results come back through takeSuccess, takeFail or takeCancel.
                switch (which) {
                    case PhotoSelectPopupWindow.action_take:
                        CustomHelper.of(getTakePhoto()).takePhoto(false, false);
                        break;
                    case PhotoSelectPopupWindow.action_select:
                        CustomHelper.of(getTakePhoto()).selectPhoto(true, false, 9, false);  // 本地相册
                        break;
                }
            }
        });
        photoSelectPopupWindow.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 150:
                // Only request code 150 with RESULT_OK and non-null data triggers a full reload
                // through initData.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    initData();
                }
                break;
        }
    }


    @Override
    public void onChange() {
        // Called by the adapter after one photo's selection changes, and also after a save. It
        // recomputes cb_check and the buttons from all beans, and the flag is set first so the
        // checked-change listener leaves the other selections alone.
        isOneClick = true;
        // With no photos at all, this stays true and cb_check ends up checked.
        boolean isAllSeleced = true;
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (!data.get(j).isChose()) {
                    isAllSeleced = false;
                }
            }
        }
        if (isAllSeleced) {
            cb_check.setChecked(true);
        } else {
            cb_check.setChecked(false);
        }

        boolean isSeleced = false;
        for (int i = 0; i < galleryItems.size(); i++) {
            List<ClassPhotoAlbumBean> data = galleryItems.get(i).getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChose()) {
                    isSeleced = true;
                }
            }
        }
        // Delete and save become active as soon as any photo is chosen.
        if (isSeleced) {
            tv_del.setEnabled(true);
            tv_save.setEnabled(true);
            tv_del.setOnClickListener(ClassPhotoAlbumFragment1.this);
            tv_save.setOnClickListener(ClassPhotoAlbumFragment1.this);
        } else {
            tv_del.setEnabled(false);
            tv_save.setEnabled(false);
            tv_del.setOnClickListener(null);
            tv_save.setOnClickListener(null);


        }

    }


    /**
     * 班级切换后重新加载相册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean eventBean) {
        // Events missing either item are ignored. Otherwise the class id is read again from
        // AppContext rather than from the event, and the album is reloaded.
        if (eventBean == null || eventBean.getCheckedGardenItem() == null || eventBean.getClassItemBean() == null) {
            return;
        }
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id() + "";
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Has no body; selection updates arrive through onChange.
     */
    @Override
    public void onRefresh(ClassPhotoAlbumBean classPhotoAlbumBean) {
    }
}
