package com.jalmeza.android.teacherpublic.bean.register;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AllThemeBean extends Base {
    private String name;

    public String getName() {
        return name;
    }
}
