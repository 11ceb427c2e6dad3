package com.jalmeza.android.teacherpublic.bean;

/**
 * Parent of the beans that carry the response's own ret_code and ret_msg.
 */
public class Entity extends Base {

    private int ret_code;
    private String ret_msg;

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    @Override
    public String toString() {
        return "ret_code=" + ret_code + ", ret_msg=" + ret_msg;
    }
}
