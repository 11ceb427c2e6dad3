package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * Wraps a list of MonthHistItem; getData returns that list as stored, or null.
 */
public class MonthHistRespBean extends Base {
    private List<MonthHistItem> data;

    public List<MonthHistItem> getData() {
        return data;
    }
}
