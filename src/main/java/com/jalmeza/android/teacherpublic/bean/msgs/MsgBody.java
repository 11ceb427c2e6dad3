package com.jalmeza.android.teacherpublic.bean.msgs;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only message payload: a moment id, a method string, the content, a user type, and four re_
 * fields for a second user, all held as strings.
 */
public class MsgBody extends Base {
    private String moment_id;
    private String method;
    /**
     * The four re_ fields form a group apart from user_type; each getter returns the stored
     * string, or null when absent.
     */
    private String re_user_id;
    private String re_user_type;
    private String re_nickname;
    private String re_name;
    private String content;
    private String user_type;

    public String getMoment_id() {
        return moment_id;
    }

    public String getMethod() {
        return method;
    }

    public String getRe_user_id() {
        return re_user_id;
    }

    public String getRe_user_type() {
        return re_user_type;
    }

    public String getRe_nickname() {
        return re_nickname;
    }

    public String getRe_name() {
        return re_name;
    }

    public String getContent() {
        return content;
    }

    public String getUser_type() {
        return user_type;
    }
}
