/*
 * Drives translation of one voice note resource. doTranslate inspects the model: a resource id
 * without translated text puts the id into a request map, existing translated text reports success
 * and cancels, and a model with neither an id nor a translation calls before() once if its local
 * file exists. retryTranslateByTimer reruns doTranslate after a three-second CountDownTimer until
 * retrytimes reaches DEFAULT_RETRY_TIMES, then cancels and reports failure. cancel sets a flag
 * that blocks further retries, and reset clears that flag, the retry count and the before() guard.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.db.NoteDBHelper;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * ================================================
 * 这里是一个语音转换的封装类
 * ================================================
 */

public class VoiceTranslater {

    private Context conext;
    private NoteResourceModel noteVoiceResource;//准备转换的语音资源
    private OnTranslaterListener onTranslaterListener;

    public static final int DEFAULT_RETRY_TIMES = 3;//默认只重新尝试3次

    private CountDownTimer countDownTimer;//延时器

    private boolean iscancelTask = false;//是否取消下一次任务

    private int retrytimes = 0;//重试次数

    private NoteDBHelper noteDBHelper;//数据库操作

    private boolean iscalled = false;//是否已调用上传上传

    /**
     * Leaves the resource null, so doTranslate returns at once.
     */
    public VoiceTranslater() {
    }

    public VoiceTranslater(Context context, NoteResourceModel noteVoiceResource) {
        this.conext = context;
        this.noteVoiceResource = noteVoiceResource;
        noteDBHelper = NoteDBHelper.getInstance();
    }

    public OnTranslaterListener getOnTranslaterListener() {
        return onTranslaterListener;
    }

    public void setOnTranslaterListener(OnTranslaterListener onTranslaterListener) {
        this.onTranslaterListener = onTranslaterListener;
    }

    /**
     * 重新转换时需要启动定时器
     */
    private void retryTranslateByTimer() {
        // Once cancel has run, retries are refused until reset.
        if (iscancelTask) {
            GLogger.eSuper(getClass().getSimpleName() + "doTranslateByTimer cancel task ");
            return;
        }

        // After DEFAULT_RETRY_TIMES retries it cancels and reports failure with the retry count.
        if (retrytimes >= DEFAULT_RETRY_TIMES) {
            this.cancel();
            if (onTranslaterListener != null)
                onTranslaterListener.failure(retrytimes, "doTranslateByTimer cancel task " + " retrytimes " + retrytimes);
            GLogger.eSuper(getClass().getSimpleName() + "doTranslateByTimer cancel task " + " retrytimes " + retrytimes);
            return;
        }

        // The timer is built once and restarted on later retries; each run calls doTranslate when
        // its 3 s countdown ends, ticks being ignored.
        if (countDownTimer != null)
            countDownTimer.start();
        else {
            countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    doTranslate();
                }
            };
            countDownTimer.start();
        }

    }

    /**
     * 在转换语音之前做的处理
     */
    void onbefore() {
        // iscalled makes before() fire at most once until reset clears it.
        if (!iscalled) {
            iscalled = true;//避免进行二次调用
            if (onTranslaterListener != null)
                onTranslaterListener.before();
        }
    }

    public void doTranslate() {

        Map<String, String> map = new HashMap<>();
        if (noteVoiceResource == null)
            return;
        // Branch order matters: an id with empty translation is checked first, then any existing
        // translation, then a missing id.
        if (noteVoiceResource != null && !TextUtils.isEmpty(noteVoiceResource.getResource_id()) && TextUtils.isEmpty(noteVoiceResource.getResource_translate())) {
            //只需要重新上传需要转换的语音数据
            map.put("resource_id", noteVoiceResource.getResource_id());
        } else if (!TextUtils.isEmpty(noteVoiceResource.getResource_translate())) {
            //文件已转换无需重复请求
            if (onTranslaterListener != null)
                onTranslaterListener.success(noteVoiceResource);
            // Cancelling after success stops any pending countdown and blocks later retries.
            this.cancel();
        } else if (TextUtils.isEmpty(noteVoiceResource.getResource_id())) {
            if (new File(noteVoiceResource.getResource_local()).exists()) {//添加文件不存在的判断
                // onbefore runs only when a listener is set, and the file check skips notes whose
                // local file is gone.
                if (onTranslaterListener != null)
                    onbefore();//首先要处理界面表情
            }
        }

    }

    public void reset() {
        iscalled = false;
        iscancelTask = false;
        retrytimes = 0;
    }

    /**
     * 取消转换
     */
    public void cancel() {
        // The flag is set before the timer is cancelled, so a retry requested afterwards also
        // returns early.
        iscancelTask = true;
        if (countDownTimer != null)
            countDownTimer.cancel();
        GLogger.dSuper(VoiceTranslater.class.getSimpleName(), " countDownTimer cancel iscancelTask " + iscancelTask);
    }

    public interface OnTranslaterListener {

        public void before();


        public void uploading();

        public void success(NoteResourceModel note);

        public void failure(int resultCode, String message);

        public void error(Exception e);
    }
}
