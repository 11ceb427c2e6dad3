/*
 * Serializable token response: access and refresh tokens, a token type, a long expires_in, a user
 * id and an action string, each with a getter and a setter. Being Serializable lets AppContext
 * write it to files with ObjectOutputStream and read it back.
 */
package com.jalmeza.android.teacherpublic.bean.token;

import java.io.Serializable;

/**
 * 登录/刷新令牌接口 v1/common/login 的返回结果。用户令牌以 "login_token" 和 "refresh_token" 两个键
 * 缓存, 客户端令牌 (client_credentials) 只有 access_token。
 */
public class TokenResult implements Serializable {

    /**
     * Fixed at 1 so files written earlier still deserialize after compatible changes; changing it
     * makes the cached files unreadable, and AppContext then deletes them.
     */
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String token_type;
    /**
     * Read as seconds by AppContext, which treats 0 or less as a client token that never expires.
     */
    private long expires_in;
    private String refresh_token;
    private String user_id;
    private String action;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Leaves out access_token and refresh_token, so logging this object does not print the
        // token strings.
        return "TokenResult{" +
                "token_type='" + token_type + '\'' +
                ", expires_in=" + expires_in +
                ", user_id='" + user_id + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
