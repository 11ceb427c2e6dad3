/*
 * Playback engine for a Jzvd player built on MediaPlayer. A texture becoming available starts
 * prepare, which releases any earlier player, makes a new one with this object as every player
 * listener, and prepares it asynchronously. Player callbacks are posted to a main-looper handler
 * before they reach jzvd. The inherited static SAVED_SURFACE links the texture view to the player:
 * the first available texture is saved and starts a prepare, later ones give the saved texture
 * back to the view, and release clears it.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.HashMap;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Media engine for the Jzvd players, on android.media.MediaPlayer. Besides driving the player it
 * tells a VideoListener when playback starts or pauses. Before prepare (or after release) it
 * reports not playing and ignores pause/seek, so it can be asked about state at any time.
 */
public class JZMediaIjk extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "JZMediaIjk";

    /**
     * Playback events for the screen around the player.
     */
    public interface VideoListener {
        void onStart();

        void onPause();

        void onClick();
    }

    private MediaPlayer mediaPlayer;
    private VideoListener videoListener;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
        // Main-looper handler, so callbacks from the player reach jzvd on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The player builds a new engine at each start: it keeps the listener of the one it replaces.
        if (jzvd.mediaInterface instanceof JZMediaIjk) {
            videoListener = ((JZMediaIjk) jzvd.mediaInterface).videoListener;
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void prepare() {
        // Releasing first frees any earlier player, so two prepare calls never leave two players
        // alive.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(jzvd.jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // getCurrentUrl is turned into text with String.valueOf before it is used as the
            // source.
            String url = String.valueOf(jzvd.jzDataSource.getCurrentUrl());
            HashMap<String, String> headers = jzvd.jzDataSource.headerMap;
            // Request headers are only accepted by the Context and Uri form of setDataSource;
            // without headers the plain string form is used.
            if (headers != null && !headers.isEmpty()) {
                mediaPlayer.setDataSource(jzvd.getContext(), android.net.Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            // A surface is attached only if one is saved at this point; otherwise none is set
            // here.
            if (SAVED_SURFACE != null) {
                mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            }
            // The result arrives later through onPrepared, which is posted on to jzvd.onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "prepare", e);
            // Setup failures reach jzvd as error 1000/1000 on the main thread, the same way player
            // errors do.
            handler.post(() -> jzvd.onError(1000, 1000));
        }
    }

    @Override
    public void start() {
        // With no player, start does nothing and the VideoListener is not told.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (videoListener != null) {
                videoListener.onStart();
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (videoListener != null) {
                videoListener.onPause();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // MediaPlayer takes the position in milliseconds as an int.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            // The field is cleared before the old player is released, so later calls see no player
            // and take their no-player branch.
            mediaPlayer = null;
            // The next start's surface then prepares a new player (see onSurfaceTextureAvailable).
            SAVED_SURFACE = null;
            // The surface is detached before the player is released.
            old.setSurface(null);
            old.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Playback speed needs API 23 or higher; on older versions the call has no effect.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams pp = mediaPlayer.getPlaybackParams();
            pp.setSpeed(speed);
            mediaPlayer.setPlaybackParams(pp);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onAutoCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and starts a prepare; after that the view is given the saved
        // texture back instead.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means TextureView does not release the texture, so the saved texture
        // stays usable for later reattachment.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
