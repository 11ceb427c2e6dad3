/*
 * Carries the op_result code returned when a class is edited and prints it through toString; the
 * meaning of the value is not defined here.
 */
package com.jalmeza.android.teacherpublic.bean;

/*
 *   EDIT_CLASS_RESULT 修改班级结果
 */

public class EditClassResult extends Base {
    private int op_result;

    public int getOp_result() {
        return op_result;
    }

    public void setOp_result(int op_result) {
        this.op_result = op_result;
    }

    @Override
    public String toString() {
        return "EditClassResult{" +
                "op_result=" + op_result +
                '}';
    }
}
