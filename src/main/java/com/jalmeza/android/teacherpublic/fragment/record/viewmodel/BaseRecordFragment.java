/*
 * Abstract base for record fragments; each subclass must supply closeMenu to close its menu.
 */
package com.jalmeza.android.teacherpublic.fragment.record.viewmodel;

import com.jalmeza.android.teacherpublic.base.BaseFragment;

public abstract class BaseRecordFragment extends BaseFragment {

    public BaseRecordFragment() {
    }

    /**
     * 关闭菜单
     */
    public abstract void closeMenu();
}
