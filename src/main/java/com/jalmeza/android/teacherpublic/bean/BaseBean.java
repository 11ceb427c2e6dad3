/*
 * Generic envelope that a response is parsed into: an int return code, a message and a typed
 * result payload. isCodeInvalid compares the code against CODE_SUCCESS, so only 200 counts as
 * success, and any other value reads as invalid, including the 0 of a field the parser never set.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外层: {"ret_code":200,"ret_msg":"…","result":…}
 */
public class BaseBean<T> implements Serializable {

    /**
     * 请求成功的返回码
     */
    public static final int CODE_SUCCESS = 200;

    private int ret_code;
    private String ret_msg;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Any code other than 200 means the server refused the request.
     */
    public boolean isCodeInvalid() {
        return ret_code != CODE_SUCCESS;
    }

    @Override
    public String toString() {
        // Embeds the result's own toString, so a null result prints as the text null.
        return "BaseBean{" +
                "ret_code=" + ret_code +
                ", ret_msg='" + ret_msg + '\'' +
                ", result=" + result +
                '}';
    }
}
