/*
 * Carries the full record of one activity: ids, codes, status and timestamps, lists of strings for
 * range, categories and resource types, lists of DetailItemBean for advise, process, preparation,
 * realia and target, and a list of ObservationBean. The class only stores and returns values and
 * computes or checks nothing. Each list getter returns the very list held in the field, so changes
 * made through it alter this bean. Each setter keeps the caller's list reference, not a copy.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class ActivityDetailBean extends Base{
    private int activity_id;
    private String title;
    private int age_bracket_id;
    private String code;
    private String code_num;
    private String code_sort;
    private int theory_encode;
    private String activity_category_id_str;
    private String resource_str;
    private int apply_range;
    private int lesson_plan_id;
    private int status;
    /**
     * Held apart from the int apply_range; neither is derived from the other here, and setting one
     * leaves the other unchanged.
     */
    private List<String> range;

    /**
     * Stored next to age_bracket_id, but the two are set on their own and nothing in this class
     * keeps them consistent.
     */
    private String age_bracket;
    /**
     * add_time and update_time are plain ints, zero until set; no conversion to dates happens in
     * this class.
     */
    private int add_time;
    private int update_time;
    private List<String> activity_category;
    private List<String> resource_type;
    /**
     * The five DetailItemBean lists share one element type, and observation uses ObservationBean.
     * All six stay null until their setter is called, so code that iterates them has to check for
     * null first.
     */
    private List<DetailItemBean> advise;
    private List<ObservationBean> observation;
    private List<DetailItemBean> process;
    private List<DetailItemBean> preparation;
    private List<DetailItemBean> realia;
    private List<DetailItemBean> target;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAge_bracket_id() {
        return age_bracket_id;
    }

    public void setAge_bracket_id(int age_bracket_id) {
        this.age_bracket_id = age_bracket_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_num() {
        return code_num;
    }

    public void setCode_num(String code_num) {
        this.code_num = code_num;
    }

    public String getCode_sort() {
        return code_sort;
    }

    public void setCode_sort(String code_sort) {
        this.code_sort = code_sort;
    }

    public int getTheory_encode() {
        return theory_encode;
    }

    public void setTheory_encode(int theory_encode) {
        this.theory_encode = theory_encode;
    }

    public String getActivity_category_id_str() {
        return activity_category_id_str;
    }

    public void setActivity_category_id_str(String activity_category_id_str) {
        this.activity_category_id_str = activity_category_id_str;
    }

    public String getResource_str() {
        return resource_str;
    }

    public void setResource_str(String resource_str) {
        this.resource_str = resource_str;
    }

    public int getApply_range() {
        return apply_range;
    }

    public void setApply_range(int apply_range) {
        this.apply_range = apply_range;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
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

    public String getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket) {
        this.age_bracket = age_bracket;
    }

    public List<String> getActivity_category() {
        return activity_category;
    }

    public void setActivity_category(List<String> activity_category) {
        this.activity_category = activity_category;
    }

    public List<String> getResource_type() {
        return resource_type;
    }

    public void setResource_type(List<String> resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean.
     */
    public List<DetailItemBean> getAdvise() {
        return advise;
    }

    public void setAdvise(List<DetailItemBean> advise) {
        this.advise = advise;
    }

    public List<DetailItemBean> getProcess() {
        return process;
    }

    public void setProcess(List<DetailItemBean> process) {
        this.process = process;
    }

    public List<DetailItemBean> getPreparation() {
        return preparation;
    }

    public void setPreparation(List<DetailItemBean> preparation) {
        this.preparation = preparation;
    }

    public List<DetailItemBean> getRealia() {
        return realia;
    }

    public void setRealia(List<DetailItemBean> realia) {
        this.realia = realia;
    }

    public List<DetailItemBean> getTarget() {
        return target;
    }

    public void setTarget(List<DetailItemBean> target) {
        this.target = target;
    }

    public List<ObservationBean> getObservation() {
        return observation;
    }

    public void setObservation(List<ObservationBean> observation) {
        this.observation = observation;
    }

    /**
     * One row of an activity section, with its own activity_id, type, activity_column, sort and
     * resource. Nothing here checks that its activity_id matches the owning ActivityDetailBean.
     */
    public static class DetailItemBean extends Base{
        private int activity_resource_id;
        private int activity_id;
        private int type;
        private String activity_column;
        private int sort;
        private String resource;
        private int status;
        private int add_time;
        private int update_time;

        public int getActivity_resource_id() {
            return activity_resource_id;
        }

        public void setActivity_resource_id(int activity_resource_id) {
            this.activity_resource_id = activity_resource_id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActivity_column() {
            return activity_column;
        }

        public void setActivity_column(String activity_column) {
            this.activity_column = activity_column;
        }

        /**
         * The value is only stored; no code in this class orders items by it, so a list keeps
         * whatever order it was built in.
         */
        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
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
    }


}
