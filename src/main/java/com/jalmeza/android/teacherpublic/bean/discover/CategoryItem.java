/*
 * Holds one lesson entry in a list, and can be built from an org.json object. parseCategoryItem2
 * first calls getCategoryItem, which copies the scalar fields with optString and optInt, so a
 * missing key gives "" or 0 instead of an error. It then adds the nested age bracket through
 * AgeBracketBean.parseAgeBracket. Fields that neither method fills keep their defaults: tags stays
 * an empty list, is_standard stays -1, and age_bracket, age_bracket_id and isChecked stay at their
 * defaults.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.observer.AgeBracketBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem extends Base {
    /**
     * Filled only by parseCategoryItem2, and left null if the age_bracket key is missing or is not
     * an object.
     */
    private AgeBracketBean ageBracket;
    private String lesson_plan_id;

    /**
     * Neither parse method sets is_standard, so an item built from JSON returns -1 here unless
     * setIs_standard is called later.
     */
    public int getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(int is_standard) {
        this.is_standard = is_standard;
    }

    private List<String> process_photo = new ArrayList<>();
    private int category_id;
    private int theory_id;
    private String title;
    private String target;
    private String is_optional;
    //当前课程是否是标准课
    private int is_standard = -1;

    public AgeBracketBean getAgeBracket() {
        return ageBracket;
    }

    public void setAgeBracket(AgeBracketBean ageBracket) {
        this.ageBracket = ageBracket;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isChecked;
    private String age_bracket_id;

    public String getHas_observation() {
        return has_observation;
    }

    public void setHas_observation(String has_observation) {
        this.has_observation = has_observation;
    }

    private String has_observation;

    public String getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket) {
        this.age_bracket = age_bracket;
    }

    private String age_bracket;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    private String grade;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    private List<String> tags = new ArrayList<>();

    public List<String> getProcess_photo() {
        return process_photo;
    }

    public void setProcess_photo(List<String> process_photo) {
        this.process_photo = process_photo;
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

    public String getIs_optional() {
        return is_optional;
    }

    public void setIs_optional(String is_optional) {
        this.is_optional = is_optional;
    }

    public String getAge_bracket_id() {
        return age_bracket_id;
    }

    public void setAge_bracket_id(String age_bracket_id) {
        this.age_bracket_id = age_bracket_id;
    }

    public String getClass_grade() {
        return class_grade;
    }

    public void setClass_grade(String class_grade) {
        this.class_grade = class_grade;
    }

    private String class_grade;

    /**
     * jsonObject must not be null. Missing keys become "" for Strings and 0 for ints; for example,
     * a JSON object without category_id gives category_id 0.
     */
    private static CategoryItem getCategoryItem(JSONObject jsonObject) {
        CategoryItem categoryItem = new CategoryItem();
        categoryItem.setLesson_plan_id(jsonObject.optString("lesson_plan_id"));
        categoryItem.setCategory_id(jsonObject.optInt("category_id"));
        categoryItem.setTheory_id(jsonObject.optInt("theory_id"));
        categoryItem.setTitle(jsonObject.optString("title"));
        categoryItem.setTarget(jsonObject.optString("target"));
        // The grade is read from the key grade_name, not from a key named grade.
        categoryItem.setGrade(jsonObject.optString("grade_name"));
        categoryItem.setHas_observation(jsonObject.optString("has_observation"));
        categoryItem.setClass_grade(jsonObject.optString("class_grade"));
        categoryItem.setIs_optional(jsonObject.optString("is_optional"));
        // Photos are read only when the value is a non-empty JSON array. An empty array, a missing
        // key or a non-array value leaves the default empty ArrayList in place.
        JSONArray jsonArray = jsonObject.optJSONArray("process_photo");
        if (jsonArray != null && jsonArray.length() > 0) {
            // optString on an array value returns its JSON text, which Gson then decodes into
            // String[]. For example, ["a.jpg","b.jpg"] becomes a two-element list. Arrays.asList
            // returns a fixed-size list, so adding to or removing from the result afterwards
            // throws.
            categoryItem.setProcess_photo(Arrays.asList(new Gson().fromJson(jsonObject.optString("process_photo"), String[].class)));
        }
        return categoryItem;
    }

    /**
     * Returns an item even when the age bracket cannot be read, so callers cannot tell from the
     * return value alone whether ageBracket was filled.
     */
    public static CategoryItem parseCategoryItem2(JSONObject jsonObject) {
        CategoryItem categoryItem = getCategoryItem(jsonObject);
        try {
            // getJSONObject throws JSONException when the key is missing or its value is not an
            // object; the catch below turns that failure into a null ageBracket.
            categoryItem.setAgeBracket(AgeBracketBean.parseAgeBracket(jsonObject.getJSONObject("age_bracket")));
        } catch (JSONException e) {
            // Only prints the stack trace and carries on, so the item is still returned with its
            // other fields filled.
            e.printStackTrace();
        }
        return categoryItem;
    }
}
