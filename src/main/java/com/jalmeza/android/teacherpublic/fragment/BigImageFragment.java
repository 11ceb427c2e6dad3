/*
 * Shows one media item from a NoteResourceModel, either as a zoomable image or as a video in a
 * Jzvd player with a cover image and a play button. getInstance places the model in the arguments,
 * and onCreateView reads it back and sets which views show. Tapping play hides the cover and
 * starts playback. Leaving the page, through onPause or by becoming invisible in a pager, releases
 * all videos and shows the cover and play button again for video items.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

/**
 * 大图展示视频与图片
 */
public class BigImageFragment extends BaseFragment {


    @BindView(R.id.jzvd)
    JzvdStd mJzvd;
    @BindView(R.id.image_iv)
    UrlTouchImageView mImageIv;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    private NoteResourceModel model;
    boolean isVisibleToUser;

    public BigImageFragment() {
    }

    /**
     * The model goes into a Bundle so it can be restored when the fragment is re-created; the key
     * "data" must match the one read in onCreateView.
     */
    public static BigImageFragment getInstance(NoteResourceModel model) {
        BigImageFragment sf = new BigImageFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", model);
        sf.setArguments(b);
        return sf;
    }

    private View rootView;

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept so setUserVisibleHint can tell whether the views exist yet; the bound
        // views are used right after this call.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            model = (NoteResourceModel) arguments.getSerializable("data");
            // With no model, the layout returns with its default visibilities and nothing loaded.
            if (model == null) {
                return rootView;
            }
            // Any type that does not equal RESTYPE_IMG, including an unknown one, takes the video
            // branch.
            if (TextUtils.equals(model.getType(), NoteResourceModel.RESTYPE_IMG)) {
                //图片
                mJzvd.setVisibility(View.INVISIBLE);
                mPlayIv.setVisibility(View.INVISIBLE);
                mCoverIv.setVisibility(View.INVISIBLE);
                mImageIv.setUrl(model.getUrl());
            } else {
                //视频
                mImageIv.setVisibility(View.INVISIBLE);
                mPlayIv.setVisibility(View.VISIBLE);
                mCoverIv.setVisibility(View.VISIBLE);
                mJzvd.setVisibility(View.VISIBLE);
                // Only prepares the player with an empty title in normal-screen mode; playback
                // waits until play is tapped.
                mJzvd.setUp(model.getUrl(), "", Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
                ImageLoadTool.getInstance().loadImageDefaultPicture(mCoverIv, model.getCover_url());

            }
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops any playback and brings back the cover and play button, so the
        // video can be started again. An image page has no video, so it keeps them hidden.
        Jzvd.releaseAllVideos();
        if (model != null && !TextUtils.equals(model.getType(), NoteResourceModel.RESTYPE_IMG)) {
            mCoverIv.setVisibility(View.VISIBLE);
            mPlayIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.play_iv)
    public void onClick(View view) {
        // Hides the overlays first so that the starting player is not covered.
        mCoverIv.setVisibility(View.INVISIBLE);
        mPlayIv.setVisibility(View.INVISIBLE);
        mJzvd.startVideo();
        // Rotates the video's texture view by 90 degrees once playback has started.
        Jzvd.setTextureViewRotation(90);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before onCreateView, and then the views are not bound yet, so it
        // returns early.
        if (rootView == null)
            return;
        if (!isVisibleToUser) {
            // Matches onPause, so swiping away in a pager stops playback and restores the overlays
            // just as pausing does.
            Jzvd.releaseAllVideos();
            if (model != null && !TextUtils.equals(model.getType(), NoteResourceModel.RESTYPE_IMG)) {
                mCoverIv.setVisibility(View.VISIBLE);
                mPlayIv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_image;
    }

}
