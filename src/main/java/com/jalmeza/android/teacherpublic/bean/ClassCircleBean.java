/*
 * Data holder for a class circle page: a CountBean with today's and earlier counts, plus the list
 * of NoteBean entries.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class ClassCircleBean extends Base {
    /**
     * Null until set, so check it before reading the counts.
     */
    private CountBean count;
    private List<NoteBean> list;

    public List<NoteBean> getList() {
        return list;
    }

    public void setList(List<NoteBean> list) {
        this.list = list;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * Extends Base so it stays Serializable with the outer bean.
     */
    public static class CountBean extends Base{
        private int today_count;
        private int history_count;

        public int getToday_count() {
            return today_count;
        }

        public void setToday_count(int today_count) {
            this.today_count = today_count;
        }

        public int getHistory_count() {
            return history_count;
        }

        public void setHistory_count(int history_count) {
            this.history_count = history_count;
        }
    }



}
