package com.jalmeza.android.teacherpublic.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * Time zone helpers for server times, which are Beijing time (UTC+8).
 */
public class TimeZoneUtil {

    /**
     * True when the device's zone is UTC+8 at present.
     */
    public static boolean isInEasternEightZones() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getOffset(System.currentTimeMillis()) == 8 * 60 * 60 * 1000;
    }

    /**
     * Moves a wall-clock time read in oldZone to the same instant's wall-clock time in newZone.
     * A null date gives null.
     */
    public static Date transformTime(Date date, TimeZone oldZone, TimeZone newZone) {
        if (date == null) {
            return null;
        }
        long time = date.getTime();
        int oldOffset = oldZone.getOffset(time);
        int newOffset = newZone.getOffset(time);
        return new Date(time - oldOffset + newOffset);
    }
}
