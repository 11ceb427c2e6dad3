/*
 * Wraps an exam's info, whose question list is typed List<Object>, so callers must check and cast
 * each element themselves.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class ExamDetailBean extends Base {
    private ExamInfo exam_info;

    public ExamInfo getExam_info() {
        return exam_info;
    }

    public static class ExamInfo extends Base {
        private List<Object> question;

        public List<Object> getQuestion() {
            return question;
        }
    }
}
