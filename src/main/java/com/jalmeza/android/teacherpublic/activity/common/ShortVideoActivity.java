/*
 * Plays one video full screen from a path passed as an intent extra. openActivity just shows it,
 * while openActivityForResult uses DELETE_VIDEO_CODE so the caller can receive RESULT_OK when the
 * user taps delete. A tap on the container view closes the screen, and onPause releases every
 * player so playback stops when the screen is left.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

/**
 * @function 视频播放
 */

public class ShortVideoActivity extends BaseActivity {
    @BindView(R.id.jzvd)
    JzvdStd mJzvd;
    @BindView(R.id.view)
    View container_rlay;
    private String videoPath;
    /**
     * Request code used by openActivityForResult; callers match it in their own result handling.
     */
    public static final int DELETE_VIDEO_CODE=0xbc;

    public static void openActivity(Context context, String path) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    public static void openActivityForResult(Activity context, String path) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent,DELETE_VIDEO_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal and full screen are set before super.onCreate, since window features must
        // be requested before a content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("path");
        GLogger.eSuper(videoPath);
        // A missing path shows an error and closes the screen; an empty string gets past this
        // check, but initData then plays nothing.
        if (videoPath == null) {
            ToastUtils.showToast(R.string.error_try);
            finish();
            return;
        }
        initData();
        container_rlay.setOnClickListener((v -> finish()));
    }

    @OnClick({R.id.delete_iv})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // Deletes nothing itself; it only reports RESULT_OK to the caller and closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(videoPath)) {
            mJzvd.setUp(videoPath, "", 0, JZMediaSystem.class);
            mJzvd.startVideo();
            // Called after startVideo; it turns the rendered video picture by 90 degrees.
            JzvdStd.setTextureViewRotation(90);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shortvideo_displayer;
    }

}
