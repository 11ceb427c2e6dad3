/*
 * Event payload for an evaluation result. It holds a child id as a string, an exam record id as an
 * int and a released flag. All three are set together by the constructor and can each be replaced
 * through setters, and toString prints every field for logging.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * @Description: 测评结果的消息事件类
 */
public class EvaluationResult extends Base {
    private String child_id;
    private int examRecordId;
    /**
     * Primitive flag, so it is false unless the constructor or setReleased sets it.
     */
    private boolean released;

    public EvaluationResult(String child_id, int examRecordId,boolean released) {
        this.child_id = child_id;
        this.examRecordId =examRecordId;
        this.released =released;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public int getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(int examRecordId) {
        this.examRecordId = examRecordId;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    @Override
    public String toString() {
        return "EvaluationResult{" +
                "child_id='" + child_id + '\'' +
                ", examRecordId=" + examRecordId +
                ", released=" + released +
                '}';
    }
}
