/*
 * Holds chart data for ability categories together with an overall evaluation. The top level pairs
 * one EvaluationBean, carrying counts, a rate and advice text, with a list of
 * CylindricalGraphDataBean entries, one per ability category with norm, weekly, last-week and
 * plain scores. The javadoc samples show the nested JSON shape these field names follow. Fields
 * absent from a sample, such as last_week_score or evaluate_status, stay 0 when the data does not
 * set them.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class CylindricalGraphData extends Base {

    /**
     * evaluation : {"evaluate":"测试评价","un_standard_rate":66.67,"advice":"测试建议"}
     * cylindrical_graph_data : [{"ability_category_id":7,"title":"能力","status":0,"add_time":1477292102,"update_time":0,"norm_score":2.5,"week_score":1.5},{"ability_category_id":8,"title":"读写技能","status":1,"add_time":1478568768,"update_time":1479099846,"norm_score":2.5,"week_score":3.39},{"ability_category_id":9,"title":"eeeee","status":1,"add_time":1479105312,"update_time":1479105312,"norm_score":2.5,"week_score":1.52}]
     */

    private EvaluationBean evaluation;
    /**
     * One entry per ability category in the sample, kept in the order the list is stored.
     */
    private List<CylindricalGraphDataBean> cylindrical_graph_data;

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public List<CylindricalGraphDataBean> getCylindrical_graph_data() {
        return cylindrical_graph_data;
    }

    public void setCylindrical_graph_data(List<CylindricalGraphDataBean> cylindrical_graph_data) {
        this.cylindrical_graph_data = cylindrical_graph_data;
    }

    /**
     * Evaluation summary; un_standard_rate is a double stored as given, e.g. 66.67 in the sample,
     * and no code here derives it from un_standard_count and total_count.
     */
    public static class EvaluationBean {
        /**
         * evaluate_status and both counts are absent from the sample, so they read 0 unless set.
         */
        private int evaluate_status;
        private int un_standard_count;
        private int total_count;
        private String evaluate;
        private double un_standard_rate;
        private String advice;

        public int getEvaluate_status() {
            return evaluate_status;
        }

        public void setEvaluate_status(int evaluate_status) {
            this.evaluate_status = evaluate_status;
        }

        public int getUn_standard_count() {
            return un_standard_count;
        }

        public void setUn_standard_count(int un_standard_count) {
            this.un_standard_count = un_standard_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public double getUn_standard_rate() {
            return un_standard_rate;
        }

        public void setUn_standard_rate(double un_standard_rate) {
            this.un_standard_rate = un_standard_rate;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }
    }

    /**
     * Per-category scores are floats, so a sample week_score of 3.39 is held as the nearest float
     * value rather than exactly.
     */
    public static class CylindricalGraphDataBean {
        /**
         * ability_category_id : 7
         * title : 能力
         * status : 0
         * add_time : 1477292102
         * update_time : 0
         * norm_score : 2.5
         * week_score : 1.5
         */

        private int ability_category_id;
        private String title;
        private int status;
        /**
         * Held as int, so values must fit in 32 bits; the samples use ten-digit numbers and one
         * update_time of 0.
         */
        private int add_time;
        private int update_time;
        /**
         * norm_score is 2.5 in every sample entry while week_score varies, e.g. 1.5, 3.39 and
         * 1.52.
         */
        private float norm_score;
        private float week_score;
        /**
         * last_week_score and score do not appear in the sample JSON; they stay 0.0f unless set.
         */
        private float last_week_score;
        private float score;

        public int getAbility_category_id() {
            return ability_category_id;
        }

        public void setAbility_category_id(int ability_category_id) {
            this.ability_category_id = ability_category_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public float getNorm_score() {
            return norm_score;
        }

        public void setNorm_score(float norm_score) {
            this.norm_score = norm_score;
        }

        public float getWeek_score() {
            return week_score;
        }

        public void setWeek_score(float week_score) {
            this.week_score = week_score;
        }

        public float getLast_week_score() {
            return last_week_score;
        }

        public void setLast_week_score(float last_week_score) {
            this.last_week_score = last_week_score;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
