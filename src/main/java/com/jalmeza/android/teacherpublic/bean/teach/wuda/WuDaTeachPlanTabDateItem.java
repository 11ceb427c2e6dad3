/*
 * Pairs one int execute_time with a list of WuDaTeachPlanTabDataItean entries. It mirrors
 * TeachPlanTabDateItem field for field but uses a different element type.
 */
package com.jalmeza.android.teacherpublic.bean.teach.wuda;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class WuDaTeachPlanTabDateItem extends Base {
    private int execute_time;
    /**
     * Null until setData runs, so a missing list and an empty list are different states here.
     */
    private List<WuDaTeachPlanTabDataItean> data;

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public List<WuDaTeachPlanTabDataItean> getData() {
        return data;
    }

    public void setData(List<WuDaTeachPlanTabDataItean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WuDaTeachPlanTabDateItem{" +
                "execute_time=" + execute_time +
                ", data=" + data +
                '}';
    }
}
