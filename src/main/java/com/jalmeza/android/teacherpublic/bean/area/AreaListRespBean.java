/*
 * Holds a paged response of area list items: an int total plus a list of AreaListItemBean entries
 * with plain accessors; toString is declared before the fields and prints the total and the full
 * list.
 */
package com.jalmeza.android.teacherpublic.bean.area;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class AreaListRespBean extends Base{

    @Override
    public String toString() {
        return "AreaListRespBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }

    private int total;
    private List<AreaListItemBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AreaListItemBean> getData() {
        return data;
    }

    public void setData(List<AreaListItemBean> data) {
        this.data = data;
    }

}
