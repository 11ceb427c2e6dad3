package com.jalmeza.android.teacherpublic.bean.teach.wuda;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * A type name plus a list of WuDaTeachPlanHVIteamBean entries, both read-only; getData returns the
 * stored list, or null.
 */
public class WuDaTeachPlanTabDataItean extends Base {
    private String type_name;
    private List<WuDaTeachPlanHVIteamBean> data;

    public String getType_name() {
        return type_name;
    }

    public List<WuDaTeachPlanHVIteamBean> getData() {
        return data;
    }
}
