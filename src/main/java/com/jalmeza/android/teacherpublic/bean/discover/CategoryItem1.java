/*
 * Mutable record for one lesson-plan entry in a category listing, holding plan identifiers, title,
 * target, age bracket, cover, tags, plan types and nested Category1 entries, plus an isChecked
 * flag that only this object's own setter changes. Every accessor reads or writes a field directly
 * with no checks or copies, so the arrays and the list are shared with whoever passed them in.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class CategoryItem1 extends Base {
    /**
     * Starts at -1 rather than the int default of 0, so a getter result of -1 shows the value was
     * never set; any other number comes only from setIs_standard.
     */
    private int is_standard = -1;
    /**
     * Kept as a String here, while LessonPlanInfoBean holds lesson_plan_id as an int, so moving an
     * id between the two needs a conversion.
     */
    private String lesson_plan_id;
    private int category_id;
    private int theory_id;
    private String title;
    private String target;
    private String age_bracket;
    /**
     * A String here, whereas LessonPlanInfoBean stores has_observation as an int.
     */
    private String has_observation;
    private String code;
    private String age_bracket_id;
    private String cover;
    private List<Category1> category;
    private String[] lesson_plan_type;
    private String[] tags;

    /**
     * Returns the same array reference that was stored, so writing into it changes this object;
     * the result is null until setTags is called.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket) {
        this.age_bracket = age_bracket;
    }

    public String getHas_observation() {
        return has_observation;
    }

    public void setHas_observation(String has_observation) {
        this.has_observation = has_observation;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAge_bracket_id() {
        return age_bracket_id;
    }

    public void setAge_bracket_id(String age_bracket_id) {
        this.age_bracket_id = age_bracket_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<Category1> getCategory() {
        return category;
    }

    public void setCategory(List<Category1> category) {
        this.category = category;
    }

    public String[] getLesson_plan_type() {
        return lesson_plan_type;
    }

    public void setLesson_plan_type(String[] lesson_plan_type) {
        this.lesson_plan_type = lesson_plan_type;
    }


    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(int is_standard) {
        this.is_standard = is_standard;
    }
}
