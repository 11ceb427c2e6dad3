/*
 * Describes one selectable age bracket, pairing a numeric term code and its display text with two
 * selection flags.
 */
package com.jalmeza.android.teacherpublic.bean.chat;

import com.jalmeza.android.teacherpublic.bean.Base;

import org.json.JSONObject;

/**
 * 描述:年龄段
 */

public class AgeBracket extends Base {

    /**
     * 当前选中的是否是当前小朋友的年龄段
     */
    private boolean isCurrent;

    /**
     * 当前年龄段是否被选中
     */
    private boolean isChooesed;
    /**
     * term_code : 1
     * value : 0-1岁
     */

    private int term_code;
    private String value;

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isChooesed() {
        return isChooesed;
    }

    public void setChooesed(boolean chooesed) {
        isChooesed = chooesed;
    }

    public int getTerm_code() {
        return term_code;
    }

    public void setTerm_code(int term_code) {
        this.term_code = term_code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads with optString and optInt, so a missing "value" gives an empty string and a missing
     * "term_code" gives 0 instead of throwing. Both flags stay false and must be set by the
     * caller.
     */
    public static AgeBracket parseAgeBracket(JSONObject json) {
        AgeBracket ab = new AgeBracket();
        ab.setValue(json.optString("value"));
        ab.setTerm_code(json.optInt("term_code"));
        return ab;
    }

}
