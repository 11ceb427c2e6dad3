/*
 * Carries the response to a request for a plan's question list: the plan id, the version string of
 * the plan's questions, and the questions themselves. It only stores and prints these values.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

/**
 * 获取计划问题list
 */
public class EvaPlanQstListRespBean extends Base {
    /*
    version	String	评价计划问题的版本号
    question	List	评价问题
     */
    private String evaluation_plan_id;
    /**
     * Version text of the plan's questions, stored as received; no comparison is done here.
     */
    private String version;
    /**
     * Question list; null until set, so callers should check it before looping.
     */
    private List<EvaPlanQstBean> question;

    public String getEvaluation_plan_id() {
        return evaluation_plan_id;
    }

    public void setEvaluation_plan_id(String evaluation_plan_id) {
        this.evaluation_plan_id = evaluation_plan_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<EvaPlanQstBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<EvaPlanQstBean> question) {
        this.question = question;
    }

    @Override
    public String toString() {
        return "EvaPlanQstListRespBean{" +
                "evaluation_plan_id='" + evaluation_plan_id + '\'' +
                ", version='" + version + '\'' +
                ", question=" + question +
                '}';
    }
}
