/*
 * A video page that shows a cover image with a play button, then on tap fetches the video to a
 * local file if it is remote and plays it in a texture video view. setDataSource stores the play
 * and cover URLs; startPlay or the play button go through loadingVideo, which reuses a cached file
 * or downloads one before playVideo prepares the player asynchronously. A timer-driven progress
 * bar, a spinning loading icon and the play/pause overlay are all driven from that path, and
 * DisPlayerListener is told of start, pause and error. onDetachedFromWindow deletes an unfinished
 * download and releases the player, so the view cannot play again after it is detached.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ImageInfo;
import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.File;

/**
 * 功能 : vod 短视频播放控件
 */
public class ShortVideoDisplayView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = "ShortVideoDisplayView";
    private LayoutInflater layoutInflater;
    private RelativeLayout video_root_rlay;
    private ImageView video_preview_play_iv;
    private ImageView videopreview_iv;
    private ImageView loading_iv;
    private RotateAnimation animation;
    private ProgressBar mProgressBar;
    /**
     * Elapsed playback in seconds as counted by progressRunnable, which adds 0.5 every 500 ms; it
     * is not read from the player.
     */
    private double mProgress;

    private KSYTextureView mVideoView;

//     有效短视频数据地址

    private String video_play_url;// 短视频地址
    /**
     * Set only when a local copy is found in loadingVideo; startPlay prefers it over the remote
     * URL.
     */
    private String video_play_path;// 短视频文件路径
    private String video_cover_url;// 短视频封面图片地址
    private GalleryItemBean video;
    /**
     * The local video file after a cache hit or a finished download; its path is what the save
     * toasts report.
     */
    private File cachedFile;
    /**
     * Download target; deleted on detach while isdownloadComplete is false, so a partial file is
     * not kept.
     */
    private File destFile;
    /**
     * True once the local file exists; a failed download sets it back to false.
     */
    private boolean isdownloadComplete;
    /**
     * Receives onStart, onPause and onError from the player and button callbacks; may be null.
     */
    private DisPlayerListener displayerlistener;

    /**
     * Instantiates a new short video play view.
     *
     * @param context the context
     */
    public ShortVideoDisplayView(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        // Inflation must run in the constructor because every other method uses the child views
        // found here.
        initContainerView(layoutInflater);

    }

    /**
     * Inits the container view.
     *
     * @param layoutInflater the layout inflater
     */
    private void initContainerView(LayoutInflater layoutInflater) {
        // Inflated with a null root, so the layout's own params are dropped; the explicit
        // match-parent params on addView below stand in for them.
        View view = layoutInflater.inflate(R.layout.common_shortvideo_view, null);
        video_root_rlay = (RelativeLayout) view.findViewById(R.id.video_root_rlay);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mVideoView = (KSYTextureView) view.findViewById(R.id.ksy_textureview);
        loading_iv = (ImageView) view.findViewById(R.id.loading_iv);
        videopreview_iv = (ImageView) view.findViewById(R.id.videopreview_iv);
        video_preview_play_iv = (ImageView) view.findViewById(R.id.video_preview_play_iv);
        // The play button starts visible so the first tap goes through onClick to start playback.
        video_preview_play_iv.setVisibility(View.VISIBLE);
        video_preview_play_iv.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    /**
     * 描述 :  在视频播放之前设置数据源
     * 流程 : 1. 外部调用此方法传入视频数据
     * 2. 调用加载视频预览图片的方法 用于加载图片
     *
     * @param video the video
     */
    public void setDataSource(GalleryItemBean video) {
        // Never autoplays, so the cover image is loaded.
        setDataSource(video, false);
    }

    /**
     * 初始化是否立即播放短视频
     *
     * @param video    the video
     * @param needplay the needplay
     */
    public void setDataSource(GalleryItemBean video, boolean needplay) {
        // Only video items are accepted. Null or any other type throws.
        if (video == null || video.getType() != GalleryItemBean.GALLERY_ITEM_TYPE_VIDEO) {
            throw new IllegalArgumentException("setDataSource data src is null or  data type error : " + video);
        }
        this.video = video;
        // With an empty URL the stored URL and cover stay as they were, and needplay still calls
        // startPlay with them.
        if (!TextUtils.isEmpty(video.getUrl())) {
            this.video_play_url = video.getUrl();// 短视频地址
            this.video_cover_url = video.getCover_url();// 短视频封面图片地址
            if (TextUtils.isEmpty(video_cover_url)) {
                // Falls back to the plain cover field when no cover URL is given.
                video_cover_url = video.getCover();
            }
            GLogger.eSuper("video_play_url : " + video_play_url);
            GLogger.eSuper("video_cover_url : " + video_cover_url);
            // The preview is skipped when playing at once, because dismissLoadingIcon hides the
            // preview view once playback is prepared.
            if (!needplay) {
                loadingPreViewImage();
            }
        }
        if (needplay) {
            startPlay();
        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // A local cached path wins over the remote URL, so replaying does not download again.
        if (!TextUtils.isEmpty(video_play_path)) {
            loadingVideo(video_play_path);
        } else {
            loadingVideo(video_play_url);
        }
    }

    /**
     * 保存视频
     */
    public void saveVideo() {
        // With a data source set, saving always goes through loadingVideo in download mode, which
        // either reports an existing file or downloads one.
        if (video != null) {
            loadingVideo(video_play_url, true);
        } else {
            if (cachedFile != null) {
                ToastUtils.showToast(getContext().getString(R.string.common_str_shortvideo_videosaved) + cachedFile.getAbsolutePath());
            } else {
                loadingVideo(video_play_url, true);
            }
        }


    }

    /**
     * Loading video.
     * 功能 : 下载播放视频文件
     * 流程 : 1. 判断视频 url 是否存在或是合法的http url
     * 2.  开始下载视频文件
     * 3.  下载完毕之后开始播放视频
     *
     * @param videourl the videourl
     */
    private void loadingVideo(String videourl) {
        loadingVideo(videourl, false);
    }

    /**
     * Shows the spinner and then takes one of three paths: play a non-network source directly,
     * reuse an existing local file, or download and then play or report.
     */
    private void loadingVideo(String videourl, final boolean download) {
        startLoadingIcon();
        // Only http, https and ftp URLs are downloaded; a local path, a content URI or an empty
        // string is handed straight to the player, and in save mode nothing happens.
        if (TextUtils.isEmpty(videourl)
                || (!videourl.startsWith("http://") && !videourl.startsWith("https://") && !videourl.startsWith("ftp://"))) {
            // 如果文件非http形式则直接播放
            if (!download) {
                playVideo(videourl);
            } else {
                dismissLoadingIcon();
            }
            return;
        }
        destFile = getVideoFilePath(videourl);
        // When FileUtil.isLegalFile accepts the file already at the target path, it is reused
        // without downloading and marked complete so detach does not delete it.
        if (FileUtil.isLegalFile(destFile)) {
            video_play_path = destFile.getAbsolutePath();
            video_cover_url = video.getCover_url();
            this.cachedFile = destFile;
            isdownloadComplete = true;
            dismissLoadingIcon();
            if (download) {
                ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_videosaved) + cachedFile.getAbsolutePath());
            } else {
                playVideo(this.cachedFile.getAbsolutePath());
            }
            return;
        }
        // The callbacks set the fields first and then use post() so that icon, toast and player
        // changes run on the view's UI thread.
        NetworkUtils.downloadFile(videourl, destFile, new CommonStatusListener<File>() {

            @Override
            public void onSuccess(File result) {
                cachedFile = result;
                isdownloadComplete = true;
                post(new Runnable() {

                    @Override
                    public void run() {
                        dismissLoadingIcon();
                        if (download) {
                            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_videosaved) + cachedFile.getAbsolutePath());
                        } else {
                            playVideo(cachedFile.getAbsolutePath());
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, String message) {
                GLogger.vSuper(getClass().getSimpleName(), "onFailure " + code + " message " + message);
                // Left false so onDetachedFromWindow deletes the partial target file.
                isdownloadComplete = false;
                post(new Runnable() {

                    @Override
                    public void run() {
                        dismissLoadingIcon();
                        if (download) {
                            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_loading_error) + code);
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_playing_error) + code);
                            if (displayerlistener != null) {
                                // A download failure reaches the listener with an empty message;
                                // only the exception path passes a text.
                                displayerlistener.onError("");
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e) {

                e.printStackTrace();
                isdownloadComplete = false;
                post(new Runnable() {

                    @Override
                    public void run() {
                        dismissLoadingIcon();
                        if (download) {
                            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_loading_error) + e.getMessage());
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_playing_error) + e.getMessage());
                            if (displayerlistener != null) {
                                displayerlistener.onError(e.getMessage());
                            }
                        }
                    }
                });
            }

        });
    }

    private File getVideoFilePath(final String videourl) {
        String videoFileName;
        if (videourl.endsWith(".mp4")) {
            videoFileName = videourl.substring(videourl.lastIndexOf("/") + 1);
        } else {
            videoFileName = System.currentTimeMillis() + ".mp4";
        }
        GLogger.dSuper("loadingVideo", "videoFileName-->>> " + videoFileName);
        // When the root video folder is not available, the app's video folder is used instead.
        if (PathUtils.getInstance().getRootVideoPath() == null) {
            // 根视频目录不可用时使用视频目录
            return new File(PathUtils.getInstance().getVideoPath(), videoFileName);
        }
        return new File(PathUtils.getInstance().getRootVideoPath().getAbsolutePath(), videoFileName);
    }

    /**
     * Play video.
     *
     * @param videoFile the video file
     */
    private void playVideo(String videoFile) {
        // Installs the click, completion, prepared and error listeners on each call, then prepares
        // asynchronously; playback really starts in onPrepared, not here.
        try {
            startLoadingIcon();
            // Tapping the video shows the play button at once and runs show after 500 ms, which
            // tells the listener onPause but does not pause the player.
            video_root_rlay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    video_preview_play_iv.removeCallbacks(hidden);
                    video_preview_play_iv.setVisibility(View.VISIBLE);
                    video_preview_play_iv.postDelayed(show, 500);
                }
            });

            // At the end the counter resets and the bar is filled to 100, and pauseVideo shows the
            // play icon so the next tap can play again.
            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                public void onCompletion(IMediaPlayer mp) {
                    mProgress = 0;
                    mProgressBar.setProgress(100);
                    pauseVideo();
                }
            });

            // 设置视频播放相关的监听器
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mediaPlayer) {
                    if (mVideoView != null) {
                        mVideoView.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        mVideoView.start();
                        // Starts the progress timer from zero for a fresh playback.
                        setProgressBar(0);
                        GLogger.dSuper(TAG, "start");
                        if (displayerlistener != null) {
                            displayerlistener.onStart();
                        }
                        dismissLoadingIcon();
                    }
                }
            });

            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {

                    final int messageId;

                    // Maps the error to one of two platform strings; any other framework code gets
                    // the generic unknown-error text.
                    if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                        messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
                    } else {
                        messageId = android.R.string.VideoView_error_text_unknown;
                    }
                    dismissLoadingIcon();
                    ToastUtils.showToast(messageId);
                    if (displayerlistener != null) {
                        displayerlistener.onError("");
                    }
                    // Returning true marks the error handled, so the player takes no further
                    // default action.
                    return true;
                }
            });

            mVideoView.setBufferTimeMax(2.0f);
            mVideoView.setTimeout(5, 30);
            Uri uri = Uri.parse(videoFile);
            mVideoView.setDataSource(getContext(), uri);
            mVideoView.prepareAsync();
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            ToastUtils.showToast(getResources().getString(R.string.common_str_shortvideo_playing_error) + e.getMessage());
            e.printStackTrace();
            dismissLoadingIcon();
            if (displayerlistener != null) {
                displayerlistener.onError(e.getMessage());
            }
        }
    }

    /**
     * Play or resume.
     */
    private void playOrResume() {
        // Toggles the state, so the same button both pauses and resumes.
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        }
    }

    /**
     * Hides the play button.
     */
    private Runnable hidden = new Runnable() {

        @Override
        public void run() {
            video_preview_play_iv.setVisibility(View.INVISIBLE);
            if (displayerlistener != null) {
                displayerlistener.onStart();
            }
        }
    };

    /**
     * The show.
     */
    private Runnable show = new Runnable() {

        @Override
        public void run() {
            video_preview_play_iv.setVisibility(View.VISIBLE);
            if (displayerlistener != null) {
                displayerlistener.onPause();
            }
        }
    };

    /**
     * Play video.
     */
    private void playVideo() {
        // Resumes and restarts the timer from the whole seconds counted so far, e.g. 12.5 becomes
        // 12, then shows the pause icon and hides the button after one second.
        mVideoView.start();
        setProgressBar((int) mProgress);
        video_preview_play_iv.removeCallbacks(hidden);
        video_preview_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_short_video_pause));
        video_preview_play_iv.postDelayed(hidden, 1000);
    }

    /**
     * Pause video.
     */
    private void pauseVideo() {
        // Stopping the progress timer here keeps the bar still while paused; cancelling hidden
        // keeps the play button on screen.
        mVideoView.pause();
        mProgressBar.removeCallbacks(progressRunnable);
        video_preview_play_iv.removeCallbacks(hidden);
        video_preview_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_short_video_play));
        video_preview_play_iv.setVisibility(View.VISIBLE);
        if (displayerlistener != null) {
            displayerlistener.onPause();
        }
    }

    /**
     * Progress runnable.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            mProgress = mProgress + 0.5;
            int progress = (int)((mProgress * 1000.0 / mVideoView.getDuration()) * 100);
            progress = progress>100?100:progress;
            mProgressBar.setProgress(progress);
            mProgressBar.postDelayed(progressRunnable, 500);
        }
    };

    /**
     * Sets the progress bar.
     *
     * @param progress the new progress bar
     */
    private void setProgressBar(int progress) {
        // Pending ticks are removed first so that only one timer chain runs at a time.
        mProgressBar.removeCallbacks(progressRunnable);
        mProgress = progress;
        mProgressBar.postDelayed(progressRunnable, 500);
    }

    /**
     * Start loading icon.
     */
    private void startLoadingIcon() {
        loading_iv.setVisibility(View.VISIBLE);
        // Spins the icon around its own center, one full turn per 800 ms, repeating until
        // dismissLoadingIcon clears it.
        animation = new RotateAnimation(0.0f, 360.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setRepeatCount(android.view.animation.Animation.INFINITE);
        animation.setRepeatMode(android.view.animation.Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        loading_iv.setAnimation(animation);
        loading_iv.startAnimation(animation);
    }

    /**
     * Load preview image.
     */
    private void loadingPreViewImage() {
        // The cover is requested at the full screen width in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        ImageLoadTool.getInstance().loadImageRectWithWH(videopreview_iv, ImageInfo.removeAfterFix(video_cover_url), width);
    }

    /**
     * Dismiss loading icon.
     */
    private void dismissLoadingIcon() {
        // Also hides the cover image for good, so after the first prepare or failure onClick
        // treats the button as a pause/resume toggle.
        if (loading_iv != null) {
            loading_iv.clearAnimation();
            loading_iv.setVisibility(View.GONE);
        }
        if (videopreview_iv != null) {
            videopreview_iv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    /**
     * Cancels every posted runnable so none touches the view after it leaves the window, then
     * stops and releases the player.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        video_preview_play_iv.removeCallbacks(hidden);
        video_preview_play_iv.removeCallbacks(show);
        mProgressBar.removeCallbacks(progressRunnable);
        // A download still in progress or one that failed leaves isdownloadComplete false, so its
        // target file is deleted here; a cache hit or a finished download is kept.
        if (!isdownloadComplete) {
            if (destFile != null) {
                GLogger.dSuper("onDetachedFromWindow", "isdownloadComplete : " + isdownloadComplete + " destFile: " + destFile);
                FileUtil.deleteFiles(destFile);
            }
        }
        if (mVideoView != null) {
            mVideoView.stop();
        }
        videoPlayEnd();
    }

    /**
     * 当短视频进入后台时调用
     */
    public void onPause() {
        // Hosts call this from their own pause, with onResume as its pair, so the player is moved
        // to background and back.
        if (mVideoView != null) {
            mVideoView.runInBackground(false);
        }
    }

    /**
     * 当短视频重新回到前台时调用
     */
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.runInForeground();
        }
    }

    /**
     * Video play end.
     */
    private void videoPlayEnd() {
        if (mVideoView != null) {
            mVideoView.release();// 释放播放器
        }
    }

    /**
     * The touch listener goes on the video surface, not on this layout, so it sees touches on the
     * playing video.
     */
    public void setOnVideoViewTouchListener(OnTouchListener l) {
        mVideoView.setOnTouchListener(l);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_preview_play_iv: {
                // A hidden cover means playback has been prepared before, so the tap only toggles
                // pause and resume; otherwise it is the first play, which shows the pause icon,
                // hides the button and starts loading.
                if (mVideoView != null && videopreview_iv.getVisibility() != VISIBLE) {
                    playOrResume();
                } else {
                    video_preview_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_short_video_pause));
                    video_preview_play_iv.setVisibility(INVISIBLE);
                    startPlay();
                }
            }
            break;
        }
    }

    public DisPlayerListener getDisplayerlistener() {
        return displayerlistener;
    }

    public void setDisplayerlistener(DisPlayerListener listener) {
        this.displayerlistener = listener;
    }

    /**
     * Callbacks run on the UI thread from the player and button paths; onError may get an empty
     * message.
     */
    public interface DisPlayerListener {
        public void onPause();

        public void onStart();

        /**
         * on error when play video ...
         */
        void onError(String errorMessage);
    }

}
