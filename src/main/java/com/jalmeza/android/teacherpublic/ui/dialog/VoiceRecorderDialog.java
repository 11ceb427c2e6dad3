/*
 * Dialog with a press-and-hold button that records a voice note, animates a volume icon and a
 * progress ring while recording, and returns the result as a NoteResourceModel. Pressing the
 * button acquires a screen-dim wake lock and starts VoiceRecorder. Lifting or cancelling the
 * touch, or the ring reaching its maximum, releases the lock, resets the UI and stops recording.
 * micImageHandler, which is handed to VoiceRecorder, drives the animations. The recorder's
 * listener turns a positive length into a model passed to OnAudioStatusListener.success before
 * dismissing; zero length, stop exceptions and recorder errors go to failure.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.circleprogress.DonutProgressNoCircle;
import com.jalmeza.android.teacherpublic.utils.CommonUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoiceRecorder;

public class VoiceRecorderDialog extends Dialog {

    /**
     * The recording limit passed to VoiceRecorder; the handler's progress scale also divides by
     * 60.
     */
    private static final int DEFAULT_RECORD_TIME = 60;//默认录制时长
    private Context mContext;
    private ImageView voice_recorder_volume_iv;
    private TextView voice_recorder_title_tv;
    private DonutProgressNoCircle voice_recorder_circleprogress_percent;
    private TextView voice_recorder_btn;
    /**
     * Runs on the thread that created the dialog. msg.what picks the volume icon and msg.arg1
     * drives the progress ring.
     */
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (voice_recorder_volume_iv != null) {
                // 根据音量等级选择麦克风图标
                int drawable_index = 0;
                // what 1-3 maps to icon 1, 4-6 to icon 2, 7-9 to icon 3 and 10-13 to icon 4; 0 or
                // any other value keeps icon 0. For example, what = 5 shows mic_volume_2.
                switch (msg.what) {
                    case 1:
                    case 2:
                    case 3:
                        drawable_index = 1;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        drawable_index = 2;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        drawable_index = 3;
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        drawable_index = 4;
                        break;
                }
                // The null check on the view also covers micImages, because both are set in
                // onCreate.
                voice_recorder_volume_iv.setImageDrawable(micImages[drawable_index]);
            }

            if (voice_recorder_circleprogress_percent != null) {
                // arg1 is scaled against 60. For example, arg1 = 45 gives 45 * 100 / 60 = 75.
                // Float division keeps the fraction until the value is truncated to int.
                int progress = (int) (msg.arg1 * 100F / 60F);
                voice_recorder_circleprogress_percent.setProgress(progress);

                // At the ring's maximum, the same teardown as a finger lift runs: the button is
                // unpressed, the wake lock released, the UI reset and the recording stopped.
                if (progress >= voice_recorder_circleprogress_percent.getMax()) {
                    voice_recorder_btn.setPressed(false);
                    if (wakeLock.isHeld())
                        wakeLock.release();

                    resetRecordStatus();
                    try {
                        if (voiceRecorder.isRecording())
                            voiceRecorder.stopRecoding();
                    } catch (Exception e) {
                        e.printStackTrace();
                        voiceRecorder.discardRecording();
                        ToastUtils.showToast(R.string.common_str_voicerecorder_tooshort);
                        if (onAudioStatusListener != null) {
                            onAudioStatusListener.failure(0, "");
                        }
                    }
                }
            }
        }
    };
    private Drawable[] micImages;
    private VoiceRecorder voiceRecorder;
    private android.os.PowerManager.WakeLock wakeLock;
    private final String teacher_id;
    private OnAudioStatusListener onAudioStatusListener;

    /**
     * The wake lock and the recorder are created here, before onCreate, so they exist for the
     * dialog's whole lifetime. The recorder receives micImageHandler for its progress updates.
     */
    public VoiceRecorderDialog(final Context context, final String teacher_id) {
        super(context, R.style.Theme_CustomDialog);
        this.mContext = context;
        this.teacher_id = teacher_id;
        // 获取系统电源管理器服务
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 创建设置电源管理级别的wakelock对象（这里为SCREEN_DIM_WAKE_LOCK）
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        voiceRecorder = new VoiceRecorder(micImageHandler, DEFAULT_RECORD_TIME, new VoiceRecorder.OnVoiceRecorderListener() {
            @Override
            public void start() {

            }

            @Override
            public void stop(String audioPath, String voiceFileName, int length) {
                // A positive length yields a saved resource, and a length of 0 is discarded as too
                // short. A negative length triggers neither branch.
                if (length > 0) {
                    ToastUtils.showToast(R.string.common_str_voicerecorder_complete);
                    uploadVoiceRecord(audioPath, voiceFileName, length);
                } else if (length == 0) {
                    voiceRecorder.discardRecording();
                    ToastUtils.showToast(R.string.common_str_voicerecorder_tooshort);
                    if (onAudioStatusListener != null) {
                        onAudioStatusListener.failure(0, "");
                    }
                }

            }

            @Override
            public void error(int error, String voiceFilePath) {
                if (onAudioStatusListener != null)
                    onAudioStatusListener.failure(error, voiceFilePath);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_recorder_dialog);
        initView();
        initData();
    }

    public OnAudioStatusListener getOnAudioStatusListener() {
        return onAudioStatusListener;
    }

    public void setOnAudioStatusListener(OnAudioStatusListener onAudioStatusListener) {
        this.onAudioStatusListener = onAudioStatusListener;
    }

    private void initView() {
        voice_recorder_title_tv = (TextView) findViewById(R.id.voice_recorder_title_tv);
        voice_recorder_volume_iv = (ImageView) findViewById(R.id.voice_recorder_volume_iv);
        voice_recorder_circleprogress_percent = (DonutProgressNoCircle) findViewById(R.id.voice_recorder_circleprogress_percent);
        voice_recorder_btn = (TextView) findViewById(R.id.voice_recorder_btn);
        voice_recorder_btn.setOnTouchListener(new PressToSpeakListen());
    }

    /**
     * The array order matters: micImages[i] must match the drawable_index chosen in the handler,
     * and index 0 is the icon that resetRecordStatus restores.
     */
    private void initData() {
        this.micImages = new Drawable[]{
                getContext().getResources().getDrawable(R.drawable.mic_volume_0),
                getContext().getResources().getDrawable(R.drawable.mic_volume_1),
                getContext().getResources().getDrawable(R.drawable.mic_volume_2),
                getContext().getResources().getDrawable(R.drawable.mic_volume_3),
                getContext().getResources().getDrawable(R.drawable.mic_volume_4)
        };
    }

    /**
     * Restores icon 0, empty progress and the idle texts; every stop path calls it.
     */
    private void resetRecordStatus() {
        if (voice_recorder_volume_iv != null)
            voice_recorder_volume_iv.setImageDrawable(micImages[0]);
        if (voice_recorder_circleprogress_percent != null)
            voice_recorder_circleprogress_percent.setProgress(0);
        voice_recorder_btn.setText(mContext.getString(R.string.common_str_voice_recorder_press_speak));
        voice_recorder_title_tv.setText(mContext.getString(R.string.common_str_voice_recorder_create_voicenote));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);
    }

    /**
     * 根据本地录音生成资源记录并回传
     */
    private void uploadVoiceRecord(String audioPath, String voiceFileName, int length) {
        // Builds an audio resource marked as stored locally. url is the local path with the prefix
        // from pathAddPreFix, and add_time is the current Unix time in seconds as a string.
        NoteResourceModel noteResourceBean = new NoteResourceModel();
        noteResourceBean.setResource_length(length);
        noteResourceBean.setResource_local(audioPath);
        noteResourceBean.setContent(voiceFileName);
        noteResourceBean.setType(NoteResourceModel.RESTYPE_AUDIO);
        noteResourceBean.setUrl(NoteResourceModel.pathAddPreFix(audioPath));
        noteResourceBean.setResource_syncstauts(NoteResourceModel.SYNCSATUS_ATLOCAL);
        noteResourceBean.setAdd_time(System.currentTimeMillis() / 1000 + "");
        respNoteResourceBean(noteResourceBean);
    }

    /**
     * 回传录音资源并关闭弹窗
     */
    private void respNoteResourceBean(NoteResourceModel noteResourceBean) {
        if (onAudioStatusListener != null) {
            onAudioStatusListener.success(noteResourceBean);
        }
        // Dismiss comes after the callback, so the listener receives the result while the dialog
        // is still showing.
        dismiss();
    }

    //为录音按钮进行事件监听
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                // Without external storage, recording is refused and false is returned, so the
                // rest of this gesture is not delivered to the listener.
                case MotionEvent.ACTION_DOWN:
                    if (!CommonUtils.isExitsSdcard()) {
                        ToastUtils.showToast(R.string.common_str_voicerecorder_need_sdcard_support);
                        return false;
                    }
                    // The button is marked pressed and the wake lock taken before startRecording.
                    // If anything throws, each step is undone, the partial recording is discarded
                    // and false is returned.
                    try {
                        v.setPressed(true);
                        voice_recorder_btn.setText(mContext.getString(R.string.common_str_voice_recorder_release_save));
                        wakeLock.acquire();
                        if (onAudioStatusListener != null)
                            onAudioStatusListener.prepare();
                        voiceRecorder.startRecording(teacher_id, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        ToastUtils.showToast(mContext.getString(R.string.common_voicerecorder_str_recorderror));
                        return false;
                    }
                    // Returning true claims the gesture, so MOVE, UP and CANCEL reach this
                    // listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    return true;
                // Cancel and lift share the same teardown, and stop errors are reported as too
                // short, as in the handler.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    resetRecordStatus();
                    try {
                        // isRecording avoids a second stop, for example when the time limit
                        // already stopped recording before the finger lifted.
                        if (voiceRecorder.isRecording())
                            voiceRecorder.stopRecoding();
                    } catch (Exception e) {
                        e.printStackTrace();
                        voiceRecorder.discardRecording();
                        ToastUtils.showToast(R.string.common_str_voicerecorder_tooshort);
                        if (onAudioStatusListener != null) {
                            onAudioStatusListener.failure(0, "");
                        }
                    }
                    return true;
                // Other actions are not handled here.
                default:
                    return false;
            }
        }
    }

    /**
     * prepare fires on each press before recording starts, and success carries the built resource.
     * failure receives either the recorder's error code and path, or 0 and an empty string for
     * too-short recordings.
     */
    public interface OnAudioStatusListener {
        void prepare();

        void success(NoteResourceModel noteResourceBean);

        void failure(int errorCode, String voiceFilePath);
    }
}
