package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * Wraps a list of WeekHistItem; getData returns the stored list, or null.
 */
public class WeekHistRespBean extends Base {
    private List<WeekHistItem> data;

    public List<WeekHistItem> getData() {
        return data;
    }
}
