/*
 * Carries two independent booleans, message and leave, both false on a new instance. Nothing ties
 * them together, and toString prints both.
 */
package com.jalmeza.android.teacherpublic.bean.msgs;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CommonMsgBean extends Base {
    @Override
    public String toString() {
        return "CommonMsgBean{" +
                "message=" + message +
                ", leave=" + leave +
                '}';
    }

    private boolean message;

    private boolean leave;


    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }
}
