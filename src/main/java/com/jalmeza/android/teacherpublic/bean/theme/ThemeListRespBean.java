/*
 * Wraps one page of the theme list response, holding the total as text and the ThemeListItem rows.
 * It does not extend Base, so it inherits nothing from it.
 */
package com.jalmeza.android.teacherpublic.bean.theme;

import java.util.List;

public class ThemeListRespBean {
    /**
     * "total":3,
     *   "data":[
     *   */

    private String total;
    /**
     * Rows of the page; this stays null when the response has no data key.
     */
    private List<ThemeListItem> data;

    @Override
    public String toString() {
        return "ThemeListRespBean{" +
                "total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ThemeListItem> getData() {
        return data;
    }

    public void setData(List<ThemeListItem> data) {
        this.data = data;
    }
}
