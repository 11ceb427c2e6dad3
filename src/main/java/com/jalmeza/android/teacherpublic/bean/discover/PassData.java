/*
 * Holds a bundle of optional values as one mutable object: numeric and text ids, nested beans for
 * theory, category, grade, lesson plan, report and age data, and a few lists. Every field has a
 * plain getter and setter with no checks, so any mix of fields may be filled while the rest stay
 * at null, 0, or, for tags, an empty list. Nothing here ties an id to its matching bean or one
 * field to another, so keeping them consistent is up to whoever fills the object.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ConfigTheory;
import com.jalmeza.android.teacherpublic.bean.Grade;
import com.jalmeza.android.teacherpublic.bean.chat.AgeBracket;
import com.jalmeza.android.teacherpublic.bean.plans.LessonPlanItem;
import com.jalmeza.android.teacherpublic.bean.plans.PlanId;
import com.jalmeza.android.teacherpublic.bean.tools.CriticalHead;
import com.jalmeza.android.teacherpublic.bean.tools.StudentReport;

import java.util.ArrayList;
import java.util.List;

public class PassData extends Base {

    /**
     * Public constant that this class never reads. Any code that compares against it or uses it as
     * a key sees the new text if the value is changed.
     */
    public static final String TRANSFER_PASSDATA = "transfer_passdata";
    /**
     * One possible value for the type field. setType does not limit type to this constant, so any
     * other string is stored just the same.
     */
    public static final String TYPE_SEARCH = "_type_search";//搜索page
    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from an unset id.
     * class_id and lesson_plan_id are strings and default to null instead.
     */
    private int category_id;
    private String class_id;
    private int theory_id;
    private String lesson_plan_id;

    private String name;
    private Theory theory;
    private CategoryBean1 category;
    private Grade grade;
    /**
     * lessonPlanItem and data are stored separately. Setting one does not fill or update the
     * other, even though data has the nested LessonPlanItem.Data type.
     */
    private LessonPlanItem lessonPlanItem;
    private CategoryItem categoryItem;
    private PlanId planID;
    private LessonPlanItem.Data data;
    /**
     * The m prefix carries into the accessor names getmConfigTheory and setmConfigTheory, so
     * renaming the accessors changes what every caller must call.
     */
    private ConfigTheory mConfigTheory;
    private String type;
    private StudentReport studentReport;
    private CriticalHead head;
    private String grade_id;
    /**
     * This is the only list created up front, so getTags returns an empty list rather than null
     * until setTags is called. setTags(null) removes that guarantee.
     */
    private List<String> tags = new ArrayList<>();

    private CategoryMenuGroupItem categoryMenuGroupItem;
    /**
     * Kept as an int here, while SearchLessonItem keeps has_observation as a String, so copying
     * between them needs a conversion, for example "1" to 1.
     */
    private int has_observation;
    private String selectedGradeName;
    private AgeBracket ageBracket;
    /**
     * config and ageTagEntity start as null, unlike tags, so callers must handle null before
     * iterating them.
     */
    private List<ClassTagEntity> config;
    /**
     * Ages are raw strings with no parsing, and nothing checks that age_begin comes before age_end
     * or that age matches either of them.
     */
    private String age;
    private String age_end;
    private String age_begin;
    private String tag;
    private List<AgeTagEntity> ageTagEntity;

    public List<AgeTagEntity> getAgeTagEntity() {
        return ageTagEntity;
    }

    public void setAgeTagEntity(List<AgeTagEntity> ageTagEntity) {
        this.ageTagEntity = ageTagEntity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAge_begin() {
        return age_begin;
    }

    public void setAge_begin(String age_begin) {
        this.age_begin = age_begin;
    }

    public String getAge_end() {
        return age_end;
    }

    public void setAge_end(String age_end) {
        this.age_end = age_end;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public List<ClassTagEntity> getConfig() {
        return config;
    }

    public void setConfig(List<ClassTagEntity> config) {
        this.config = config;
    }

    public AgeBracket getAgeBracket() {
        return ageBracket;
    }

    public void setAgeBracket(AgeBracket ageBracket) {
        this.ageBracket = ageBracket;
    }

    public String getSelectedGradeName() {
        return selectedGradeName;
    }

    public void setSelectedGradeName(String selectedGradeName) {
        this.selectedGradeName = selectedGradeName;
    }

    public String getType() {
        return type;
    }

    public int getHas_observation() {
        return has_observation;
    }

    public void setHas_observation(int has_observation) {
        this.has_observation = has_observation;
    }

    public void setType(String type) {
        this.type = type;
    }


    public ConfigTheory getmConfigTheory() {
        return mConfigTheory;
    }

    public void setmConfigTheory(ConfigTheory mConfigTheory) {
        this.mConfigTheory = mConfigTheory;
    }


    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's tags directly.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's reference, so later changes to that list show up here, and the reverse
     * is also true.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public CategoryMenuGroupItem getCategoryMenuGroupItem() {
        return categoryMenuGroupItem;
    }

    public void setCategoryMenuGroupItem(CategoryMenuGroupItem categoryMenuGroupItem) {
        this.categoryMenuGroupItem = categoryMenuGroupItem;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public PlanId getPlanID() {
        return planID;
    }

    public void setPlanID(PlanId planID) {
        this.planID = planID;
    }

    public LessonPlanItem.Data getData() {
        return data;
    }

    public void setData(LessonPlanItem.Data data) {
        this.data = data;
    }


    public LessonPlanItem getLessonPlanItem() {
        return lessonPlanItem;
    }

    public void setLessonPlanItem(LessonPlanItem lessonPlanItem) {
        this.lessonPlanItem = lessonPlanItem;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public Theory getTheory() {
        return theory;
    }

    public void setTheory(Theory theory) {
        this.theory = theory;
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

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public CategoryBean1 getCategory() {
        return category;
    }

    public void setCategory(CategoryBean1 category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StudentReport getStudentReport() {
        return studentReport;
    }

    public void setStudentReport(StudentReport studentReport) {
        this.studentReport = studentReport;
    }

    public CriticalHead getHead() {
        return head;
    }

    public void setHead(CriticalHead head) {
        this.head = head;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }
}
