/*
 * Mutable holder for the full detail of one lesson plan: identifiers, text sections such as
 * target, process, advise, preparation, error_control, extend and realia, the age bracket, tags
 * and plan types, the category list, process photos and videos, and observation entries. Every
 * accessor reads or writes its field directly; no method validates, copies or derives anything,
 * and every field stays at its Java default (0 or null) until its setter runs. Lists handed to a
 * setter are stored by reference and returned as they are by the getter.
 */
package com.jalmeza.android.teacherpublic.bean.teacherplan;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;

import java.util.List;

public class LessonPlanInfoBean extends Base {

    /**
     * Held as an int, unlike CategoryItem1, which keeps lesson_plan_id, age_bracket_id and
     * has_observation as Strings; converting between the two beans means parsing or formatting
     * these ids.
     */
    private int lesson_plan_id;
    private int theory_id;
    private int category_id;
    private String keyword;
    private String code;
    private String title;
    private String target;
    /**
     * age_bracket_id is the numeric key and age_bracket, below, a separate String; the class does
     * not tie one to the other, so setting one leaves the other unchanged.
     */
    private int age_bracket_id;
    private String process;
    private String advise;
    private String preparation;
    /**
     * An int here that defaults to 0 when never set; its value is not linked to whether the
     * observation list below is empty or null.
     */
    private int has_observation;
    private String age_bracket;
    private String error_control;
    private String extend;
    private String realia;
    /**
     * tags and lesson_plan_type are Lists here, where CategoryItem1 uses String arrays for the
     * same names.
     */
    private List<String> tags;
    private List<CategoryBean> category;
    private List<String> lesson_plan_type;
    private List<String> process_photo_list;
    /**
     * Video entries reuse the nested type CategoryDetail.VideoBean and observations reuse
     * CategoryDetailObservation, so changes to those classes change what this bean holds.
     */
    private List<CategoryDetail.VideoBean> process_video_list;
    private List<CategoryDetailObservation> observation;

    public List<CategoryDetail.VideoBean> getProcess_video_list() {
        return process_video_list;
    }

    public void setProcess_video_list(List<CategoryDetail.VideoBean> process_video_list) {
        this.process_video_list = process_video_list;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getError_control() {
        return error_control;
    }

    public void setError_control(String error_control) {
        this.error_control = error_control;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getRealia() {
        return realia;
    }

    public void setRealia(String realia) {
        this.realia = realia;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getAge_bracket_id() {
        return age_bracket_id;
    }

    public void setAge_bracket_id(int age_bracket_id) {
        this.age_bracket_id = age_bracket_id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getAdvise() {
        return advise;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }

    public int getHas_observation() {
        return has_observation;
    }

    public void setHas_observation(int has_observation) {
        this.has_observation = has_observation;
    }

    public String getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket) {
        this.age_bracket = age_bracket;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<String> getLesson_plan_type() {
        return lesson_plan_type;
    }

    public void setLesson_plan_type(List<String> lesson_plan_type) {
        this.lesson_plan_type = lesson_plan_type;
    }

    public List<String> getProcess_photo_list() {
        return process_photo_list;
    }

    public void setProcess_photo_list(List<String> process_photo_list) {
        this.process_photo_list = process_photo_list;
    }

    /**
     * Returns null when setObservation was never called, so callers need a null check before
     * iterating.
     */
    public List<CategoryDetailObservation> getObservation() {
        return observation;
    }



    public void setObservation(List<CategoryDetailObservation> observation) {
        this.observation = observation;
    }

}
