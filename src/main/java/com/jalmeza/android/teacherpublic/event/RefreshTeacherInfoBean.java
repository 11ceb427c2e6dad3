package com.jalmeza.android.teacherpublic.event;

/**
 * 类说明: 刷新教师个人信息
 */
public class RefreshTeacherInfoBean {
}
