package com.jalmeza.android.teacherpublic.bean.register;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AllThemeBean extends Base {
    private String code;
    private String name;

    /** Read by name (StringUtils.getFilterdList(themes, "code")) for the garden_theme request field. */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
