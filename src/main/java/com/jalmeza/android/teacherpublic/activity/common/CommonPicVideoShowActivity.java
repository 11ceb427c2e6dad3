/*
 * Shows a swipeable full-screen preview of a list of gallery items (pictures and videos) handed
 * over in Intent extras. The openActivity overloads pack the list, the start index and the
 * delete/save flags. onCreate unpacks them into fields, initView sets up the header buttons and
 * the optional publisher panel, and initData builds the pager adapter and the page listeners.
 * mPosition is shared state: page selection updates it, and delete, save and the title read it. On
 * back, or after the last item is deleted, the possibly shortened list is returned as "data" with
 * RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.AudioDeleteConfirmDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomSaveConfirmDialog;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.CommonUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.ShortVideoDisplayView;

/**
 * 描述：资源预览 图片+视频
 */
public class CommonPicVideoShowActivity extends BaseActivity {
    @BindView(R.id.header_bar) View header_bar;

    @BindView(R.id.iv_head_left) ImageView iv_head_left;

    @BindView(R.id.iv_head_right_one) ImageView iv_head_right_one;

    @BindView(R.id.tv_head_right_one) TextView tv_head_right_one;

    @BindView(R.id.tv_head_middle) TextView tv_head_middle;

    @BindView(R.id.viewer) GalleryViewPager viewer;

    /**
     * Items backing the pager, replaced in onCreate by the list from the Intent, which is null if
     * the extra is absent. Delete removes from this list and then calls
     * adapter.notifyDataSetChanged to refresh the pages.
     */
    private List<GalleryItemBean> resourceModels = new ArrayList<>();

    /**
     * Intent extra keys shared by the openActivity overloads and onCreate, so both sides must use
     * the same constants.
     */
    private static final String CURRENT_POSITION = "mPosition";

    private static final String RES_CONTENT = "resourceModels";

    private static final String KEY_SHOW_DELETE = "KEY_SHOW_DELETE";

    private static final String REF_INFOBEAN = "REF_INFOBEAN";

    private static final String KEY_SHOW_SAVE = "KEY_SHOW_SAVE";

    /**
     * Index of the page on screen. It starts from the extra and is updated in onPageSelected.
     * Delete and save use it as an index into resourceModels.
     */
    private int mPosition;

    private boolean isShowDelete;

    private AudioDeleteConfirmDialog deleteConfirmDialog;

    private BottomSaveConfirmDialog saveConfirmDialog;

    private boolean isShowSave;

    private CommonUrlPagerAdapter adapter;

    @BindView(R.id.bottom_llay) LinearLayout bottom_llay;

    @BindView(R.id.publish_content_tv) TextView publish_content_tv;

    @BindView(R.id.publisher_name_tv) TextView publisher_name_tv;

    @BindView(R.id.publisher_head_iv) ImageView publisher_head_iv;

    @BindView(R.id.publisher_role_name_tv) TextView publisher_role_name_tv;

    /**
     * Optional publisher info. When it is null the bottom panel stays GONE and hiddenBottomLay
     * does nothing.
     */
    private RefInfoBean refsInfoBean;

    /**
     * Starts for a result with request code 2100, so the caller receives the edited list in
     * onActivityResult. Save and publisher info are not offered here.
     */
    public static void openActivity(Activity context, List<GalleryItemBean> imageList,int position,boolean isShowDelete){
        Intent intent = new Intent(context,CommonPicVideoShowActivity.class);
        intent.putExtra(RES_CONTENT, (Serializable) imageList);
        intent.putExtra(CURRENT_POSITION,position);
        intent.putExtra(KEY_SHOW_DELETE,isShowDelete);
        context.startActivityForResult(intent,2100);
    }
    /**
     * Uses plain startActivity, so the "data" result set on back is not delivered to the caller.
     * This overload also passes publisher info for the bottom panel.
     */
    public static void openActivity(Context context, List<GalleryItemBean> imageList, RefInfoBean refInfoBean,
                                    int position, boolean isShowDelete, boolean isShowSave){
        Intent intent = new Intent(context,CommonPicVideoShowActivity.class);
        intent.putExtra(RES_CONTENT, (Serializable) imageList);
        intent.putExtra(REF_INFOBEAN,refInfoBean);
        intent.putExtra(CURRENT_POSITION,position);
        intent.putExtra(KEY_SHOW_DELETE,isShowDelete);
        intent.putExtra(KEY_SHOW_SAVE,isShowSave);
        context.startActivity(intent);
    }
    /**
     * Same as the overload above, but without publisher info, so the bottom panel stays hidden.
     */
    public static void openActivity(Context context, List<GalleryItemBean> imageList,int position,
                                    boolean isShowDelete, boolean isShowSave){
        Intent intent = new Intent(context,CommonPicVideoShowActivity.class);
        intent.putExtra(RES_CONTENT, (Serializable) imageList);
        intent.putExtra(CURRENT_POSITION,position);
        intent.putExtra(KEY_SHOW_DELETE,isShowDelete);
        intent.putExtra(KEY_SHOW_SAVE,isShowSave);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this,getResources().getColor(R.color.colorPrimaryWhite));

        Intent intent = getIntent();
        // The cast requires the extra to be an ArrayList. A missing extra yields null, which
        // initData handles by showing an error toast and finishing.
        resourceModels = (ArrayList<GalleryItemBean>) intent.getSerializableExtra(RES_CONTENT);
        refsInfoBean = (RefInfoBean) intent.getSerializableExtra(REF_INFOBEAN);
        // A missing position defaults to the first page, and both flags default to off.
        mPosition = intent.getIntExtra(CURRENT_POSITION,0);
        isShowDelete = intent.getBooleanExtra(KEY_SHOW_DELETE,false);
        isShowSave = intent.getBooleanExtra(KEY_SHOW_SAVE,false);
        // initView only configures the header and panel widgets. initData may finish the activity
        // at once if there is nothing to show.
        initView();
        initData();
    }

    private void initView() {
        tv_head_middle.setVisibility(View.VISIBLE);
        tv_head_middle.setTextColor(getResources().getColor(R.color.color_455154));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        if (isShowDelete) {
            iv_head_right_one.setVisibility(View.VISIBLE);
            iv_head_right_one.setImageResource(R.drawable.icon_observerinfo_clear_group);
            // The confirm dialog is created on the first tap and reused afterwards, so its
            // listener is registered only once.
            iv_head_right_one.setOnClickListener(v -> {
                if (deleteConfirmDialog == null){
                    deleteConfirmDialog = new AudioDeleteConfirmDialog(mContext,getResources().getString(R.string.common_str_sure_delete_is));
                    deleteConfirmDialog.setListener(() -> {
                        // Removes the current item and recomputes the title through setTitle's
                        // clamping. Example: 3 items on position 2; after the delete 2 items
                        // remain, setTitle(2) clamps to 1 and shows "2/2". Once the list is empty,
                        // the empty list is returned as the result and the screen closes.
                        if (!resourceModels.isEmpty()){
                            resourceModels.remove(mPosition);
                            adapter.notifyDataSetChanged();
                            setTitle(mPosition);
                            if (resourceModels==null||resourceModels.isEmpty()){
                                Intent intent = new Intent();
                                intent.putExtra("data",(Serializable) resourceModels);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    });
                }
                deleteConfirmDialog.show();
            });
        }

        if (isShowSave) {
            tv_head_right_one.setVisibility(View.VISIBLE);
            tv_head_right_one.setText(getString(R.string.common_str_save));
            tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
            tv_head_right_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Saving always goes through the storage permission check first.
                  getReadPhonePermission();
                }
            });
        }
        if (refsInfoBean==null){
            bottom_llay.setVisibility(View.GONE);
        }else {
            bottom_llay.setVisibility(View.VISIBLE);
            // The content view is hidden when the text is empty, but its text is still set.
            // ScrollingMovementMethod lets long content scroll inside the TextView.
            if (TextUtils.isEmpty(refsInfoBean.getPublisher_content())){
                publish_content_tv.setVisibility(View.GONE);
            }else {
                publish_content_tv.setVisibility(View.VISIBLE);
            }
            publish_content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            publish_content_tv.setText(refsInfoBean.getPublisher_content());
            publisher_name_tv.setText(refsInfoBean.getPublisher_name());
            publisher_role_name_tv.setText(refsInfoBean.getPublisher_role_name());
            ImageLoadTool.getInstance().loadUserInfoDefaultPictureCircle(publisher_head_iv,refsInfoBean.getPublich_head_url());
        }
    }
    @AfterPermissionGranted(100)
    private void getReadPhonePermission() {
        // Only write access is checked. When it is missing, both read and write are requested with
        // code 100, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.common_sys_str_permission_sdcard_write_status),
                    100, perms);
        } else {
            // The storage directories are prepared before any save. This mirrors the granted
            // branch in onPermissionsGranted.
            PathUtils.getInstance().initDirs("resource", "data", this);
            saveImage();
        }
    }

    private void saveImage(){
        // Builds a confirmation naming the media kind: type 2 uses the picture string, and any
        // other type uses the video string. A dialog still showing is dismissed and a fresh one is
        // created each time. Confirming runs saveRes2local.
        GalleryItemBean bean = resourceModels.get(mPosition);
        if (bean!=null){
            if (saveConfirmDialog!=null&&saveConfirmDialog.isShowing()){
                saveConfirmDialog.dismiss();
            }
            saveConfirmDialog = new BottomSaveConfirmDialog(mContext,getResources().getString(R.string.common_str_sure_save_is,getString(bean.getType()==2
                    ?R.string.common_str_pic
                    :R.string.common_str_video)));
            saveConfirmDialog.setListener(() -> {
                saveRes2local();
            });
            saveConfirmDialog.show();

        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 100 is handled. Any other denial is ignored here.
        if (requestCode == 100) {
            ToastUtils.showToast(R.string.common_sys_str_permission_forbidden_sdcard_write_status);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Repeats the already-granted path once the user allows access.
        if (requestCode == 100) {
            PathUtils.getInstance().initDirs("resource", "data", this);
            saveImage();
        }
    }

    @Override
    public void onBackPressed() {
        // The current list is returned even if nothing was deleted, so the caller can always
        // replace its copy from "data".
        Intent intent = new Intent();
        intent.putExtra("data",(Serializable) resourceModels);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_common_pic_video;
    }

    /**
     * A null or empty list ends the screen with an error toast before any adapter is built.
     */
    @Override
    public void initData() {
        if (resourceModels==null||resourceModels.isEmpty()){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        GLogger.eSuper(resourceModels.toString());
        adapter = new CommonUrlPagerAdapter(CommonPicVideoShowActivity.this,resourceModels);
        // Video playback hides the header, status bar and bottom panel, and pausing shows them
        // again. Errors are ignored.
        adapter.setDisplayerlistener(new ShortVideoDisplayView.DisPlayerListener() {
            @Override
            public void onStart() {
                //隐藏导航栏
                toogleHidden(true);
            }

            @Override
            public void onPause() {
                //显示导航栏
                toogleHidden(false);
            }

            @Override
            public void onError(String detailsMessage) {

            }
        });
        adapter.setViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击切换底部栏
                GLogger.dSuper("UrlImageView", "bottom_lay visibility " + bottom_llay.getVisibility());
                // A tap on a page flips the bottom panel: it hides the panel if it is visible,
                // otherwise shows it. hiddenBottomLay ignores this when there is no publisher
                // info.
                hiddenBottomLay(bottom_llay.getVisibility()==View.VISIBLE);
            }
        });
        // Setting a listener makes the panel clickable, so taps on it are handled here and only
        // logged.
        bottom_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLogger.dSuper("bottom_llay","bottom_lay visibility " + bottom_llay.getVisibility());

            }
        });
        viewer.setAdapter(adapter);

        // The title for the start page is set explicitly. The page listener is attached after
        // setCurrentItem, so it is not told about this initial jump.
        setTitle(mPosition);
        viewer.setCurrentItem(mPosition);

        viewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages updates the shared index and the title, and shows the bars again
                // in case a playing video had hidden them.
                mPosition = position;
                setTitle(position);
                //显示导航栏
                toogleHidden(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setTitle(int position) {
        // The position is clamped into the list's range before display. Example: 5 items and
        // position 7 gives "5/5". With an empty list, 0 is pushed down to -1 and the title reads
        // "0/0".
        if (position < 0) {
            position = 0;
        }
        if (position > resourceModels.size() - 1) {
            position = resourceModels.size() - 1;
        }
        tv_head_middle.setText((position + 1) + "/" + resourceModels.size());
    }

    /**
     * 隐藏或者显示状态栏
     */
    private void hiddenStatusBar(Boolean hiddenStatusBar){
        // Showing clears the fullscreen flag and reapplies the light white status bar. Hiding sets
        // SYSTEM_UI_FLAG_FULLSCREEN.
        if (!hiddenStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            StatusBarUtils.setStatusBarColorLight(this,getResources().getColor(R.color.colorPrimaryWhite));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Type 2 is saved as an image and type 4 as a video. Any other type does nothing.
     */
    private void saveRes2local(){
        if (resourceModels==null||resourceModels.isEmpty()){
            return;
        }
        GalleryItemBean bean = resourceModels.get(mPosition);
        if (bean.getType()==2){
           saveImg2local(bean);

        }
        else if (bean.getType()==4){
            saveVideo2Local(bean);
        }
    }
    /**
     * 隐藏与显示 两者的切换
     */
    private void toogleHidden(Boolean dohidden) {
        // The ValueAnimator's values are never read; it only delays the change by 300 ms, and all
        // visibility changes happen in onAnimationEnd. INVISIBLE keeps the header's layout space
        // so the pager does not jump.
        if (dohidden) {
            //Animate to hide
            //隐藏安卓导航栏
            ValueAnimator animator = ValueAnimator.ofInt(0, 1);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    header_bar.setVisibility(View.INVISIBLE);
                    hiddenStatusBar(true);
                    hiddenBottomLay(true);
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.start();
        } else {
            //Animate to show
            //显示安卓导航栏
            ValueAnimator animator = ValueAnimator.ofInt(1, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    header_bar.setVisibility(View.VISIBLE);
                    hiddenStatusBar(false);
                    hiddenBottomLay(false);
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.start();
        }
    }

    private void hiddenBottomLay(boolean hidden){
        // The panel is toggled only when publisher info exists. Otherwise it stays GONE as set in
        // initView, and INVISIBLE is used here so the layout keeps its space.
        if (refsInfoBean!=null)
        bottom_llay.setVisibility(hidden?View.INVISIBLE:View.VISIBLE);
    }

    private void saveVideo2Local(GalleryItemBean videoitem) {
        // A loading dialog stays up until one of the three callbacks dismisses it. Each callback
        // does its UI work inside runOnUiThread, so it works whichever thread calls it.
        showLoadingDialog();
        FileUtil.saveVideo2Local(videoitem, new CommonStatusListener<File>() {
            @Override
            public void onSuccess(File file) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // Tells the media scanner about the saved file with MIME type video/mpeg so
                    // other apps can list it. The toast appends the absolute path.
                    MediaScannerConnection.scanFile(mContext,
                            new String[]{file.getAbsolutePath()}, new String[]{"video/mpeg"}, null);
                    ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_videosaved) + file.getAbsolutePath());
                });
            }

            @Override
            public void onError(final Exception e) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_loading_error) + e.getMessage());
                });
                e.printStackTrace();
            }

            @Override
            public void onFailure(final int code, String message) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_loading_error) + code);
                });
                GLogger.vSuper(getClass().getSimpleName(), "onFailure " + code + " message " + message);
            }
        });
    }

    /**
     * 图片保存到系统相册
     */
    private void saveImg2local(GalleryItemBean itemBean) {
        // The name uses whole seconds. Example: 12345678 ms gives "JPEG12345.jpg".
        String fileName = "JPEG" + System.currentTimeMillis()/1000 + ".jpg";
        File fileSrc = FileUtil.getImageFilePathMulti(itemBean.getUrl());
        //原图文件存在直接保存到系统相册
        if (FileUtil.isLegalFile(fileSrc)) {
            ImageLoadTool.scalnDirToGallery(this, fileSrc.getAbsolutePath(), fileName);
        } else {
            //If the image file does not exist locally, copy it from the local file url
            if (itemBean.getUrl() != null && itemBean.getUrl().startsWith("file")) {
                FileUtil.copyFile(new File(ImageInfo.removePreFix(itemBean.getUrl())), fileSrc);
                //Copy successful save image
                ImageLoadTool.scalnDirToGallery(this, fileSrc.getAbsolutePath(), fileName);
                ToastUtils.showToast(getString(R.string.common_str_saved_gallery));
            } else {
                ImageLoadTool.getInstance().saveImage2SysGallery(this, fileSrc, itemBean.getUrl());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save dialog is dismissed so it does not outlive the activity's window.
        if (saveConfirmDialog!=null){
            saveConfirmDialog.dismiss();
        }
    }
}
