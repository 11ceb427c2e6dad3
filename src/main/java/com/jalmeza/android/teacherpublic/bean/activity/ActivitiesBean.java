/*
 * A list of ActivityBean items plus an int total that is stored separately from the list's own
 * size.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class ActivitiesBean extends Base {
    private List<ActivityBean> data;
    private int total;

    public List<ActivityBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
