// Stand-in for the KSY player's KSYTextureView (com.ksyun.media.player, not served by any
// registry): a video view on android.media.MediaPlayer and a TextureView. Sources the platform
// player cannot open are reported through OnErrorListener; KSY-only tuning (buffers, timeouts,
// decode mode) is accepted and has no effect.
package com.ksyun.media.player;

import java.io.IOException;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class KSYTextureView extends FrameLayout implements IMediaPlayer, TextureView.SurfaceTextureListener {

    private static final String TAG = "KSYTextureView";
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** One of the STATE_ values. */
    public int mCurrentState = STATE_IDLE;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextureView mTextureView;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private boolean mAutoPlay = true;
    private boolean mLooping;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnLogEventListener mOnLogEventListener;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private MediaPlayer player() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mCurrentState = STATE_PREPARED;
                    mp.setLooping(mLooping);
                    mp.setVolume(mLeftVolume, mRightVolume);
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(KSYTextureView.this);
                    }
                    if (mAutoPlay && mCurrentState == STATE_PREPARED) {
                        start();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(KSYTextureView.this);
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    return mOnErrorListener != null && mOnErrorListener.onError(KSYTextureView.this, what, extra);
                }
            });
            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(KSYTextureView.this, what, extra);
                }
            });
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
        }
        return mPlayer;
    }

    private void fail(final Exception e) {
        Log.w(TAG, "player error", e);
        mCurrentState = STATE_ERROR;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLogEventListener != null) {
                    mOnLogEventListener.onLogEvent(KSYTextureView.this, String.valueOf(e));
                }
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(KSYTextureView.this, MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    /**
     * Errors never reach the caller as the declared IOException, unlike the KSY player's
     * setDataSource, which declares it for sources it cannot open. Here any failure is logged, the
     * state becomes STATE_ERROR, and MEDIA_ERROR_UNKNOWN is posted to OnErrorListener. A later
     * prepareAsync() then returns at once.
     */
    public void setDataSource(String path) throws IOException {
        try {
            player().setDataSource(path);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void setDataSource(Context context, Uri uri) {
        try {
            player().setDataSource(context, uri);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void prepareAsync() {
        if (mCurrentState == STATE_ERROR) {
            return;
        }
        try {
            mCurrentState = STATE_PREPARING;
            player().prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    public void start() {
        if (isPlayable()) {
            try {
                player().start();
                mCurrentState = STATE_PLAYING;
            } catch (IllegalStateException e) {
                fail(e);
            }
        }
    }

    public void pause() {
        if (mPlayer != null && mCurrentState == STATE_PLAYING) {
            try {
                mPlayer.pause();
                mCurrentState = STATE_PAUSED;
            } catch (IllegalStateException e) {
                fail(e);
            }
        }
    }

    public void stop() {
        if (mPlayer != null && isPlayable()) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop", e);
            }
        }
        mCurrentState = STATE_IDLE;
    }

    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mCurrentState = STATE_IDLE;
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mCurrentState = STATE_IDLE;
    }

    /** Prepared, playing, paused or completed. */
    public boolean isPlayable() {
        return mPlayer != null && (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYING
                || mCurrentState == STATE_PAUSED || mCurrentState == STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mCurrentState == STATE_PLAYING && mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (isPlayable()) {
            mPlayer.seekTo((int) msec);
        }
    }

    /**
     * The accurate flag is ignored here, unlike the KSY player, where it asks for an exact rather
     * than a key-frame seek. Every seek goes through seekTo(long) to MediaPlayer.seekTo(int),
     * which moves to the sync frame at or before msec.
     */
    public void seekTo(long msec, boolean accurate) {
        seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return isPlayable() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isPlayable() ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPlayable() ? mPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPlayable() ? mPlayer.getVideoHeight() : 0;
    }

    public void setVideoScalingMode(int mode) {
        // The view always fits the video into its bounds.
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    public void setSpeed(float speed) {
        if (isPlayable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                Log.w(TAG, "setSpeed", e);
            }
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void shouldAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setBufferSize(int size) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setComeBackFromShare(boolean comeBack) {
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    /** Leaving the screen: pauses playback unless it should go on in the background. */
    public void runInBackground(boolean keepPlaying) {
        if (!keepPlaying) {
            pause();
        }
    }

    public void runInForeground() {
        if (mSurface != null && mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        mOnLogEventListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
