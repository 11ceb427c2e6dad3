package com.jalmeza.android.teacherpublic.base;

/**
 * 列表项操作的回调: actionDo 执行 (位置, 数据), actionCancel 取消
 */
public interface ActionListener<T> {

    void actionDo(int index, T data);

    void actionCancel();
}
