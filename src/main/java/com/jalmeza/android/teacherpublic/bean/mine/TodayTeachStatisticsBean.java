/*
 * Holds three int counters: note_num, memo_num and show_num. Each is 0 until set, and toString
 * prints all three together. Nothing here computes or sums them; they only carry values a caller
 * supplies.
 */
package com.jalmeza.android.teacherpublic.bean.mine;

import com.jalmeza.android.teacherpublic.bean.Base;

public class TodayTeachStatisticsBean extends Base{
    private int note_num;

    private int memo_num;

    private int show_num;

    public int getNote_num() {
        return note_num;
    }

    public void setNote_num(int note_num) {
        this.note_num = note_num;
    }

    public int getMemo_num() {
        return memo_num;
    }

    public void setMemo_num(int memo_num) {
        this.memo_num = memo_num;
    }

    public int getShow_num() {
        return show_num;
    }

    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    @Override
    public String toString() {
        return "TodayTeachStatisticsBean{" +
                "note_num=" + note_num +
                ", memo_num=" + memo_num +
                ", show_num=" + show_num +
                '}';
    }
}
