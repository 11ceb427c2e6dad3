/*
 * Extends a notice with its content blocks, the feedback it asks for and the feedback given, and
 * can serialize the requested feedback to JSON with Gson.
 */
package com.jalmeza.android.teacherpublic.bean.notice;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailBean extends NoticeBean {

    private List<NoticeContentBean> content;
    private List<NoticeFeedbackBean> required_feedback;
    private List<NoticeFeedbackBean> feedback;

    /**
     * All three lists start empty, so a freshly built detail reports no content or feedback
     * instead of null.
     */
    public NoticeDetailBean(){
        content=new ArrayList<>();
        required_feedback=new ArrayList<>();
        feedback=new ArrayList<>();
    }

    public List<NoticeContentBean> getContent() {
        return content;
    }

    public List<NoticeFeedbackBean> getRequired_feedback() {
        return required_feedback;
    }

    public List<NoticeFeedbackBean> getFeedback() {
        return feedback;
    }

    public void setContent(List<NoticeContentBean> content) {
        this.content = content;
    }

    public void setRequired_feedback(List<NoticeFeedbackBean> required_feedback) {
        this.required_feedback = required_feedback;
    }

    public void setFeedback(List<NoticeFeedbackBean> feedback) {
        this.feedback = feedback;
    }

    /**
     * 把需要的反馈信息转成json字符串
     */
    public String feedbackString() {
        // Returns "" when nothing is requested, else a JSON array; e.g. two requested items give
        // "[{...},{...}]".
        if (required_feedback.size() > 0) {
            Gson gson = new Gson();
            return gson.toJson(required_feedback);
        } else {
            return "";
        }
    }
}
