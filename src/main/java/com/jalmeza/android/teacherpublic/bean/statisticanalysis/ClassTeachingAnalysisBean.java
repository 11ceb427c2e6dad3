/*
 * Carries one row of class-teaching statistics for a date: several counts and a display rate. All
 * values are kept as Strings exactly as received and are exposed through plain getters and
 * setters.
 */
package com.jalmeza.android.teacherpublic.bean.statisticanalysis;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * function 班级教学-》统计分析
 **/
public class ClassTeachingAnalysisBean extends Base {
    /**
     * Every value here, counts and rate alike, is a String, so callers must parse it before doing
     * arithmetic; nothing in this class checks the format.
     */
    private String date_time;//日期
    private String tp_show_cnt;//环创展示数量
    private String note_cnt;//记录数量
    private String memo_cnt;//备忘录数量
    private String tp_cnt;//环创数量
    /**
     * The rate is stored as given; this class does not derive it from tp_show_cnt and tp_cnt, so
     * the three can disagree.
     */
    private String tp_show_rate;//环创展示率

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getTp_show_cnt() {
        return tp_show_cnt;
    }

    public void setTp_show_cnt(String tp_show_cnt) {
        this.tp_show_cnt = tp_show_cnt;
    }

    public String getNote_cnt() {
        return note_cnt;
    }

    public void setNote_cnt(String note_cnt) {
        this.note_cnt = note_cnt;
    }

    public String getMemo_cnt() {
        return memo_cnt;
    }

    public void setMemo_cnt(String memo_cnt) {
        this.memo_cnt = memo_cnt;
    }

    public String getTp_cnt() {
        return tp_cnt;
    }

    public void setTp_cnt(String tp_cnt) {
        this.tp_cnt = tp_cnt;
    }

    public String getTp_show_rate() {
        return tp_show_rate;
    }

    public void setTp_show_rate(String tp_show_rate) {
        this.tp_show_rate = tp_show_rate;
    }
}
