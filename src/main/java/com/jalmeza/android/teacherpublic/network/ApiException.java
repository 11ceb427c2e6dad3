/*
 * Carries the HTTP status code of a failed request next to its message; as a RuntimeException it
 * needs no throws clause, and isTokenExpried is true only for status 401.
 */
package com.jalmeza.android.teacherpublic.network;

/**
 * 请求失败: HTTP 状态码不是 2xx 时由 ResponeCallBack 创建。401 表示令牌过期或无效。
 */
public class ApiException extends RuntimeException {

    /**
     * 令牌过期 (HTTP 401)
     */
    public static final int CODE_TOKEN_EXPIRED = 401;

    private final int mErrorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public boolean isTokenExpried() {
        return mErrorCode == CODE_TOKEN_EXPIRED;
    }
}
