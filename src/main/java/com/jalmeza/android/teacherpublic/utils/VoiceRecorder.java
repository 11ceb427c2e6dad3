/*
 * Records microphone audio to a mono 8 kHz AMR-NB file named from a caller id plus a random UUID
 * under the voice directory from PathUtils. startRecording sets up and starts a MediaRecorder and
 * launches a thread that, while isRecording holds, posts a volume level and elapsed seconds to the
 * given Handler every 100 ms. stopRecoding finalises the file and returns its length in seconds,
 * while discardRecording stops and deletes it; both clear isRecording so the polling thread ends.
 * The listener hears start, and stop with the file path, name and duration.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {
    /**
     * volatile because the polling thread reads recorder and isRecording while the caller's thread
     * replaces or clears them.
     */
    private volatile MediaRecorder recorder;
    private Handler handler;
    private final int stoplength;
    private OnVoiceRecorderListener onVoiceRecorderListener;
    private long startTime;
    private volatile boolean isRecording = false;
    private File file;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    static final String PREFIX = "voice";
    static final String EXTENSION = ".amr";

    public VoiceRecorder(Handler amplitudeHandler, int stotplength,OnVoiceRecorderListener onVoiceRecorderListener) {
        this.handler = amplitudeHandler;
        this.stoplength = stotplength;
        this.onVoiceRecorderListener=onVoiceRecorderListener;
    }

    /**
     * start recording to the file
     */
    public String startRecording(String contactaddress, Context appContext) {
       file=null;
        try {
            // A recorder left from an earlier call is reset and released before a new one is
            // built.
            if(recorder!=null){
                recorder.reset();
                recorder.release();
                recorder=null;
            }
            recorder = new MediaRecorder();
            recorder.setOnErrorListener(null);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);//设置成单声道
            recorder.setAudioSamplingRate(8000);//8000是电话采样率
            recorder.setAudioEncodingBitRate(64);
            // The file name must be set first, since getVoiceFilePath reads voiceFileName.
            voiceFileName=getVoiceFileName(contactaddress);
            voiceFilePath=getVoiceFilePath();
            file=new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // isRecording is set only after prepare succeeds, so after a failed prepare the
            // polling loop below normally exits at once.
            isRecording = true;
            recorder.start();
            if(onVoiceRecorderListener!=null)
                onVoiceRecorderListener.start();
        } catch (IOException e) {
            e.printStackTrace();
            GLogger.eSuper("VoiceRecorder","prepare() failed");
            // On IOException the recorder and file are cleared, so the method returns null instead
            // of a path.
            recorder.reset();
            recorder.release();
            recorder = null;
            file = null;
        }

        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        // A local copy avoids calling into a recorder another thread has just
                        // nulled; a null recorder ends the loop.
                        MediaRecorder current = recorder;
                        if (current == null) {
                            break;
                        }
                        Message msg = Message.obtain();
                        // 音量等级：最大振幅按 0x7FFF 折算到 0~13
                        msg.what = current.getMaxAmplitude() * 13 / 32767;
                        msg.arg1 = (int) ((System.currentTimeMillis()-startTime) / 1000);
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    // Any exception, such as from a recorder released mid-loop, ends the thread
                    // and is only logged.
                    GLogger.eSuper("VoiceRecorder",e.toString());
                }
            }
        }).start();
        GLogger.eSuper("VoiceRecorder",  "start voice recording to file:" + (file == null ? null : file.getAbsolutePath()));
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * discard the recording
     */
    public void discardRecording() {
        if (recorder != null) {
            isRecording = false;
            try {
                // stop() throws a RuntimeException when called before any audio was captured; the
                // finally block still releases the recorder and deletes the file.
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
                if (file != null && file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            }
            isRecording = false;
        } else {
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /**
     *  stop recoding
     */
    public int stopRecoding() {
        if (recorder != null) {
            // Clearing the flag first lets the polling thread exit before the recorder is
            // released.
            isRecording = false;
            recorder.setOnErrorListener(null);
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;

            if (file == null || !file.exists() || !file.isFile()) {
                // -1011 signals a missing or empty output file; an empty file is deleted first.
                return -1011;
            }
            if (file.length() == 0) {
                file.delete();
                return -1011;
            }
            // The cast applies before the division, so 2999 ms becomes 2 seconds.
            int seconds = (int) (System.currentTimeMillis() - startTime)/1000;
            GLogger.dSuper("VoiceRecorder"
                    , "voice recording finished. seconds:" + seconds + " file length:" + file.length());
            if(onVoiceRecorderListener!=null)
            onVoiceRecorderListener.stop(file.getAbsolutePath(),file.getName(),seconds);

            return seconds;
        }
        // 0 means no recording was in progress.
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.reset();
            recorder.release();
        }
    }

    public String getVoiceFileName(String uid) {
        // For example uid "42" gives "42" followed by 32 hex digits and ".amr".
        return uid + UUID.randomUUID().toString().replace("-", "") + EXTENSION;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return PathUtils.getInstance().getVoicePath() + "/" + voiceFileName;
    }

    /**
     * 监听器
     */
    public interface OnVoiceRecorderListener{

        public void start();

        public void stop(String resLocalPath,String fileName,int time);

        public void error(int code,String error);
    }
}
