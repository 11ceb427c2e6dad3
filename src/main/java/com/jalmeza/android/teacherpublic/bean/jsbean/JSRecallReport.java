/*
 * Carries one boolean, recallreport, which defaults to false; toString prints it as
 * JSRecallReport{recallreport=...}.
 */
package com.jalmeza.android.teacherpublic.bean.jsbean;

public class JSRecallReport {
    private boolean recallreport;

    public boolean isRecallreport() {
        return recallreport;
    }

    public void setRecallreport(boolean recallreport) {
        this.recallreport = recallreport;
    }

    @Override
    public String toString() {
        return "JSRecallReport{" +
                "recallreport=" + recallreport +
                '}';
    }
}
