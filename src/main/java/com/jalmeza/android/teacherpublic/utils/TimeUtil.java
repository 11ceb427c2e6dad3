/*
 * Turns a timestamp in seconds into a relative label such as minutes, hours or days ago, using the
 * largest unit the elapsed time exceeds.
 */
package com.jalmeza.android.teacherpublic.utils;

import java.util.Date;

public class TimeUtil {

  private static final long minute = 60 * 1000;// 1分钟
  private static final long hour = 60 * minute;// 1小时
  private static final long day = 24 * hour;// 1天
  private static final long month = 31 * day;// 月
  private static final long year = 12 * month;// 年


  public static String getTimeFormatText(long date) {


    long now =  new Date().getTime();
    // date is in seconds, so it is scaled to milliseconds before subtracting; a future timestamp
    // gives a negative diff, which passes every check and returns just now.
    long diff = now -   date * 1000;
    long r = 0;
    // Checks are strict: a gap of exactly 60 minutes is not greater than hour, so it reads as 60
    // minutes ago.
    if (diff > year) {
      r = (diff / year);
      return r + "年前";
    }
    if (diff > month) {
      r = (diff / month);
      return r + "个月前";
    }
    if (diff > day) {
      r = (diff / day);
      return r + "天前";
    }
    if (diff > hour) {
      r = (diff / hour);
      return r + "个小时前";
    }
    if (diff > minute) {
      r = (diff / minute);
      return r + "分钟前";
    }
    return "刚刚";
  }

}
