/*
 * Holds a paged response of area detail items: an int total alongside a list of AreaDetailItemBean
 * entries, read and written through plain getters and setters, with toString printing the total
 * and every list element.
 */
package com.jalmeza.android.teacherpublic.bean.area;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class AreaDetailRespBean extends Base{

    private int total;
    private List<AreaDetailItemBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AreaDetailItemBean> getData() {
        return data;
    }

    public void setData(List<AreaDetailItemBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AreaDetailRespBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }
}
