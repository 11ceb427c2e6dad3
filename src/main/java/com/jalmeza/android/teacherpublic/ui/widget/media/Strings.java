/*
 * Formats a duration in milliseconds as player time text.
 */
package com.jalmeza.android.teacherpublic.ui.widget.media;

import java.util.Locale;

/**
 * 播放器的时间文字
 */
public class Strings {

    private Strings() {
    }

    /**
     * 毫秒转为 "mm:ss",满一小时为 "h:mm:ss"
     */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        // The sub-second remainder is dropped. Example: 3 725 000 ms gives 1:02:05, 65 000 ms
        // gives 01:05, and -65 000 ms gives -01:05.
        millis = Math.abs(millis) / 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        long hours = millis / 60;
        String time;
        if (hours > 0) {
            time = String.format(Locale.US, "%d:%02d:%02d", hours, min, sec);
        } else {
            time = String.format(Locale.US, "%02d:%02d", min, sec);
        }
        return negative ? "-" + time : time;
    }
}
