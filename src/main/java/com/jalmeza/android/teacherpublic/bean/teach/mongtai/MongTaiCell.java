/*
 * Groups a list of TeachPlanTabHVItemBean entries under one int type tag. The fields start as null
 * and 0 until their setters run, and toString prints both.
 */
package com.jalmeza.android.teacherpublic.bean.teach.mongtai;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class MongTaiCell extends Base {
    /**
     * The getter returns this same list reference, so a caller that changes the returned list
     * changes the cell's contents.
     */
    private List<TeachPlanTabHVItemBean> datas;
    private int type;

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

    public void setDatas(List<TeachPlanTabHVItemBean> datas) {
        this.datas = datas;
    }

    public List<TeachPlanTabHVItemBean> getDatas() {
        return datas;
    }
}
