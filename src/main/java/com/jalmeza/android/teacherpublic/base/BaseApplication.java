package com.jalmeza.android.teacherpublic.base;

import android.app.Application;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;

import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.utils.language.MultiLanguageUtil;

/**
 * 公共的 Application: 保存单例和请求用的 User-Agent; 登录状态和令牌由子类 AppContext 提供。
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication mInstance;

    private String userAgent;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // 本地数据库 (日志、资源、幼儿)
        ActiveAndroid.initialize(this);
        // the language chosen in the settings (ChangeLanguageDialog restarts the app to apply it)
        MultiLanguageUtil.getInstance().setConfiguration();
    }

    /**
     * 是否已登录 (本地有用户令牌和刷新令牌)
     */
    public abstract boolean isLogined();

    /**
     * 带 "Bearer " 前缀的用户令牌, 未登录时为空字符串
     */
    public abstract String getAccessToken();

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Never null: before SplashActivity stores one, the default agent is built here, because the
     * shared OkHttp client reads it once when it is created.
     */
    public String getAgentString() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = HttpConfig.getUserAgent(this);
        }
        return userAgent;
    }
}
