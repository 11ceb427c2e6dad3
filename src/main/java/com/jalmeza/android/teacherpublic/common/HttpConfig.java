/*
 * Builds the header and form-parameter maps for the app's token-based requests, plus the
 * User-Agent string. The Authorization headers and the refresh map read the current access, client
 * or refresh token from AppContext at call time, so they carry whatever token is stored at that
 * moment. The login and refresh maps add the fixed client id and secret to the grant type. Every
 * method returns a new HashMap, so a caller that adds fields does not affect other requests.
 */
package com.jalmeza.android.teacherpublic.common;

import android.content.Context;
import android.os.Build;

import com.jalmeza.android.teacherpublic.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头和授权参数。每个方法都返回一个新的可修改的 Map, 调用方可以继续往里放参数。
 */
public class HttpConfig {

    private static final String CLIENT_ID = "teacher_android";
    private static final String CLIENT_SECRET = "teacher_android_secret";

    private static final String GRANT_TYPE_PASSWORD = "password";
    private static final String GRANT_TYPE_CREDENTIALS = "client_credentials";
    private static final String GRANT_TYPE_REFRESH = "refresh_token";

    /**
     * PASSWORD: 用户登录 (手机号加密码或验证码); CREDENTIALS: 获取客户端令牌
     */
    public enum HttpEnum {
        PASSWORD, CREDENTIALS
    }

    public static String getClientId() {
        return CLIENT_ID;
    }

    /**
     * 空的参数 Map
     */
    public static Map<String, String> getHttpMap() {
        return new HashMap<>();
    }

    /**
     * 空的请求头 Map, 调用方自己放 Authorization
     */
    public static Map<String, String> getEmptyToken() {
        return new HashMap<>();
    }

    /**
     * 带用户令牌的请求头: Authorization = "Bearer xxx"; 未登录时为空字符串
     */
    public static Map<String, String> getAccessTokenMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", AppContext.getInstance().getAccessToken());
        return map;
    }

    /**
     * 带客户端令牌的请求头, 用于登录、注册、发送验证码等登录前的请求
     */
    public static Map<String, String> getClientTokenHeaderMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", AppContext.getInstance().getClientToken());
        return map;
    }

    /**
     * 登录接口 v1/common/login 的授权参数
     */
    public static Map<String, String> getClientToken(HttpEnum httpEnum) {
        Map<String, String> map = new HashMap<>();
        // Any value other than PASSWORD, null included, selects the client_credentials grant.
        map.put("grant_type", httpEnum == HttpEnum.PASSWORD ? GRANT_TYPE_PASSWORD : GRANT_TYPE_CREDENTIALS);
        map.put("client_id", CLIENT_ID);
        map.put("client_secret", CLIENT_SECRET);
        return map;
    }

    /**
     * 用刷新令牌换取新的用户令牌的参数
     */
    public static Map<String, String> getRefreshTokenMap() {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", GRANT_TYPE_REFRESH);
        map.put("client_id", CLIENT_ID);
        map.put("client_secret", CLIENT_SECRET);
        // The refresh token is read when this map is built, so a token stored later is not picked
        // up by a map built earlier.
        map.put("refresh_token", AppContext.getInstance().getRefreshToken());
        return map;
    }

    /**
     * 请求使用的 User-Agent: 应用包名/版本 (Android 系统版本; 机型)
     */
    public static String getUserAgent(Context context) {
        // With a null context the build's application id is used instead, so the string is built
        // the same way either way.
        String packageName = context != null ? context.getPackageName() : BuildConfig.APPLICATION_ID;
        StringBuilder sb = new StringBuilder();
        sb.append(packageName).append('/').append(BuildConfig.VERSION_NAME)
                .append(" (Android ").append(Build.VERSION.RELEASE)
                .append("; ").append(Build.MODEL).append(')');
        // OkHttp rejects non-ASCII characters in header values.
        StringBuilder ascii = new StringBuilder();
        // Keeps only characters from space (0x20) to '~' (0x7E); each control or non-ASCII
        // character becomes one '_', so a model name with two Chinese characters gets two
        // underscores in their place.
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            ascii.append(c > '\u001f' && c < '\u007f' ? c : '_');
        }
        return ascii.toString();
    }
}
