/*
 * Shows a swipeable full-screen pager of one album's photos and videos, opened at the item the
 * caller tapped. onCreate reads the start index and the user/class choice from the intent, then
 * generResModels copies the static galleryItems of UserPhotoAlbumActivity or
 * ClassPhotoAlbumActivity into resourceModels, keeping only photo (type 2) and video (type 4)
 * entries. initData turns those into a CommonUrlPagerAdapter and tracks the visible page in
 * mPosition, which every action reads: save to the system gallery, delete through ApiService, and
 * move to another album. After a delete or a successful move, the current entry is dropped, the
 * pager is rebuilt through initData, and AppContext.isRefreshClassAlbum is set. Starting or
 * pausing a video hides or restores the title bar, bottom bar and status bar.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.photo.ClassPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.photo.MovePhotoToAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumResult;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.fragment.PhotoBigImageFragment;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.AudioDeleteConfirmDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomSaveConfirmDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.UpLoadingPhotoDialog;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ImageUtils;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bellatix.mediapicker.cameralibrary.util.LogUtil;

import ru.truba.touchgallery.GalleryWidget.CommonUrlPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.ShortVideoDisplayView;

/** 图片滑动页面
 */
public class PhotoBigImageAndVideoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys. CURRENT_POSITION carries an index into the full flattened album list, not
     * yet into resourceModels.
     */
    private static final String KEY_SHOW_DELETE = "KEY_SHOW_DELETE";
    private static final String CURRENT_POSITION = "mPosition";
    private static final String IMAGES_CONTENT = "resourceModels";
    /**
     * Index of the shown item in resourceModels and of the pager page. generResModels shifts it,
     * the page listener updates it, and removals move it back.
     */
    private int mPosition;

    /**
     * Message codes for mHandler. START_VIDEO hides the bars and START_PLAYING shows them.
     */
    private final int START_VIDEO =1;
    private final int START_PLAYING =2;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.position_tv) TextView positionTv;
    @BindView(R.id.position_tv_user) TextView position_tv_user;
    @BindView(R.id.rl_title) RelativeLayout rl_title;
    @BindView(R.id.rl_bottom) RelativeLayout rl_bottom;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_save) TextView tv_save;
    @BindView(R.id.ll_del) LinearLayout ll_del;
    @BindView(R.id.ll_move) LinearLayout ll_move;

    private boolean isShowDelete;
    private boolean isUser = false;
    private CommonIsOrNoDialog commonIsOrNotDialog;
    private AudioDeleteConfirmDialog deleteConfirmDialog;
    private UpLoadingPhotoDialog commonpUploadingDialog;
    private BottomSaveConfirmDialog saveConfirmDialog;
    private ApiService mService;
    /**
     * Holds only type 2 and type 4 entries, in the same order as the pager pages, so a pager index
     * is also an index here. It stays null when generResModels finds no source data.
     */
    private List<ClassPhotoAlbumBean> resourceModels;
    private CommonUrlPagerAdapter adapter;
    private static final String IS_USER = "is_user";

    /**
     * The position counts every item in every group of the chosen source list, all types included.
     * isUser picks UserPhotoAlbumActivity's list instead of ClassPhotoAlbumActivity's and hides
     * the bottom action bar.
     */
    public static void openActivity(Context context, int position,boolean isUser) {
        Intent in = new Intent(context, PhotoBigImageAndVideoActivity.class);
        in.putExtra(CURRENT_POSITION, position);
        in.putExtra(IS_USER,isUser);
        context.startActivity(in);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_photo_show_big_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Field-backed views are used below, so the super call must come first.
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // The default of 0 opens the first item when the extra is missing.
        mPosition = getIntent().getIntExtra(CURRENT_POSITION, 0);
        isShowDelete = getIntent().getBooleanExtra(KEY_SHOW_DELETE, false);
        isUser = getIntent().getBooleanExtra(IS_USER,false);
        // User albums get no bottom bar, so the move and delete buttons are never reachable there.
        if(isUser){
            rl_bottom.setVisibility(View.GONE);
        }
        position_tv_user.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarColorLight(this,getResources().getColor(R.color.color_CBCBCB));
        // Must run before initView and initData, which both read resourceModels. If it calls
        // finish(), onCreate still continues, and initData's empty check stops it before the
        // adapter is built.
        generResModels(isUser);
        initView();
        initData();
    }

    /**
     * Reads a static list owned by another activity, so its contents are whatever that screen last
     * loaded.
     */
    private void generResModels(boolean user) {
        List<ClassPhotoAlbumResult> albumResults =
         user ? UserPhotoAlbumActivity.galleryItems : ClassPhotoAlbumActivity.galleryItems;
        if (albumResults == null || albumResults.isEmpty()){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }

        List<ClassPhotoAlbumBean> albumBeans = new ArrayList<>();
        // This flattens all groups into one list, and the intent position indexes into the full
        // list. For example, groups of 3 and 2 items give 5 models, and position 4 is the second
        // item of the second group. Only type 2 and type 4 items are kept, matching the pager
        // pages, and the position is shifted back past the items left out before it.
        int index = 0;
        // Trace: types [2, 1, 4, 2] with mPosition 2. Index 1 is skipped while 1 < 2, so
        // skippedBefore is 1. mPosition becomes 1, which is the type-4 entry in the kept list [2,
        // 4, 2].
        int skippedBefore = 0;
        for (int i = 0;i<albumResults.size();i++){
           for (ClassPhotoAlbumBean bean : albumResults.get(i).getData()) {
              // A type string that is not numeric throws NumberFormatException here.
              int type = Integer.parseInt(bean.getType());
              if (type == 2 || type == 4) {
                 albumBeans.add(bean);
              } else if (index < mPosition) {
                 skippedBefore++;
              }
              index++;
           }
        }
        mPosition -= skippedBefore;
        // A position past the end is clamped to the last item. If nothing was kept, mPosition
        // becomes -1, and initData then finishes on the empty list.
        if (mPosition >= albumBeans.size()) {
           mPosition = albumBeans.size() - 1;
        }

        resourceModels = albumBeans;
    }

    /**
     * The click listener for move and delete is the activity's own onClick, which switches on the
     * view id.
     */
    private void initView() {
        ll_move.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current page's entry when the button is tapped, not when the view was
                // set up.
                ClassPhotoAlbumBean albumBean = resourceModels.get(mPosition);
                // Any save dialog still showing is dismissed before a new one replaces it.
                if(saveConfirmDialog!=null && saveConfirmDialog.isShowing()){
                    saveConfirmDialog.dismiss();
                }
                // The prompt names a picture for type "2" and a video for anything else.
                // resourceModels holds only 2 and 4, so the else branch means video.
                saveConfirmDialog = new BottomSaveConfirmDialog(mContext,
                        getResources().getString(R.string.common_str_sure_save_is,
                                TextUtils.equals(albumBean.getType(),"2") ?
                                        getString(R.string.common_str_pic) : getString(R.string.common_str_video)));
                saveConfirmDialog.setListener(()->{
                    //点击确定保存到系统相册
                    savePhoto();
                });
                saveConfirmDialog.show();
            }
        });
    }


    /**
     *
     * 保存相册到系统
     *
     */

    private void savePhoto() {
        // Photos go through ImageLoadTool and videos through FileUtil. Both report back with a
        // toast.
        ClassPhotoAlbumBean classPhotoAlbumBean = resourceModels.get(mPosition);
        if (TextUtils.equals(classPhotoAlbumBean.getType(), "2")) {
            String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
            HashMap<String, String> map = new HashMap<>();
            map.put("filename", fileName);
            map.put("url", classPhotoAlbumBean.getUrl());
            String path = PathUtils.getInstance().getRootImageePath().getAbsolutePath();
            // The file name comes from the current time in milliseconds, so repeated saves of the
            // same photo make separate files in the app's root image path.
            File file = new File(path, fileName);
            // Downloads origin_url, the full-size source, rather than url, which setAdapter uses
            // as a video cover.
            ImageLoadTool.getInstance().saveImage2SysGallery(this, file, classPhotoAlbumBean.getOrigin_url(), new ImageLoadTool.SaveSuccess() {
                @Override
                public void onSuccess() {
                    // The toasts are posted with runOnUiThread so they run on the main thread
                    // whatever thread calls back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoBigImageAndVideoActivity.this, R.string.common_save_system_photo, Toast.LENGTH_LONG).show();
                        }
                    });

                }

                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoBigImageAndVideoActivity.this, R.string.common_save_error, Toast.LENGTH_LONG).show();
                        }
                    });
                    dismissUploadingPhotoDialog();
                }
            });
        } else {
            saveVideo2Local(classPhotoAlbumBean.getOrigin_url());
        }
    }
    /**
     * Downloads the video through FileUtil. A success and both failure paths each report back with
     * a toast on the UI thread.
     */
    private void saveVideo2Local(String url) {
        FileUtil.saveVideo2Local(url, new CommonStatusListener<File>() {
            @Override
            public void onSuccess(File file) {
                LogUtil.d("file== " + file.getAbsolutePath());
                GLogger.vSuper(getClass().getSimpleName(), "file== " + file.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Registers the downloaded file with the system gallery so it shows up in
                        // the device's media apps.
                        ImageUtils.galleryAddVideo(PhotoBigImageAndVideoActivity.this, file);
                        Toast.makeText(PhotoBigImageAndVideoActivity.this, R.string.common_save_system_photo, Toast.LENGTH_LONG).show();
                    }
                });


            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoBigImageAndVideoActivity.this, R.string.common_save_error, Toast.LENGTH_LONG).show();
                    }
                });
                // dismissUploadingPhotoDialog does nothing when no progress dialog was ever
                // created.
                dismissUploadingPhotoDialog();
                e.printStackTrace();
            }

            @Override
            public void onFailure(int responseCode, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoBigImageAndVideoActivity.this, R.string.common_save_error, Toast.LENGTH_LONG).show();
                    }
                });
                dismissUploadingPhotoDialog();
                GLogger.vSuper(getClass().getSimpleName(), "onFailure " + responseCode + " message " + error);
            }
        });
    }

    /**
     * Only one progress dialog is shown at a time. A second call while it is showing returns
     * early, and the dialog cannot be cancelled by the user.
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

    private void dismissUploadingPhotoDialog() {

        if (commonpUploadingDialog != null) {
            commonpUploadingDialog.dismiss();
        }
    }


    /**
     * Replaces any delete prompt still showing with a fresh one.
     */
    private void showConfrimDialog() {
        String title = getString(R.string.common_str_hint_title);
        String msg = getString(R.string.common_confirm_del_photo_sure);
        if (commonIsOrNotDialog != null && commonIsOrNotDialog.isShowing()) {
            commonIsOrNotDialog.dismiss();
        }
        commonIsOrNotDialog = new CommonIsOrNoDialog(this, msg, title);
        commonIsOrNotDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Confirming calls the server delete. Cancelling does nothing.
                removePic();
            }
            @Override
            public void onCancelDismiss() {
            }
        });
        commonIsOrNotDialog.show();
    }



    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Rebuilds the adapter and page listener after the state is saved.
        initData();
    }

    /**
     * Builds the pager from resourceModels, points it at mPosition, and keeps mPosition and the
     * counter in step with swipes. It runs again after each removal to rebuild the pages.
     */
    @Override
    public void initData() {
        // Covers both a null list, from an empty source, and an empty one. It finishes instead of
        // building a pager with no pages.
        if (resourceModels == null || resourceModels.isEmpty()){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        GLogger.eSuper(resourceModels.toString());
        setAdapter();
        setTitle(mPosition);
        // Each call adds another listener next to the earlier ones. They all write the same page
        // index.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                mPosition = i;
                GLogger.eSuper("position = "+i);
                setTitle(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Maps each entry to a GalleryItemBean that the pager adapter draws. Photos take origin_url as
     * the image, and videos take origin_url as the stream and url as the cover.
     */
    private void setAdapter() {
        List<GalleryItemBean> list = new ArrayList<>();

        for (int i = 0; i < resourceModels.size(); i++) {
            ClassPhotoAlbumBean galleryItem = resourceModels.get(i);
            // generResModels already keeps only types 2 and 4, so no entry is dropped here, and
            // page i matches resourceModels index i.
            if (Integer.parseInt(galleryItem.getType()) == 2) {
                GalleryItemBean item = new GalleryItemBean();
                item.setUrl(galleryItem.getOrigin_url());
                item.setType(Integer.parseInt(galleryItem.getType()));
                list.add(item);
            } else if (Integer.parseInt(galleryItem.getType()) == 4) {
                GalleryItemBean item = new GalleryItemBean();
                item.setUrl(galleryItem.getOrigin_url());
                item.setType(Integer.parseInt(galleryItem.getType()));
                item.setCover_url(galleryItem.getUrl());
                list.add(item);
            }
        }

        adapter = new CommonUrlPagerAdapter(this, list);

        // Playing a video hides the bars, and pausing brings them back. Errors are ignored.
        adapter.setDisplayerlistener(new ShortVideoDisplayView.DisPlayerListener() {

            @Override
            public void onStart() {
                toogleHidden(true);
            }

            @Override
            public void onPause() {
                toogleHidden(false);
            }

            @Override
            public void onError(String error) {

            }
        });
        adapter.setViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter. Without it, a rebuilt pager would open on page 0.
        mViewPager.setCurrentItem(mPosition);
    }

    /**
     * true hides the title and bottom bars and goes full screen. false restores them.
     */
    private void toogleHidden(Boolean doOrHidden) {

        if (doOrHidden) {
            // INVISIBLE keeps the title bar's layout space. The bottom bar uses GONE instead.
            pushUpOutAnim();
            pushDownOutAnim();
        } else {
            pushUpInAnim();
            pushDownInAnim();
        }
    }
    /**
     * Leaving full screen clears the system UI flags and reapplies the light status bar color set
     * in onCreate.
     */
    private void hiddenStatusBar(Boolean fullscreen) {
        if (!fullscreen) {// 非全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            StatusBarUtils.setStatusBarColorLight(this,getResources().getColor(R.color.color_CBCBCB));
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Deletes the current entry on the server by user_resource_id. Only a successful response
     * changes the local list.
     */
    private void removePic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_resource_id", resourceModels.get(mPosition).getUser_resource_id());
        mService.removeImagesClass(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Trace: 3 items on index 2. After the removal, size 2 <= 2, so mPosition moves to
                // 1, the new last item. On index 0 of 3, size 2 > 0, so index 0 now shows the next
                // item. Removing the only item empties the list and finishes.
                resourceModels.remove(mPosition);
                if (resourceModels.size() > 0 && resourceModels.size() <= mPosition) {
                    mPosition--;
                    initData();
                    AppContext.isRefreshClassAlbum = true;
                } else if (resourceModels.size() > 0 && resourceModels.size() > mPosition) {
                    initData();
                    AppContext.isRefreshClassAlbum = true;
                } else if (resourceModels.size() == 0) {
                    AppContext.isRefreshClassAlbum = true;
                    finish();
                }
                ToastUtils.showToast(R.string.common_str_shortvideo_videodel_success);
            }
        });
    }

    /**
     * Shows a 1-based counter in both title views, for example page index 1 of 3 as "2/3". An
     * index past the end shows "total/total".
     */
    @Override
    public void setTitle(int position) {
        if (position+1 <= resourceModels.size()){
            position_tv_user.setText((position+1) + "/" + resourceModels.size());
            positionTv.setText((position+1) + "/" + resourceModels.size());
        }else {
            positionTv.setText(resourceModels.size() + "/" + resourceModels.size());
            position_tv_user.setText(resourceModels.size() + "/" + resourceModels.size());
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions act on the entry at mPosition. A successful move comes back through
        // onActivityResult as MOVE_SUCCESS.
        switch (v.getId()){
            case R.id.ll_move://移动到别的相册
                MovePhotoToAlbumActivity.openActivity(this,resourceModels.get(mPosition).getUser_resource_id());
                break;
            case R.id.ll_del:
                showConfrimDialog();
                break;
        }
    }

    /**
     * These push* methods only change visibility. No animation runs in them.
     */
    private void pushUpInAnim() {
        rl_title.setVisibility(View.VISIBLE);
        hiddenStatusBar(false);
    }

    private void pushUpOutAnim() {
        rl_title.setVisibility(View.INVISIBLE);
        hiddenStatusBar(true);
    }
    private void pushDownInAnim() {
        // The isUser check keeps the bottom bar hidden for user albums, as onCreate set it.
        if(!isUser){
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void pushDownOutAnim() {
        if(!isUser){
            rl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. Any request code is accepted.
        super.onActivityResult(requestCode, resultCode, data);
        // A MOVE_SUCCESS result drops the current item. It uses the same index adjustment and
        // finish-on-empty rule as removePic.
        if (resultCode == MovePhotoToAlbumActivity.MOVE_SUCCESS){
            resourceModels.remove(mPosition);
            if (resourceModels.size() > 0 && resourceModels.size() <= mPosition) {
                mPosition--;
                initData();
                AppContext.isRefreshClassAlbum = true;
            } else if (resourceModels.size() > 0 && resourceModels.size() > mPosition) {
                initData();
                AppContext.isRefreshClassAlbum = true;
            } else if (resourceModels.size() == 0) {
                AppContext.isRefreshClassAlbum = true;
                finish();
            }

        }
    }

    /**
     * FragmentPagerAdapter over a list of PhotoBigImageFragment pages, with one page per list
     * entry. The activity's pager uses CommonUrlPagerAdapter instead.
     */
    class BigImageAdapter extends FragmentPagerAdapter {
        List<PhotoBigImageFragment> fragments;
        FragmentManager fragmentManager;

        public BigImageAdapter(FragmentManager fragmentManager,List<PhotoBigImageFragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        /**
         * Uses reflection to empty the FragmentManager's private mAdded and mActive collections.
         * It does this only when the given pager has an adapter.
         */
        public void clear(ViewPager container){

            if (container!=null){
                if (container.getAdapter()!=null){
                    Class<? extends FragmentManager> aClass = fragmentManager.getClass();
                    try {
                        // getDeclaredField looks only at the runtime class itself. If the field is
                        // not declared there, the exception is caught and only its stack trace is
                        // printed.
                        Field mAdded = aClass.getDeclaredField("mAdded");
                        mAdded.setAccessible(true);
                        ((ArrayList) mAdded.get(fragmentManager)).clear();

                        Field mActive = aClass.getDeclaredField("mActive");
                        mActive.setAccessible(true);
                        ((SparseArray) mActive.get(fragmentManager)).clear();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed, so all pages are
         * recreated on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. It maps
     * START_VIDEO to hiding the bars and START_PLAYING to showing them, as the pager's display
     * listener does.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case START_VIDEO:
                    toogleHidden(true);
                    break;
                case START_PLAYING:
                    toogleHidden(false);
                    break;
            }
        }
    };
    private int mStartTime = 0;
    public JZMediaIjk.VideoListener mVideoListener;
}
