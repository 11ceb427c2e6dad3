package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * One calendar event: a type, content in two string fields, int start and end times, an icon, and
 * two display flags for a top line and an inner line.
 */
public class SchoolCalendarEventItem extends Base {
    private String type;
    private boolean showTopLine;
    private boolean showInnerLine;
    private String content;
    private String content_en;
    /**
     * Times are ints and read 0 when unset.
     */
    private int start_time;
    private int end_time;
    private String icon;

    public String getType() {
        return type;
    }

    public boolean isShowInnerLine() {
        return showInnerLine;
    }

    public String getContent() {
        return content;
    }

    public String getContent_en() {
        return content_en;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The two flags default to false and are the only writable fields; the event data itself has
     * no setters.
     */
    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public void setShowInnerLine(boolean showInnerLine) {
        this.showInnerLine = showInnerLine;
    }
}
