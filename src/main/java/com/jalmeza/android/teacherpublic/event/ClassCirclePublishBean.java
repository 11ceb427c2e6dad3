package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * @Description: 发布班级圈
 */
public class ClassCirclePublishBean extends Base {
}
