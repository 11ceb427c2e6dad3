/*
 * Pairs a list of HealthStatisticsBean entries with an int total. The two are set independently,
 * so total need not equal data.size(). A fresh bean has total 0 and data null.
 */
package com.jalmeza.android.teacherpublic.bean.health;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class HealthStatisticsListRespBean extends Base {
    @Override
    public String toString() {
        return "HealthStatisticsListRespBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }

    private int total;

    private List<HealthStatisticsBean> data;

    public List<HealthStatisticsBean> getData() {
        return data;
    }

    public void setData(List<HealthStatisticsBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
