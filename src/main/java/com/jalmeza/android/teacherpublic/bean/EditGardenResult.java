/*
 * Holds the op_result code returned for a garden edit, defaulting to 0, with toString showing it.
 */
package com.jalmeza.android.teacherpublic.bean;

public class EditGardenResult extends Base {

    private int op_result;

    public int getOp_result() {
        return op_result;
    }

    public void setOp_result(int op_result) {
        this.op_result = op_result;
    }

    @Override
    public String toString() {
        return "EditGardenResult{" +
                "op_result=" + op_result +
                '}';
    }
}
