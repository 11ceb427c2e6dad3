/*
 * Event payload with two independent flags, one for a changed password and one for a set password.
 * Both are given at construction and can be changed later through setters.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 类说明: 密码修改和设置的事件
 */
public class PwdChagneBean extends Base {
    /***reserve data**/
    private boolean isChanged;
    private boolean isSeted;

    public PwdChagneBean(boolean isChanged, boolean isSeted) {
        this.isChanged = isChanged;
        this.isSeted = isSeted;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isSeted() {
        return isSeted;
    }

    public void setSeted(boolean seted) {
        isSeted = seted;
    }
}
