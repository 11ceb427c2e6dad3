/*
 * Carries a single integer operation result; its toString reports that value together with the
 * object's serialVersionUID field.
 */
package com.jalmeza.android.teacherpublic.bean;

public class InviteResult extends Base{

    private int op_result;//操作结果
    long serialVersionUID = 7984908693445608335L;


    public int getOp_result() {
        return op_result;
    }

    public void setOp_result(int op_result) {
        this.op_result = op_result;
    }

    @Override
    public String toString() {
        return "InviteResult{" +
                "serialVersionUID=" + serialVersionUID +
                ", op_result=" + op_result +
                '}';
    }
}
