/*
 * Holds the outcome of an operation as two independent integer codes, op_result and result. Both
 * are 0 until set, and neither setter touches the other.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 描述:操作结果返回值
 */

public class OptResult extends Base {
    /**
     * op_result : 0
     */

    private int op_result;
    /**
     * result : 0
     */

    private int result;

    public int getOp_result() {
        return op_result;
    }

    public void setOp_result(int op_result) {
        this.op_result = op_result;
    }

    /**
     * Prints both codes, op_result first.
     */
    @Override
    public String toString() {
        return "OptResult{" +
                "op_result=" + op_result+
                "result=" + result
                +
                '}';
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
