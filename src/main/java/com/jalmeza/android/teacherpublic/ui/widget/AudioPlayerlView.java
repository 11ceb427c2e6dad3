/*
 * Plays one audio stream from a URL, with a title, a cover image, a play/pause button and labels
 * for elapsed and total time. setAudioResource prepares a single MediaPlayer asynchronously, and
 * its prepared callback fills in the total time in seconds. The button starts or pauses the
 * player, while a Handler reposts TimeRunnable once a second to advance the elapsed label.
 * Detaching releases the player and sets it to null, and attaching again builds a new one from the
 * kept URL; an optional OnPlayStatusListener hears start, pause and stop.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.io.IOException;

/**
 * 音频播放view
 */
public class AudioPlayerlView extends FrameLayout {

    private TextView audio_title_tv;
    private TextView start_time_tv;
    private TextView end_time_tv;
    private ImageView play_pause_iv;
    /**
     * The same instance is always posted, and removeCallbacks(mRunnable) runs before each new post
     * from the button, so at most one tick chain is pending.
     */
    private TimeRunnable mRunnable;
    private Handler mHandler;
    /**
     * release sets this to null and onAttachedToWindow creates it again; setAudioResource checks
     * it for null before use.
     */
    private MediaPlayer mediaPlayer;
    private ImageView audio_player_bg_iv;
    private String audioUrl;

    public AudioPlayerlView(Context context) {
        super(context);
        init();
    }

    public AudioPlayerlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayerlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private OnPlayStatusListener onPlayStatusListener;
    public void setOnPlayStatusListener(OnPlayStatusListener onPlayStatusListener){
        this.onPlayStatusListener = onPlayStatusListener;
    }
    public OnPlayStatusListener getOnPlayStatusListener(){
        return onPlayStatusListener;
    }
    private void init() {
        View audio_player = LayoutInflater.from(getContext()).inflate(R.layout.audio_player_view, this, false);
        addView(audio_player);
        audio_player_bg_iv = (ImageView)audio_player.findViewById(R.id.audio_player_bg_iv);
        audio_title_tv = (TextView)audio_player.findViewById(R.id.audio_title_tv);
        start_time_tv = (TextView)audio_player.findViewById(R.id.start_time_tv);
        end_time_tv = (TextView)audio_player.findViewById(R.id.end_time_tv);
        play_pause_iv = (ImageView)audio_player.findViewById(R.id.play_pause_iv);
        mRunnable = new TimeRunnable();
        mediaPlayer = new MediaPlayer();
        mHandler = new Handler();
        // Toggles on isPlaying. Pausing stops the tick chain but keeps currentTime, so resuming
        // carries on the count. Starting clears any pending tick and posts the next one a second
        // later, which counts the first elapsed second.
        play_pause_iv.setOnClickListener((View v) ->{
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                play_pause_iv.setImageResource(R.drawable.icon_activity_audio_pause);
                mHandler.removeCallbacks(mRunnable);
                if(onPlayStatusListener!= null)
                    onPlayStatusListener.onPause();
            }else {
                mediaPlayer.start();
                play_pause_iv.setImageResource(R.drawable.icon_activity_audio_play);
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 1000);
                if(onPlayStatusListener!= null)
                    onPlayStatusListener.onstart();
            }
        });

        mediaPlayer.setOnPreparedListener((MediaPlayer mp)->{
            // Duration is kept in whole seconds: 125,500 ms becomes 125, which TimeRunnable
            // compares against its count.
            duration = mediaPlayer.getDuration()/1000;
            end_time_tv.setText(DateUtils.getTime(duration));
            end_time_tv.setBackground(getResources().getDrawable(R.drawable.audio_play_time_rect_bg));
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(onPlayStatusListener!= null)
                    onPlayStatusListener.onStop();
            }
        });

    }


    /**
     * An empty title keeps the earlier text, and an empty cover shows the bundled background. An
     * empty URL is logged and returns early, so the earlier source and kept URL stay as they were.
     */
    public void setAudioResource(String paudio_res_name, String paudio_cover, String paudio_res_url){
        if( !TextUtils.isEmpty(paudio_res_name)){
            audio_title_tv.setText(paudio_res_name);
        }
        if(!TextUtils.isEmpty(paudio_cover)){
            ImageLoadTool.getInstance().loadImageRectCornMask(audio_player_bg_iv,paudio_cover);
        } else {
            audio_player_bg_iv.setImageDrawable(getResources().getDrawable(R.drawable.audio_player_bg));
        }

        if(TextUtils.isEmpty(paudio_res_url)){
            GLogger.eSuper("audio url is must empty !!!");
            return;
        }
        audioUrl = paudio_res_url;
        // A detached view has no player: the one made when it is attached again takes this audio.
        if(mediaPlayer == null)
            return;
        try {
            // reset puts the player back to idle, so a new source can be set even after an earlier
            // one was prepared or played. prepareAsync returns at once, and the prepared listener
            // sets the total time later.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(paudio_res_url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Elapsed seconds counted by the ticks, not read from the player.
     */
    private int currentTime;
    private int duration;

    class TimeRunnable implements Runnable{

        @Override
        public void run() {
            // Adds one second per run. With duration 125, runs that reach 1 to 124 repost
            // themselves. The run that reaches 125 ends the chain, restores the paused icon, hides
            // the elapsed label, gives the total label its background back and sets the count to
            // 0.
            currentTime++;
            if(start_time_tv != null){
                start_time_tv.setText(DateUtils.getTime(currentTime)+" /");
                start_time_tv.setVisibility(View.VISIBLE);
            }
            if(end_time_tv != null){
                end_time_tv.setBackground(getResources().getDrawable(R.color.transparent));
            }
            if(currentTime < duration){
                mHandler.postDelayed(this, 1000);
            } else {
                play_pause_iv.setImageResource(R.drawable.icon_activity_audio_pause);
                currentTime = 0;
                if(start_time_tv != null){
                    start_time_tv.setText("00:00 /");
                    start_time_tv.setVisibility(GONE);
                }
                if(end_time_tv != null) {
                    end_time_tv.setBackground(getResources().getDrawable(R.drawable.audio_play_time_rect_bg));
                }
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Does nothing unless the player is playing, so repeated calls notify the listener only once.
     */
    public void pause() {
        GLogger.eSuper("audio player /  pause  is playing "+mediaPlayer.isPlaying());
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            GLogger.eSuper("audio player /  pause  ");
            play_pause_iv.setImageResource(R.drawable.icon_activity_audio_pause);
            mHandler.removeCallbacks(mRunnable);
            if(onPlayStatusListener!= null)
                onPlayStatusListener.onPause();
        }
    }

    public interface OnPlayStatusListener{
        void onstart();
        void onPause();
        void onStop();
    }

    /**
     * Stops the player first if it is playing, releases it and sets the field to null, which
     * setAudioResource and onAttachedToWindow check. It also cancels pending ticks and always
     * tells the listener onStop, even when nothing was playing.
     */
    private void release() {
        if(null!= mediaPlayer){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacks(mRunnable);
        }
        if(onPlayStatusListener!= null)
            onPlayStatusListener.onStop();
    }

    /**
     * Detaching released the player. A view attached again, as a recycled row is, makes a new one
     * like init's and sets its audio on it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player that is still present means there has been no detach since it was made, so
        // nothing is rebuilt.
        if(mediaPlayer != null)
            return;
        mediaPlayer = new MediaPlayer();
        // These listeners repeat init's. The play/pause click handler reads the field each time,
        // so it uses the new player without being set up again.
        mediaPlayer.setOnPreparedListener((MediaPlayer mp)->{
            duration = mediaPlayer.getDuration()/1000;
            end_time_tv.setText(DateUtils.getTime(duration));
            end_time_tv.setBackground(getResources().getDrawable(R.drawable.audio_play_time_rect_bg));
        });
        mediaPlayer.setOnCompletionListener((MediaPlayer mp)->{
            if(onPlayStatusListener!= null)
                onPlayStatusListener.onStop();
        });
        // With no URL set yet, the new player waits for setAudioResource to give it a source.
        if(audioUrl == null)
            return;
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing here frees the player and stops the tick chain when the view leaves the
        // window.
        super.onDetachedFromWindow();
        release();
    }
}
