/*
 * Plays one voice clip, taken from a NoteResourceModel's URL when a model is set and otherwise
 * from a plain URL, optionally animating an ImageView while it plays. Each constructor and
 * setResourceAndImageView call initResource, which builds a fresh MediaPlayer, forces speaker
 * output, requests music-stream audio focus and starts async preparation. play() then resets that
 * player, sets the source again and starts it from the prepared callback, while a one-second Timer
 * reports progress to the PlayerListener; completion releases the player and runs stop(). replay()
 * tears the player down and plays again, which is how the earpiece and normal output switches take
 * effect.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ================================================
 * 描    述：封装本地语音和网络语音的播放
 * 注意事项：需要添加动画信息布置相应的ImageView
 * <p>
 * 需要添加判断相关的调用方法如不需要动画则传入null 即可
 * ================================================
 */

public class VoicePlayer {
    private Context context;

    /**
     * When non-null its URL takes precedence over audioResourceUrl in both initResource and play.
     */
    private NoteResourceModel noteResourceModel;
    private String audioResourceUrl;
    private boolean playAnimateView;

    //加载动画的加载View
    private ImageView disposeImageView;
    private ImageView voice_record_play_iv;

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private AnimationDrawable voiceAnimation;

    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Set true once preparation finishes in play, and cleared on completion, in stop and in
     * releasePlayer.
     */
    private boolean isInitlizaled = false;//是否初始化
    private PlayerListener playerListener;//处理所有的播放事件



    public VoicePlayer(Context context, NoteResourceModel noteResourceModel, ImageView playImageView) {
        this.context = context;
        this.noteResourceModel = noteResourceModel;
        voice_record_play_iv = playImageView;
        this.disposeImageView = playImageView;
        // Animation is enabled only when an image view was given; showAnimation and the icon reset
        // in stop both check this flag.
        this.playAnimateView = (playImageView != null);//有些不需要动画效果则传入null
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initResource();//提前初始化
    }

    public VoicePlayer(Context context, String resUrl, ImageView playImageView) {
        this.context = context;
        this.audioResourceUrl = resUrl;
        voice_record_play_iv = playImageView;
        this.disposeImageView = playImageView;
        this.playAnimateView = (playImageView != null);//有些不需要动画效果则传入null
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initResource();//提前初始化
    }

    /**
     * 动态设置网络语音资源
     * 播放动画对象
     *
     * @param model
     */
    public void setResourceAndImageView(NoteResourceModel model, ImageView imageView) {
        this.noteResourceModel = model;
        voice_record_play_iv = imageView;
        this.disposeImageView = imageView;
        this.playAnimateView = (imageView != null);//有些不需要动画效果则传入null
        initResource();//提前初始化
    }


    private void showAnimation() {
        if (playAnimateView) {
            // Swaps in the animation drawable and starts it; the view is non-null whenever
            // playAnimateView was set by a constructor or the setter.
            voice_record_play_iv.setImageResource(R.drawable.voice_play_anim);
            voiceAnimation = (AnimationDrawable) voice_record_play_iv.getDrawable();
            voiceAnimation.start();
        }
    }

    /**
     * 资源初始化
     */
    public void initResource() {
        //并不立即播放
        String url;
        if (noteResourceModel != null) {
            url = noteResourceModel.getUrl();
        } else
            url = audioResourceUrl;

        //检查是否为空
        if (TextUtils.isEmpty(url)) {
            // With no URL the method returns before touching the player, so mediaPlayer keeps
            // whatever value it already had.
            GLogger.eSuper("resource url is null ..");
            return;
        }

        // An earlier player is released before being replaced so its native resources are freed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // This forces normal mode with the speaker on. setPlayOnEarPhone rebuilds the player and
        // then switches to MODE_IN_CALL.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        // The previous focus listener is abandoned first so only the newest one stays registered
        // with the AudioManager.
        if (focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Permanent loss stops and releases the player, transient loss pauses it, duckable
                // loss drops the volume to 0.1, and regaining focus restarts a player that exists
                // but is not playing, at full volume.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.setVolume(0.1f, 0.1f);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            mediaPlayer.setVolume(1f, 1f);
                        }
                        break;
                }
            }
        };
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Stream type must be set before prepare. It matches the STREAM_MUSIC used in the focus
        // request.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous; exceptions here, such as from a bad URL, are only
            // printed, leaving a player that play() later resets.
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // After initResource builds a player the recursive call takes the else branch, so this
        // recurses at most once.
        if (mediaPlayer == null) {
            GLogger.eSuper("init mediaplayer first !!!");
            initResource();
            //资源地址为空时无法初始化，避免无限递归
            if (mediaPlayer != null)
                play();
        } else {
            try {
                //播放则播放则去资源播放
                String url;
                if (noteResourceModel != null) {
                    url = noteResourceModel.getUrl();
                } else
                    url = audioResourceUrl;

                //检查是否为空
                if (TextUtils.isEmpty(url)) {
                    GLogger.eSuper("resource url is null ..");
                    return;
                }
                // reset returns the player to its idle state, which setDataSource requires even
                // though initResource already prepared it.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                // Starting the progress timer goes through initTimer, which cancels any earlier
                // timer first.
                initTimer();//开启定时器
                //设置prepare时间监听
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback and animation start only here, once async preparation has
                        // finished.
                        isInitlizaled = true; // 是否初始化设置为true
                        mp.start();
                        showAnimation();
                    }
                });

                //播放完成回调
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released and nulled before stop(), so stop skips its own
                        // release and only cancels the timer, abandons focus, resets the icon and
                        // notifies onstop.
                        isInitlizaled = false;
                        mediaPlayer.release();
                        mediaPlayer = null;
                        stop();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    //设置为听筒播放模式
    public void setPlayOnEarPhone() {
        if (audioManager != null) {
            //将语音播放方式设置为听筒
            replay();
            // The order matters: setting the mode before replay would be overwritten when
            // initResource reapplies MODE_NORMAL and the speaker.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public void setPlayOnNormal() {
        if (audioManager != null) {
            //将语音播放方式设置为正常模式
            audioManager.setMode(AudioManager.MODE_NORMAL);
            replay();
        }
    }

    public void initTimer() {
        releaseTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Copying the field into a local keeps the null check and the calls on the same
                // object while another thread may null mediaPlayer.
                MediaPlayer player = mediaPlayer;
                if (playerListener != null && player != null) {
                    try {
                        // Runs on the Timer's background thread every 1000 ms with no initial
                        // delay, so listeners receive playing() off the main thread.
                        playerListener.playing(player.getCurrentPosition(), player.getDuration());
                    } catch (IllegalStateException ex) {
                        // A player in a state that cannot report its position throws
                        // IllegalStateException, which is only printed.
                        ex.printStackTrace();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }


    public void releaseTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void replay() {
        // reset leaves mediaPlayer null, so play() goes through initResource and starts from the
        // beginning.
        reset();
        play();
    }

    public void reset() {
        // A playing clip goes through stop, which also fires onstop and resets the animation; an
        // idle or paused clip is just released, with no listener callback.
        if (voiceisPlaying()) {
            stop();
            // stop has already released and nulled a playing player, so releasePlayer only clears
            // isInitlizaled here.
            releasePlayer();
            releaseTimer();
        } else {
            releasePlayer();
            releaseTimer();
        }
    }

    public boolean voiceisPlaying() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    /**
     * Toggles pause and resume on the current player and does nothing once the player has been
     * released, for example after completion.
     */
    public void pauseaResume() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (playerListener != null)
                    playerListener.onpause();
            } else {
                mediaPlayer.start();
                if (playerListener != null)
                    playerListener.onplay(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }

        }
    }

    /**
     * 出于系统级cpu考虑需要手动释放播放的资源
     */
    public void stop() {

        // The timer is stopped and audio focus given up in every case, even when no player exists.
        releaseTimer();
        if (focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        if (playAnimateView) {
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            if (voice_record_play_iv != null) {
                voice_record_play_iv.setImageResource(R.drawable.play_volume_3);
            }
        }

        // Only a playing player is stopped and released here; a paused one is kept, so
        // pauseaResume can still resume it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playerListener != null)
            playerListener.onstop();

        isInitlizaled = false;
    }

    public void releasePlayer() {

        // Unlike stop, this releases the player whatever its state and sends no listener callback.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isInitlizaled = false;
    }


    public NoteResourceModel getNoteResourceModel() {
        return noteResourceModel;
    }

    public void setNoteResourceModel(NoteResourceModel noteResourceModel) {
        this.noteResourceModel = noteResourceModel;
    }

    public boolean isInitlizaled() {
        return isInitlizaled;
    }

    public void setIsInitlizaled(boolean isInitlizaled) {
        this.isInitlizaled = isInitlizaled;
    }

    public PlayerListener getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public boolean isFirstPlay() {
        // True when there is no player or playback has not advanced past position 0.
        return mediaPlayer == null || mediaPlayer.getCurrentPosition() <= 0;
    }

    /**
     * onpause and onplay come from pauseaResume, onstop from stop, and playing from the timer
     * thread once per second.
     */
    public interface PlayerListener {
        public void onpause();

        public void onplay(int current, int total);

        public void onstop();

        public void playing(int current, int total);

    }
}
