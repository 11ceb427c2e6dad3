/*
 * Event holding whether a share succeeded; the flag is set only in the constructor and has no
 * setter.
 */
package com.jalmeza.android.teacherpublic.event;

/**
 * @Description: 分享事件
 */
public class ShareEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public ShareEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ShareEvent{" +
                "success=" + success +
                '}';
    }
}
