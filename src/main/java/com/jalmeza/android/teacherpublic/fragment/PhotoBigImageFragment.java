/*
 * Shows one album entry full screen, either as a zoomable picture or as a video with a cover image
 * and a play button, depending on the entry's type. The entry arrives through the fragment
 * arguments, and onCreateView chooses the mode and wires the player. Tapping play takes the
 * hosting activity's listener, hides the cover and starts the video. While the video plays, the
 * JZMediaIjk engine's start and pause events and taps on the video surface are passed on to that
 * same listener. When the fragment pauses or stops being the visible page, playback is released
 * and the cover and play button come back. The relayed callbacks read mVideoListenner, which is
 * first filled by the play tap or by setmVideoListenner.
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.PhotoBigImageAndVideoActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.ClassPhotoAlbumBean;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class PhotoBigImageFragment extends BaseFragment {

    @BindView(R.id.jzvd)
    JzvdStd mJzvd;
    @BindView(R.id.image_iv)
    UrlTouchImageView mImageIv;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    /**
     * Created only for video entries, so onPause and setUserVisibleHint use a non-null value here
     * to tell that there is a player to release.
     */
    private JZMediaIjk mJZMediaIjk;
    private ClassPhotoAlbumBean model;
    /**
     * Receives start, pause and tap events for the hosting activity; assigned on the play tap or
     * through the setter.
     */
    private JZMediaIjk.VideoListener mVideoListenner;
    /**
     * Stays null until onCreateView runs; setUserVisibleHint checks it so that it never touches
     * views that are not bound yet.
     */
    private View rootView;
    boolean isVisibleToUser;

    /**
     * The entry is stored in the arguments under "data", which is the key onCreateView reads back,
     * so it is still there when the fragment is recreated.
     */
    public static PhotoBigImageFragment getInstance(ClassPhotoAlbumBean model) {
        PhotoBigImageFragment fragment = new PhotoBigImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so the layout from getLayoutId
        // must already be inflated and bound when it returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            model = arg.getParcelable("data");
            if (model != null) {
                // Only the exact type "2" counts as a picture; any other value, null included,
                // since TextUtils.equals(null, "2") is false, takes the video branch.
                if (TextUtils.equals(model.getType(), "2")) {
                    mJzvd.setVisibility(View.INVISIBLE);
                    mPlayIv.setVisibility(View.INVISIBLE);
                    mCoverIv.setVisibility(View.INVISIBLE);
                    mImageIv.setUrl(model.getUrl());

                } else {

                    mImageIv.setVisibility(View.INVISIBLE);

                    mPlayIv.setVisibility(View.VISIBLE);
                    mCoverIv.setVisibility(View.VISIBLE);
                    mJzvd.setVisibility(View.VISIBLE);

                    mJZMediaIjk = new JZMediaIjk(mJzvd);
                    mJZMediaIjk.setVideoListener(new JZMediaIjk.VideoListener() {
                        @Override
                        public void onStart() {
                            mVideoListenner.onStart();
                        }

                        @Override
                        public void onPause() {
                            mVideoListenner.onPause();
                        }

                        @Override
                        public void onClick() {

                        }
                    });
                    // Loads the original URL into the player with an empty title, normal screen
                    // mode and the JZMediaIjk engine class.
                    mJzvd.setUp(model.getOrigin_url()
                            , ""
                            , Jzvd.SCREEN_NORMAL
                            , JZMediaIjk.class);
                    // The engines the player builds from that class take their listener from this one.
                    mJzvd.mediaInterface = mJZMediaIjk;

                    // A tap on the video surface reaches the activity and restarts the timer that
                    // hides the player controls.
                    mJzvd.textureViewContainer.setOnClickListener(v -> {
                        mVideoListenner.onClick();
                        mJzvd.startDismissControlViewTimer();
                    });
                    // Setting the bottom progress bar's height to zero takes it out of view, and
                    // the player's own thumbnail is hidden because mCoverIv shows the cover.
                    ViewGroup.LayoutParams layoutParams = mJzvd.bottomProgressBar.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.height = 0;
                    mJzvd.bottomProgressBar.setLayoutParams(layoutParams);
                    mJzvd.thumbImageView.setVisibility(View.INVISIBLE);
                    //封面
                    ImageLoadTool.getInstance().loadImageDefaultPicture(mCoverIv, model.getOrigin_url());
                }
            }
        }
        return rootView;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 释放播放器，并重新显示封面和播放按钮
     */
    @Override
    public void onPause() {
        super.onPause();
        // Jzvd.releaseAllVideos is a static call, so it is not limited to this fragment's player.
        if (mJZMediaIjk != null) {
            Jzvd.releaseAllVideos();
            mCoverIv.setVisibility(View.VISIBLE);
            mPlayIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.play_iv)
    public void onClick(View view) {
        // Fails with a ClassCastException unless the fragment is hosted by
        // PhotoBigImageAndVideoActivity.
        mVideoListenner = ((PhotoBigImageAndVideoActivity) getActivity()).mVideoListener;
        // The cover and the button are hidden before playback starts so that they do not sit over
        // the video.
        mCoverIv.setVisibility(View.INVISIBLE);
        mPlayIv.setVisibility(View.INVISIBLE);
        mJzvd.startVideo();
        mVideoListenner.onStart();
    }

    /**
     * 不可见时释放播放器，并重新显示封面和播放按钮
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before onCreateView; in that case only the flag is stored.
        if (rootView == null) {
            return;
        }
        if (!isVisibleToUser) {
            if (mJZMediaIjk != null) {
                Jzvd.releaseAllVideos();
                mCoverIv.setVisibility(View.VISIBLE);
                mPlayIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public JZMediaIjk.VideoListener getmVideoListenner() {
        return mVideoListenner;
    }

    /**
     * Lets the host supply the listener before the first play tap.
     */
    public void setmVideoListenner(JZMediaIjk.VideoListener mVideoListenner) {
        this.mVideoListenner = mVideoListenner;
    }
}
