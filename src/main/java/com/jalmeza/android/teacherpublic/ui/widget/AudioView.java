/*
 * Compound view that plays one audio item's URL with a play/pause button, a seek bar the user
 * cannot drag, and elapsed and total time labels. setData resets the display and prepares the
 * MediaPlayer asynchronously; the prepared listener fills in the duration, and the button starts
 * or pauses playback while a Handler-driven TimeRunnable advances the display once per second. The
 * player is released on detach and rebuilt on reattach, which reloads the last item set.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityDetailBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.io.IOException;

public class AudioView extends FrameLayout {

    @BindView(R.id.audio_pause_iv)
    ImageView mAudioPauseIv;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.audio_name)
    TextView mAudioName;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.audio_parent)
    RelativeLayout mAudioParent;
    /**
     * Elapsed seconds, counted by TimeRunnable ticks rather than read from the player; it keeps
     * its value across a pause, so resuming continues from the same count.
     */
    private int currentTime;
    private MediaPlayer mediaPlayer;
    /**
     * Total length in whole seconds, set when preparation finishes; it is also the seek bar
     * maximum, so progress is measured in seconds.
     */
    private int duration;
    private Handler mHandler;
    private TimeRunnable mRunnable;
    /**
     * Kept so the same prepared callback can be attached to the new player created in
     * onAttachedToWindow.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener;

    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_audio, this, false);
        addView(view);
        mAudioName = view.findViewById(R.id.audio_name);
        mAudioPauseIv = view.findViewById(R.id.audio_pause_iv);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mStartTime = view.findViewById(R.id.start_time);
        mEndTime = view.findViewById(R.id.end_time);
        mAudioParent = view.findViewById(R.id.audio_parent);

        mRunnable = new AudioView.TimeRunnable();

        mediaPlayer = new MediaPlayer();
        mHandler = new Handler();
        //不允许拖动
        mSeekBar.setEnabled(false);

        mAudioPauseIv.setOnClickListener(v -> {
            // Clicks do nothing until an item is set, and nothing after setData failed to open its
            // source.
            if (detailItemBean == null) {
                return;
            }
            //暂停播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mAudioPauseIv.setImageResource(R.drawable.icon_activity_audio_pause);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mediaPlayer.start();
                mAudioPauseIv.setImageResource(R.drawable.icon_activity_audio_play);
                // Removing before posting keeps at most one pending tick, so repeated play presses
                // never start a second counting chain.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 1000);
            }
        });

        mediaPlayer.setOnPreparedListener(mPreparedListener = mp -> {
            // Milliseconds are truncated to seconds: 95500 ms gives 95, which becomes both the
            // seek bar maximum and the end label.
            duration = mediaPlayer.getDuration() / 1000;
            //设置进度条的最大值
            mSeekBar.setMax(duration);
            //更新时间
            mEndTime.setText(DateUtils.getTime(duration));

        });
    }

    ActivityDetailBean.DetailItemBean detailItemBean;

    //设置数据
    public void setData(ActivityDetailBean.DetailItemBean detailItemBean) {
        this.detailItemBean = detailItemBean;
        mHandler.removeCallbacks(mRunnable);
        currentTime = 0;
        mSeekBar.setProgress(0);
        mStartTime.setText(DateUtils.getTime(0));
        mAudioPauseIv.setImageResource(R.drawable.icon_activity_audio_pause);
        // Released on detach: onAttachedToWindow makes a new player and loads the item then.
        if (mediaPlayer == null) return;
        //设置音乐播放器地址
        try {
            // reset returns the player to its idle state whatever the previous item left it in,
            // which setDataSource requires; prepareAsync returns at once and the prepared listener
            // fires later.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(detailItemBean.getResource());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Clearing the item turns the play button into a no-op for a source that could not be
            // opened.
            this.detailItemBean = null;
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a player released by onDetachedFromWindow is replaced; on the first attach the one
        // created in init is kept.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mPreparedListener);
            if (detailItemBean != null) {
                setData(detailItemBean);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //释放资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A released player cannot be reused, so the field is nulled, which is the state
            // setData and onAttachedToWindow check for.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mHandler != null) {
            // Stops the tick chain so the labels don't keep counting while the view is detached.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    class TimeRunnable implements Runnable {

        @Override
        public void run() {
            currentTime++;
            if (mStartTime != null){
                mStartTime.setText(DateUtils.getTime(currentTime));
            }
            if (mSeekBar != null){
                mSeekBar.setProgress(currentTime);
            }
            // With duration 95 the 95th tick fails this check, so the icon and seek bar return to
            // the start and the counter goes back to 0 without posting again.
            if (currentTime < duration) {
                mHandler.postDelayed(this, 1000);
            } else {
                // 如果播放结束,更新播放按钮状态,进度条位置状态
                mAudioPauseIv.setImageResource(R.drawable.icon_activity_audio_pause);
                mSeekBar.setProgress(0);
                currentTime = 0;
            }
        }
    }
}
