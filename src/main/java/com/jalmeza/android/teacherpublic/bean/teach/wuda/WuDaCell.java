/*
 * Groups a list of WuDaTeachPlanHVIteamBean entries under one int type tag. It has the same shape
 * as MongTaiCell but holds a different element type.
 */
package com.jalmeza.android.teacherpublic.bean.teach.wuda;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class WuDaCell extends Base {
    private List<WuDaTeachPlanHVIteamBean> datas;
    /**
     * Defaults to 0 until setType runs, and no range is enforced.
     */
    private int type;

    public List<WuDaTeachPlanHVIteamBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WuDaTeachPlanHVIteamBean> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "MongTaiCell{" +
                "datas=" + datas +
                "type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
