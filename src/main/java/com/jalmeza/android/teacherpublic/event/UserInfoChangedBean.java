/*
 * Wraps the changed UserInfo given at construction, with no setter; receivers read it through
 * getUserInfo.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.UserInfo;

/**
 * 类说明: 用户信息已修改
 */
public class UserInfoChangedBean {

    private UserInfo userInfo;

    public UserInfoChangedBean(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
