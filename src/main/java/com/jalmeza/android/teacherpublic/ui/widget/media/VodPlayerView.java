/*
 * A video-on-demand player view that wraps the shared KSYTextureView held by the FloatingPlayer
 * singleton and adds a cover image, a play/pause button, seek bars and separate portrait and
 * landscape control panels. setDataSource shows the cover and prepares the stream without
 * autoplay, so playback starts only when playAndPause runs after onPrepared has set isPause. A
 * main-looper Handler drives a once-per-second refresh: setVideoProgress updates the visible bar
 * and labels and re-posts UPDATE_SEEK_BAR_STATUS, handleMessage routes that back into it, and
 * stopUpdateProgressBar breaks the cycle. The host activity must forward onPause/onResume, which
 * save quit_time and, if needed, rebuild the player. onConfigurationChanged swaps the panels and
 * the window's fullscreen flags, and completion resets the player to its unplayed state.
 */
package com.jalmeza.android.teacherpublic.ui.widget.media;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.FloatingPlayer;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

/**
 * Implements OnClickListener for its own buttons, and Handler.Callback so that the handler built
 * in the constructor delivers UPDATE_SEEK_BAR_STATUS to handleMessage.
 */
public class VodPlayerView extends RelativeLayout implements View
        .OnClickListener, Handler.Callback {
    /**
     * Typed as BaseActivity rather than Context because the view changes the activity's requested
     * orientation and its window flags.
     */
    private final BaseActivity context;
    private RelativeLayout vod_main_video;
    private SeekBar mPlayerSeekBar;
    private TextView currentTime;
    private TextView totalTime;
    private ImageView full_screen;
    private ImageView videopreview_iv;
    private RelativeLayout portrait_content;//竖屏控制区域
    private RelativeLayout landscape_content;//横屏控制区域
    private RelativeLayout landscape_top_panel;//横屏顶部面板
    private LinearLayout landscape_bottom_panel;//横屏底部面板
    private SeekBar seekBar_landscape;//横屏拖动条
    private TextView total_time_landscape;
    private TextView current_time_landscape;
    private ImageView vod_display_pause;
    private ImageView vod_screen_back_land_iv;//横屏状态下的返回按钮
    private FrameLayout vod_content;
    private LayoutInflater layoutInflater;
    private Boolean isPanelShowing_Portrait = true;
    /**
     * dealTouchEvent toggles this flag, and hideLandscapePanel and the 5-second landscape runnable
     * clear it, so it decides whether the next tap hides or shows the landscape panel.
     */
    private Boolean isPanelShowing_Landscape = true;
    /**
     * onConfigurationChanged writes this; playAndPause reads it to pick which panel to reveal and
     * whether its delayed hide applies.
     */
    private int currentScreenState = 1;//1.竖屏，2.横屏
    private String video_cover_url;
    ///////////////////////////////////////////////////////////////////////////
    private static final int UPDATE_SEEK_BAR_STATUS = 101;
    /**
     * Set on completion and cleared by the next playAndPause; while set, returning to portrait
     * reloads the cover image.
     */
    private boolean isComplete = false;
    /**
     * Seek target in milliseconds, taken from the released seek bar, whose max is the duration.
     */
    private int mVideoProgress;
    /**
     * Nulled by videoPlayEnd and resetStatus; after that, playAndPause returns at once and
     * setVideoProgress stops re-posting, so the view stays inert until it is rebuilt.
     */
    private Handler mHandler;
    /**
     * Set only by the rebuild path of resumeToPlay; it makes onPrepared seek to quit_time and
     * start at once, instead of waiting for a tap.
     */
    private boolean comeBackFromRestart;
    /**
     * Playback position in milliseconds saved by onPause; playResetVideo sets it to -1 and
     * resetStatus sets it to 0, and onResume ignores a value of 0.
     */
    private long quit_time;
    private DisplayProgressBar displaySeekbar_brightness;
    private RelativeLayout displayDialog_brightness;
    private DisplayProgressBar displaySeekbar_volumn;
    private RelativeLayout displayDialog_volumn;
    private float deltaRatio;
    private float totalRatio;
    private float currentBrighrness;
    private float startVol;
    /**
     * Volume from the latest drag, clamped to 0..2; ACTION_UP copies it into startVol so the next
     * drag continues from it.
     */
    private float currentVol;
    /**
     * Boundaries of the left and right thirds of full_screen_width, recomputed on every
     * ACTION_DOWN.
     */
    private int leftPosition;
    private int rightPosition;
    private boolean isControling;
    /**
     * Tracks what the button will do, not the player: true means the next playAndPause starts
     * playback. isPaused asks the player itself instead.
     */
    private boolean isPause = false;
    private float startX;
    private float startY;
    /**
     * A value of -1 marks that no move sample exists yet since the last pointer lift.
     */
    private float lastMoveX = -1f;
    private float lastMoveY = -1f;
    /**
     * Becomes true once a move passes 5 px or a second pointer lands; if it is still false at
     * ACTION_UP, the gesture counts as a tap.
     */
    private boolean mTouching;
    private TextView volumn_text;
    private ImageView volumn_image;
    /**
     * These player settings are filled by initVideoSettings and pushed by settings() every time
     * the texture view is prepared.
     */
    private float playSpeedTimes;
    private int bufferTime;
    private int bufferSize;
    private boolean useHwDecoder;
    private int readTimeout;
    private int prepareTimeout;
    private boolean isLooping;
    private String mDataSource;
    private boolean isPlaying = false;
    private float movedDeltaY;
    private double lastSpan;
    private float centerPointX;
    private float centerPointY;
    private float movedDeltaX;
    /**
     * Starts at 210 dp from the constructor and is replaced by the measured size of vod_main_video
     * after each landscape layout.
     */
    private int video_height;
    private int video_width;
    /**
     * Zeroed when returning to portrait; the touch listener derives its thirds and its volume
     * scale from these.
     */
    private int full_screen_height;
    private int full_screen_width;
    private OnOrientationChangeListener onOrientationChangeListener;
    private OnPlayStatusChangeListener onPlayStatusChangeListener;

    public VodPlayerView(BaseActivity context) {
        super(context);
        this.context = context;
        // Bound to the main looper with this view as callback, so handleMessage runs on the UI
        // thread and may touch views.
        mHandler = new Handler(Looper.getMainLooper(), this);
        layoutInflater = LayoutInflater.from(context);
        video_height = Utils.dip2px(context, 210);

        // Views must exist before any data source is set, because initToPrepare hides panels and
        // attaches the player into vod_main_video.
        initContainerView(layoutInflater);
        initVideoSettings();
    }

    /**
     * Values are in the units the KSY setters take; settings() skips any buffer or timeout value
     * that is not positive, leaving the SDK default.
     */
    private void initVideoSettings() {
        useHwDecoder = true;//是否使用硬解
        isLooping = false;//是否循环
        bufferTime = 2;//buffer时间
        bufferSize = 15;//buffer大小
        prepareTimeout = 5;//准备时超时
        readTimeout = 30;//读取时超时
        playSpeedTimes = 1.0f;//播放速度
    }

    /**
     * Looks up every control in one inflated layout. Both seek bars share mSeekBarChangeListener,
     * which decides from panel visibility which bar to read.
     */
    private void initContainerView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout params of the XML root are dropped; addView
        // at the end supplies MATCH_PARENT for both sides.
        vod_content = (FrameLayout) inflater.inflate(R.layout.common_vod_player, null);
        vod_main_video = (RelativeLayout) vod_content.findViewById(R.id.vod_main_video);
        //为player添加控制条
        mPlayerSeekBar = (SeekBar) vod_content.findViewById(R.id.vod_display_seekbar);
        mPlayerSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mPlayerSeekBar.setEnabled(true);

        currentTime = (TextView) vod_content.findViewById(R.id.vod_display_current_time);
        totalTime = (TextView) vod_content.findViewById(R.id.vod_display_total_time);
        full_screen = (ImageView) vod_content.findViewById(R.id.vod_display_full_screen);
        full_screen.setOnClickListener(this);

        vod_screen_back_land_iv = (ImageView) vod_content.findViewById(R.id.vod_screen_back_land_iv);
        vod_screen_back_land_iv.setOnClickListener(this);

        videopreview_iv = (ImageView) vod_content.findViewById(R.id.videopreview_iv);
        //控制面板
        portrait_content = (RelativeLayout) vod_content.findViewById(R.id.portrait_controller);
        landscape_content = (RelativeLayout) vod_content.findViewById(R.id.landscape_controller);

        landscape_top_panel = (RelativeLayout) vod_content.findViewById(R.id.landscape_top_panel);
        landscape_top_panel.setOnClickListener(this);

        landscape_bottom_panel = (LinearLayout) vod_content.findViewById(R.id.landscape_bottom_panel);
        landscape_bottom_panel.setOnClickListener(this);
        seekBar_landscape = (SeekBar) vod_content.findViewById(R.id.seekbar_landscape);
        seekBar_landscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
        total_time_landscape = (TextView) vod_content.findViewById(R.id.total_time_landscape);
        current_time_landscape = (TextView) vod_content.findViewById(R.id.current_time_landscape);

        vod_display_pause = (ImageView) vod_content.findViewById(R.id.vod_display_pause);
        vod_display_pause.setOnClickListener(this);
        //亮度控制
        displaySeekbar_brightness = (DisplayProgressBar) vod_content.findViewById(R.id
                .diaplay_progress_brightness);
        displayDialog_brightness = (RelativeLayout) vod_content.findViewById(R.id
                .display_dialog_brightness);

        //音量控制
        displaySeekbar_volumn = (DisplayProgressBar) vod_content.findViewById(R.id
                .diaplay_progress_volumn);
        displayDialog_volumn = (RelativeLayout) vod_content.findViewById(R.id
                .display_dialog_volumn);
        volumn_text = (TextView) vod_content.findViewById(R.id.volumn_text);
        volumn_image = (ImageView) vod_content.findViewById(R.id.volumn_image);

        // The inflated tree becomes this view's only child and fills it.
        addView(vod_content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Stores the stream path and cover URL, shows the cover, and starts asynchronous preparation;
     * playback then waits for a tap.
     */
    public void setDataSource(String path, String video_cover_url) {
        this.mDataSource = path;
        this.video_cover_url = video_cover_url;
        loadingPreViewImage();
        initToPrepare();
    }

    ///////////////////////////////////////////////////////////////////////////
    private void initToPrepare() {
        Log.d("startToPlay", "mDataSource: " + mDataSource);
        FloatingPlayer.getInstance().init(context);
        vod_main_video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnLogEventListener(mOnLogEvent);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
        // The tap-anywhere toggle is registered only when preparation starts in portrait.
        if (currentScreenState == 1) {
            vod_main_video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAndPause();
                }
            });
        }
        portrait_content.setVisibility(GONE);
        landscape_content.setVisibility(GONE);
        // Keeps the gesture volume baseline in step with setVolume(1, 1) above.
        startVol = 1.0f;
        settings();
        try {
            FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
            // With autoplay off, onPrepared only sets isPause, and the user's first playAndPause
            // calls start.
            FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);//不自动播放
            FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.common_str_shortvideo_playing_error) + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            videoPlayEnd();
        }

    }


    /**
     * 防止activity挂起时播放器崩溃，需要重新初始化player
     */
    public void resumeToPlay() {

        // Fast path: the existing player can still play, so it restarts and the labels jump to
        // quit_time. No seek is issued here.
        if (FloatingPlayer.getInstance().getKSYTextureView() != null && FloatingPlayer.getInstance().getKSYTextureView().isPlayable()) {

            FloatingPlayer.getInstance().getKSYTextureView().start();
            setVideoProgress(quit_time);
            return;
        }
        // Rebuild path: the same setup as initToPrepare, but comeBackFromRestart makes onPrepared
        // seek to quit_time and start by itself. The video click listener is not registered again,
        // and the panels are not hidden.
        FloatingPlayer.getInstance().init(context);
        comeBackFromRestart = true;
        vod_main_video.addView(FloatingPlayer.getInstance().getKSYTextureView());
        FloatingPlayer.getInstance().getKSYTextureView().setVisibility(View.VISIBLE);
        FloatingPlayer.getInstance().getKSYTextureView().setComeBackFromShare(true);
        FloatingPlayer.getInstance().getKSYTextureView().setOnPreparedListener(mOnPreparedListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnErrorListener(mOnErrorListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnLogEventListener(mOnLogEvent);
        FloatingPlayer.getInstance().getKSYTextureView().setOnInfoListener(mOnInfoListener);
        FloatingPlayer.getInstance().getKSYTextureView().setOnCompletionListener(mOnCompletionListener);
        FloatingPlayer.getInstance().getKSYTextureView().setVolume(1.0f, 1.0f);
        startVol = 1.0f;
        settings();
        try {
            FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
            FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);//不自动播放
            FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shows the saved position in the labels while preparation runs and starts the refresh
        // loop; later ticks read the live position.
        setVideoProgress(quit_time);
    }

    /**
     * Pushes the configured buffer, timeout, looping, decoder and speed values into the current
     * texture view; it must run before setDataSource and prepareAsync in both prepare paths.
     */
    private void settings() {
        if (bufferTime > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setBufferTimeMax(bufferTime);
        }
        if (bufferSize > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setBufferSize(bufferSize);
        }
        // Both timeouts must be positive; if either is zero, neither is applied.
        if (prepareTimeout > 0 && readTimeout > 0) {
            FloatingPlayer.getInstance().getKSYTextureView().setTimeout(prepareTimeout, readTimeout);
        }
        FloatingPlayer.getInstance().getKSYTextureView().setLooping(isLooping);
        // Auto decode mode is chosen only when the whitelist is up to date and the device supports
        // H.264 or H.265 hardware decoding; otherwise the SDK's default mode stays.
        if (useHwDecoder) {
            // 12: hardware decode white list is up to date
            if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264() || KSYHardwareDecodeWhiteList.getInstance()
                        .supportHardwareDecodeH265()) {
                    FloatingPlayer.getInstance().getKSYTextureView()
                            .setDecodeMode(KSYMediaPlayer
                                    .KSYDecodeMode.KSY_DECODE_MODE_AUTO);
                }
            }
        }
        FloatingPlayer.getInstance().getKSYTextureView().setSpeed(playSpeedTimes);
    }


    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        GLogger.dSuper("VodPlayerView", "onDisplayHint-->> " + hint);
    }

    /**
     * Returns false when no texture view exists, and otherwise true only while the player's raw
     * state field holds the prepared value.
     */
    public boolean canPlay() {
        // 2: prepared state
        return FloatingPlayer.getInstance().getKSYTextureView() != null && FloatingPlayer.getInstance().getKSYTextureView().mCurrentState == 2;
    }

    IMediaPlayer.OnLogEventListener mOnLogEvent = new IMediaPlayer.OnLogEventListener() {
        @Override
        public void onLogEvent(IMediaPlayer iMediaPlayer, String s) {
            Log.d("VodPlayerView", "log: " + s);
        }
    };

    /**
     * Returns the position used, or -1 without a texture view. A positive argument is shown as-is;
     * 0 or -1 reads the live position. For example, with 65000 and a duration of 180000, the
     * visible bar becomes max 180000 and progress 65000. The bar is the portrait one when
     * portrait_content is visible, and otherwise the landscape one, even when both panels are
     * hidden. Every call posts a new tick, so the loop runs until something removes the message.
     */
    private int setVideoProgress(long currentProgress) {
        long time;
        long len;
        if (FloatingPlayer.getInstance().getKSYTextureView() == null) {
            return -1;
        }
        if (currentProgress > 0) {
            time = currentProgress;
        } else {
            time = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
        }
        len = FloatingPlayer.getInstance().getKSYTextureView().getDuration();

        GLogger.dSuper("VodPlayerView", "currentProgress: " + currentProgress + " time:  " + time + " len : " + len);
        if (portrait_content.getVisibility() == VISIBLE) {
            mPlayerSeekBar.setMax((int) len);
            mPlayerSeekBar.setProgress((int) time);
        } else {
            seekBar_landscape.setMax((int) len);
            seekBar_landscape.setProgress((int) time);
        }

        // A negative position leaves the time labels unchanged while the bar is still set.
        if (time >= 0) {
            if (portrait_content.getVisibility() == VISIBLE) {
                currentTime.setText(Strings.millisToString(time));
                totalTime.setText(Strings.millisToString(len));
            } else {
                current_time_landscape.setText(Strings.millisToString(time));
                total_time_landscape.setText(Strings.millisToString(len));
            }
        }
        // A fresh message on each tick; handleMessage calls back here with -1, which keeps the
        // cycle going.
        Message msg = new Message();
        msg.what = UPDATE_SEEK_BAR_STATUS;

        if (mHandler != null)
            mHandler.sendMessageDelayed(msg, 1000);

        return (int) time;
    }

    /**
     * Tears playback down for good: destroys the singleton player, stops and drops the handler so
     * that no tick or toggle runs again, and forces portrait.
     */
    private void videoPlayEnd() {

        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }
        if (null != mHandler) {
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
            mHandler = null;
        }
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns to the unplayed state on the same source: the player is reset and re-prepared
     * without autoplay, the visible bar is zeroed, and the cover and play icon come back. The next
     * onPrepared sets isPause again, so a tap starts from the beginning.
     */
    private void playResetVideo() {
        FloatingPlayer.getInstance().getKSYTextureView().reset();
        try {
            FloatingPlayer.getInstance().getKSYTextureView().setDataSource(mDataSource);
            FloatingPlayer.getInstance().getKSYTextureView().shouldAutoPlay(false);//不自动播放
            FloatingPlayer.getInstance().getKSYTextureView().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (portrait_content.getVisibility() == VISIBLE) {
            mPlayerSeekBar.setMax(0);
            mPlayerSeekBar.setProgress(0);
        } else {
            seekBar_landscape.setMax(0);
            seekBar_landscape.setProgress(0);
        }

        // -1 marks that no saved position exists, which differs from the 0 that resetStatus
        // writes.
        quit_time = -1;
        portrait_content.setVisibility(GONE);
        landscape_content.setVisibility(GONE);
        vod_display_pause.setImageResource(R.drawable.icon_vod_play);
        vod_display_pause.setVisibility(VISIBLE);
        loadingPreViewImage();
    }

    /**
     * Records the video dimensions and sets scaling mode 2. A rebuilt player seeks to quit_time
     * and starts immediately. A fresh one sets isPause so the next playAndPause calls start.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new
            IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mVideoWidth = FloatingPlayer.getInstance().getKSYTextureView().getVideoWidth();
                    mVideoHeight = FloatingPlayer.getInstance().getKSYTextureView().getVideoHeight();
                    // 2: scale to fit with cropping
                    FloatingPlayer.getInstance().getKSYTextureView().setVideoScalingMode(2);
                    Log.i("buffer", "视频加载结束");
                    if (comeBackFromRestart) {
                        FloatingPlayer.getInstance().getKSYTextureView().seekTo(quit_time);
                        FloatingPlayer.getInstance().getKSYTextureView().start();
                        comeBackFromRestart = false;
                    } else {
                        GLogger.dSuper("onPrepared", "canPlay" + canPlay());
                        isPause = true;
                    }


                }
            };
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Any player error shows its what-code in a toast and ends playback through videoPlayEnd.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new
            IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    Toast.makeText(context, "播放器遇到错误，播放已退出，错误码:" + what,
                            Toast.LENGTH_SHORT).show();
                    videoPlayEnd();
                    return false;
                }
            };
    /**
     * Only logs buffering start and end, and returns false for every info code.
     */
    private IMediaPlayer.OnInfoListener mOnInfoListener = new
            IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    switch (i) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            Log.i("buffer", "卡顿了");
                            break;
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            Log.i("buffer", "卡顿结束了");
                            break;
                    }
                    return false;
                }
            };
    /**
     * Notifies the listener first, then marks completion and stops the refresh loop before
     * resetting, so that no tick reads the position of a player being reset.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new
            IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    //播放结束后重置视频
                    if (onPlayStatusChangeListener != null) {
                        onPlayStatusChangeListener.onComplete();
                    }

                    isComplete = true;
                    stopUpdateProgressBar();
                    playResetVideo();
                }

            };


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UPDATE_SEEK_BAR_STATUS) {
            setVideoProgress(-1);
        }
        return false;
    }

    /**
     * 加載視頻預覽縮略圖
     */
    private void loadingPreViewImage() {
        videopreview_iv.setVisibility(VISIBLE);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ImageLoadTool.getInstance().loadBigImage(videopreview_iv, video_cover_url, width, height);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vod_display_pause:
                playAndPause();
                break;
            case R.id.vod_display_full_screen:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.vod_screen_back_land_iv:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    /**
     * Judges by position rather than player state, so it also returns true while paused part-way
     * through.
     */
    public boolean isPlaying() {
        return FloatingPlayer.getInstance().getKSYTextureView() != null && FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition() > 0;
    }

    /**
     * Toggles on isPause. Starting hides the cover, shows the pause icon, notifies onPlay and
     * starts the refresh loop; pausing notifies onPause and stops the loop. In both cases the
     * panel for the current orientation is shown and a 3-second hide is scheduled. It does nothing
     * without a texture view or after the handler has been dropped.
     */
    private void playAndPause() {
        if (FloatingPlayer.getInstance().getKSYTextureView() == null || mHandler == null) {
            return;
        }
        if (isPause) {
            vod_display_pause.setImageResource(R.drawable.icon_vod_pause);
            if (videopreview_iv.getVisibility() == VISIBLE) {
                videopreview_iv.setVisibility(GONE);
            }
            FloatingPlayer.getInstance().getKSYTextureView().start();
            if (onPlayStatusChangeListener != null) {
                onPlayStatusChangeListener.onPlay();
            }
            setVideoProgress(-1);
        } else {
            vod_display_pause.setImageResource(R.drawable.icon_vod_play);
            FloatingPlayer.getInstance().getKSYTextureView().pause();
            if (onPlayStatusChangeListener != null) {
                onPlayStatusChangeListener.onPause();
            }

            stopUpdateProgressBar();
        }
        vod_display_pause.setVisibility(VISIBLE);
        isComplete = false;
        // Each call posts its own delayed hide. The pause button stays while the cover is still
        // shown, and only the landscape panel is hidden here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videopreview_iv.getVisibility() != VISIBLE) {
                    vod_display_pause.setVisibility(GONE);
                }
                if (currentScreenState == 2) {
                    hideLandscapePanel();
                }
            }
        }, 3000);

        if (currentScreenState == 1) {
            portrait_content.setVisibility(VISIBLE);
            landscape_content.setVisibility(GONE);
        } else {
            portrait_content.setVisibility(GONE);
            landscape_content.setVisibility(VISIBLE);
        }

        // Flipped last, so the branch above acts on the state from before this tap.
        isPause = !isPause;
    }


    /**
     * 是否处于暂停状态
     */

    public boolean isPaused() {
        // Asks the player directly, unlike the isPause flag, which reflects only user toggles.
        return !FloatingPlayer.getInstance().getKSYTextureView().isPlaying();
    }

    /**
     * 界面不可见时暂停视频
     */
    public void onPause() {
        GLogger.dSuper("VodPlayerView", "onPause");
        if (FloatingPlayer.getInstance().getKSYTextureView() != null && !isPause) {
            quit_time = FloatingPlayer.getInstance().getKSYTextureView().getCurrentPosition();
            FloatingPlayer.getInstance().getKSYTextureView().pause();
        }
        stopUpdateProgressBar();
    }


    private void stopUpdateProgressBar() {
        if (mHandler != null)
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
    }



    /**
     * 界面重新恢复可见时重新进行播放
     */

    public void onResume() {
        GLogger.dSuper("VodPlayerView", "onResume");
        if (isPaused() && !isPause && quit_time != 0) {
            resumeToPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GLogger.dSuper("VodPlayerView", "onDetachedFromWindow ");
        if (vod_main_video != null) {
            vod_main_video.removeAllViews();
            resetStatus();
        }

        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }

    }

    /**
     * Zeroing quit_time keeps onResume from restarting anything after teardown, and nulling the
     * handler disables playAndPause.
     */
    private void resetStatus() {
        quit_time = 0;
        if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
            FloatingPlayer.getInstance().destroy();
        }
        if (null != mHandler) {
            mHandler.removeMessages(UPDATE_SEEK_BAR_STATUS);
            mHandler = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GLogger.dSuper("VodPlayerView", "onAttachedToWindow ");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        GLogger.dSuper("VodPlayerView", "onViewRemoved ");
    }


    /**
     * 横屏
     */
    private void showLandscapePanel() {

        showStatusBar();
        vod_main_video.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        portrait_content.setVisibility(GONE);
        landscape_content.setVisibility(VISIBLE);


    }

    /**
     * 隐藏横屏操作面板
     */
    private void hideLandscapePanel() {
        // The flag is cleared so that the next tap handled by dealTouchEvent shows the panel
        // again.
        hideStatusBar();
        isPanelShowing_Landscape = false;
        landscape_content.setVisibility(GONE);

    }

    /**
     * 显示状态栏
     */
    private void showStatusBar() {
        // Clears FLAG_FULLSCREEN through the attributes and FLAG_LAYOUT_NO_LIMITS through
        // clearFlags; hideStatusBar sets the same pair.
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setAttributes(attrs);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setAttributes(attrs);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 竖屏
     */
    private void showPortraitPanel() {
        vod_main_video.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        landscape_content.setVisibility(GONE);
        portrait_content.setVisibility(VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GLogger.dSuper("onConfigurationChanged", "vodPlayerView ");
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Posted on this view, and it acts only if the landscape panel is still visible when
            // it fires.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (landscape_content.getVisibility() == VISIBLE) {
                        landscape_content.setVisibility(GONE);
                        hideStatusBar();
                        isPanelShowing_Landscape = false;
                    }
                }
            }, 5000);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(attrs);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (onOrientationChangeListener != null) {
                onOrientationChangeListener.onLand();
            }
            showLandscapePanel();
            // A one-shot listener: it removes itself on the first layout pass, so the landscape
            // size is measured once per rotation.
            vod_main_video.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    vod_main_video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    video_height = vod_main_video.getHeight();
                    video_width = vod_main_video.getWidth();
                }
            });
            currentScreenState = 2;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(attrs);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (onOrientationChangeListener != null) {
                onOrientationChangeListener.onPortrait();
            }

            showPortraitPanel();
            full_screen_height = 0;
            full_screen_width = 0;
            currentScreenState = 1;


            // After completion the cover is shown again in portrait, since the reset player has
            // nothing to display.
            if (isComplete) {
                loadingPreViewImage();
            }

        }
    }


    /**
     * Needs at least two pointers. For example, points (0,0) and (30,40) give a span of 50, and
     * getFocusX/getFocusY give (15,20).
     */
    private double getCurrentSpan(MotionEvent event) {
        float dx = Math.abs(event.getX(0) - event.getX(1));
        float dy = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    private float getFocusX(MotionEvent event) {
        return (event.getX(0) + event.getX(1))/2f;
    }

    private float getFocusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1))/2f;
    }
    /**
     * Tracks drags on one finger. A vertical drag that starts in the left third changes
     * brightness, one in the right third changes volume, and a press without movement counts as a
     * tap that toggles the landscape panel. Coordinates are relative to the view that receives the
     * events.
     */
    private OnTouchListener mTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            KSYTextureView player = FloatingPlayer.getInstance().getKSYTextureView();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouching = false;
                    startX = event.getX();
                    startY = event.getY();
                    // Example: with full_screen_width 1800 the thirds are 600 and 1200. With width
                    // 0 both are 0, so no press falls in the left zone.
                    leftPosition = full_screen_width / 3;
                    rightPosition = leftPosition * 2;
                    //控制音量和亮度的模式
                    isControling = startX < leftPosition || startX > rightPosition ? full_screen_width > video_width : false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        float x = event.getX();
                        float y = event.getY();
                        // The first sample after a reset becomes the baseline, so its delta is
                        // zero.
                        if (lastMoveX == -1 && lastMoveX == -1) {
                            lastMoveX = x;
                            lastMoveY = y;
                        }

                        movedDeltaX = x - lastMoveX;
                        movedDeltaY = y - lastMoveY;
                        // Moves of 5 px or less count as jitter; they neither adjust anything nor
                        // stop the gesture from counting as a tap.
                        if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY) > 5) {
                            //竖直方向
                            if (isControling && Math.abs(movedDeltaY) > Math.abs(movedDeltaX) * 2) {
                                if (startX < leftPosition) {
                                    //屏幕左边，控制亮度
                                    float brightness = Display.changeLight(context, full_screen_height, startY - y,
                                            context.getWindow().getAttributes());
                                    displaySeekbar_brightness.setMax(16);
                                    // The brightness returned by Display.changeLight is scaled by
                                    // 16 to fit the 16-step bar.
                                    displaySeekbar_brightness.setProgress((int) (brightness * 16));
                                    displayDialog_brightness.setVisibility(View.VISIBLE);
                                } else if (startX > rightPosition) {
                                    //startY - moveY > 0 增大 ，<0 减小
                                    currentVol = startVol + ((startY - y) / (full_screen_height / 8));
                                    //屏幕右边，控制音量
                                    if (currentVol <= 0.0f) {
                                        currentVol = 0.0f;
                                        volumn_text.setText("静音");
                                        volumn_image.setImageResource(R.drawable.novolumn);
                                    } else {
                                        volumn_text.setText("音量");
                                        volumn_image.setImageResource(R.drawable.volumn1);
                                    }

                                    if (currentVol >= 2.0f) {
                                        currentVol = 2.0f;
                                    }
                                    displaySeekbar_volumn.setMax(16);
                                    // The 0..2 volume range maps onto the 16-step bar, so 1.0
                                    // shows as 8.
                                    displaySeekbar_volumn.setProgress((int) (currentVol * 8));
                                    displayDialog_volumn.setVisibility(View.VISIBLE);
                                    float volume = currentVol;
                                    player.setVolume(volume, volume);
                                }
                            }

                            mTouching = true;
                        }
                        lastMoveX = x;
                        lastMoveY = y;
                    }

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mTouching = true;
                    // The span and focus are recorded only when exactly two pointers are down.
                    if (event.getPointerCount() == 2) {
                        //每次只处理一对点
                        lastSpan = getCurrentSpan(event);
                        centerPointX = getFocusX(event);
                        centerPointY = getFocusY(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Dropping from two pointers to one resets the baseline, so the remaining
                    // finger does not produce a jump on its next move.
                    if (event.getPointerCount() == 2) {
                        lastMoveX = -1;
                        lastMoveY = -1;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    lastMoveX = -1;
                    lastMoveY = -1;
                    Display.getCurrentLight();

                    if (displayDialog_brightness.getVisibility() == View.VISIBLE) {
                        displayDialog_brightness.setVisibility(View.GONE);
                    }

                    if (displayDialog_volumn.getVisibility() == View.VISIBLE) {
                        displayDialog_volumn.setVisibility(View.GONE);
                    }
                    // Carries the last computed volume forward as the baseline of the next drag.
                    startVol = currentVol;
                    if (!mTouching) {
                        dealTouchEvent();
                    }


                    break;
            }
            return true;
        }
    };

    /**
     * Acts only while the portrait panel is hidden. showLandscapePanel runs first, and the flag
     * then decides the result. Example: flag true leads to panel hidden, fullscreen and flag
     * false; the next tap shows the panel and the status bar, and sets the flag true.
     */
    private void dealTouchEvent() {
        if (portrait_content.getVisibility() != VISIBLE) {
            showLandscapePanel();

            if (isPanelShowing_Landscape) {
                //执行关闭操作
                landscape_content.setVisibility(GONE);
                hideStatusBar();
            } else {
                //执行打开操作
                landscape_content.setVisibility(VISIBLE);
                showStatusBar();
            }
        }
        //点一下消失，再点一下出现
        isPanelShowing_Landscape = !isPanelShowing_Landscape;
        isPanelShowing_Portrait = !isPanelShowing_Portrait;
    }

    /**
     * Shared by both seek bars, whose progress is in milliseconds. Dragging stops the refresh loop
     * so that ticks don't move the thumb under the finger. Releasing seeks to the visible bar's
     * value and restarts the loop at that position.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar
            .OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            GLogger.dSuper("onStartTrackingTouch", "seekBar");
            stopUpdateProgressBar();
        }

        // Intentionally empty: a seek is issued only when the thumb is released.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // The visible panel decides which bar's value is used, matching the bar that
            // setVideoProgress writes to.
            if (portrait_content.getVisibility() == VISIBLE) {
                mVideoProgress = bar.getProgress();
            } else {
                mVideoProgress = seekBar_landscape.getProgress();
            }
            if (FloatingPlayer.getInstance().getKSYTextureView() != null) {
                FloatingPlayer.getInstance().getKSYTextureView().seekTo(mVideoProgress, true);
                // A released value of 0 makes setVideoProgress read the live position instead of
                // showing 0.
                setVideoProgress(mVideoProgress);
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////

    public interface OnOrientationChangeListener {
        void onLand();

        void onPortrait();
    }

    public OnOrientationChangeListener getOnOrientationChangeListener() {
        return onOrientationChangeListener;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.onOrientationChangeListener = onOrientationChangeListener;
    }

    /**
     * Returns 1 for portrait and 2 for landscape, as set by onConfigurationChanged.
     */
    public int getCurrentScreenState() {
        return currentScreenState;
    }

    private void setCurrentScreenState(int currentScreenState) {
        this.currentScreenState = currentScreenState;
    }

    /**
     * onPlay and onPause fire only from user toggles in playAndPause, not from the lifecycle
     * onPause; onComplete fires before the player is reset.
     */
    public interface OnPlayStatusChangeListener {
        void onPlay();

        void onPause();

        void onComplete();
    }

    public OnPlayStatusChangeListener getOnPlayStatusChangeListener() {
        return onPlayStatusChangeListener;
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener onPlayStatusChangeListener) {
        this.onPlayStatusChangeListener = onPlayStatusChangeListener;
    }

    public void hideFullScreen() {
        // INVISIBLE rather than GONE, so the portrait bar keeps its layout space.
        full_screen.setVisibility(INVISIBLE);
    }
}
