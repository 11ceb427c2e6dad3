/*
 * Read-only holder for a title, an integer type and an icon image string; nothing in this class
 * ever writes these fields.
 */
package com.jalmeza.android.teacherpublic.bean.health;

import com.jalmeza.android.teacherpublic.bean.Base;

public class HealthStatisticsBean extends Base {
    private String title;
    private int type;
    private String icon_img;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getIcon_img() {
        return icon_img;
    }
}
