/*
 * Pairs one int execute_time with the list of TeachPlanTabItemDataBean entries that share it, and
 * prints both in toString.
 */
package com.jalmeza.android.teacherpublic.bean.teach.mongtai;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class TeachPlanTabDateItem extends Base {
    /**
     * An int field cannot be null, so it reads 0 until set, and a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private int execute_time;
    private List<TeachPlanTabItemDataBean> data;

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public List<TeachPlanTabItemDataBean> getData() {
        return data;
    }

    public void setData(List<TeachPlanTabItemDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TeachPlanTabDateItem{" +
                "execute_time=" + execute_time +
                ", data=" + data +
                '}';
    }
}
