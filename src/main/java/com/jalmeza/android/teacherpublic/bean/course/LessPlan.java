/*
 * Describes one lesson plan, plus an isChecked flag for selection. A plan's identity is
 * lesson_plan_id together with lesson_source, so equals and hashCode treat plans sharing that pair
 * as one item whatever their other fields. The age bound getters read the nested age bracket when
 * it is present and fall back to the flat fields otherwise.
 */
package com.jalmeza.android.teacherpublic.bean.course;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.observer.AgeBracketBean;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 描述:教案
 */

public class LessPlan extends Base {

    /**
     * id : 53
     * garden_id : 1
     * category_id : 107
     * title : 有趣的泡泡
     * target : 就得付
     * theme_teaching_type : 0
     * age_begin : 3岁
     * age_end : 6岁
     * min_age : 3
     * max_age : 6
     * is_standard : 0
     * duration_time : PT2M9S
     * class_attribute : [{"bought_user_id":2495,"category_diy_key_id":105473,"category_standard_id":107,"diy_value":"jhhh","title":"实施了"}]
     * age_bracket : {"age_begin":"3","age_end":"6","age_begin_title":"3岁","age_end_title":"6岁"}
     * tags : []
     */

    private String lesson_plan_id;
    /**
     * Separate from lesson_plan_id; only lesson_plan_id takes part in equality.
     */
    private String id;
    private String garden_id;
    private String lesson_source;
    private String category_id;
    private String title;
    /**
     * Marked transient, so Java serialization and serializers that honour the modifier do not
     * carry this list.
     */
    private transient List<String> target;
    private String theme_teaching_type;
    private String age_begin;
    private String age_end;
    private String min_age;
    private String max_age;
    private List<ClassTagEntity> class_attribute;
    private AgeBracketBean age_bracket;
    /**
     * Selection state only; it is not part of equality.
     */
    private boolean isChecked;
    /**
     * toString prints the contents with Arrays.toString instead of the array reference.
     */
    private String[] tags;
    private String is_standard;
    private String firsts_ability_category_title;
    private String seconds_ability_category_title;
    private String age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(String garden_id) {
        this.garden_id = garden_id;
    }


    public List<String> getTarget() {
        return target;
    }

    public void setTarget(List<String> target) {
        this.target = target;
    }


    public String getFirsts_ability_category_title() {
        return firsts_ability_category_title;
    }

    public void setFirsts_ability_category_title(String firsts_ability_category_title) {
        this.firsts_ability_category_title = firsts_ability_category_title;
    }

    public String getSeconds_ability_category_title() {
        return seconds_ability_category_title;
    }

    public void setSeconds_ability_category_title(String seconds_ability_category_title) {
        this.seconds_ability_category_title = seconds_ability_category_title;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(String is_standard) {
        this.is_standard = is_standard;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getMin_age() {
        return min_age;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public String getMax_age() {
        return max_age;
    }

    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }


    public AgeBracketBean getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(AgeBracketBean age_bracket) {
        this.age_bracket = age_bracket;
    }


    public List<ClassTagEntity> getClass_attribute() {
        return class_attribute;
    }

    public void setClass_attribute(List<ClassTagEntity> class_attribute) {
        this.class_attribute = class_attribute;
    }


    /**
     * When age_bracket is set, its begin value wins even if age_begin was also set. For example, a
     * bracket begin of "3" is returned instead of a flat "3岁".
     */
    public String getAge_begin() {
        if (this.age_bracket != null){
            return age_bracket.getAge_begin();
        }
        return age_begin;
    }

    public void setAge_begin(String age_begin) {
        this.age_begin = age_begin;
    }

    /**
     * Uses the same precedence as getAge_begin: the bracket's end value, otherwise the flat
     * age_end.
     */
    public String getAge_end() {
        if (this.age_bracket != null){
            return age_bracket.getAge_end();
        }
        return age_end;
    }

    public void setAge_end(String age_end) {
        this.age_end = age_end;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass means an instance of a subclass is never equal to a LessPlan, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;
        LessPlan plan = (LessPlan) o;
        // Objects.equals treats two nulls as equal, so two plans with null ids and the same source
        // match. Title, tags and every other field are ignored.
        return Objects.equals(lesson_plan_id, plan.lesson_plan_id) && Objects.equals(lesson_source, plan.lesson_source);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal plans get equal hashes. Changing either
        // field while a plan sits in a HashSet or as a HashMap key makes it unfindable.
        return Objects.hash(lesson_plan_id, lesson_source);
    }



    @Override
    public String toString() {
        // Prints the raw age_begin and age_end fields, not the bracket values that the getters
        // return.
        return "LessPlan{" +
                "lesson_plan_id='" + lesson_plan_id + '\'' +
                ", id='" + id + '\'' +
                ", garden_id='" + garden_id + '\'' +
                ", lesson_source='" + lesson_source + '\'' +
                ", category_id='" + category_id + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", theme_teaching_type='" + theme_teaching_type + '\'' +
                ", age_begin='" + age_begin + '\'' +
                ", age_end='" + age_end + '\'' +
                ", min_age='" + min_age + '\'' +
                ", max_age='" + max_age + '\'' +
                ", class_attribute=" + class_attribute +
                ", age_bracket=" + age_bracket +
                ", isChecked=" + isChecked +
                ", tags=" + Arrays.toString(tags) +
                ", is_standard='" + is_standard + '\'' +
                ", firsts_ability_category_title='" + firsts_ability_category_title + '\'' +
                ", seconds_ability_category_title='" + seconds_ability_category_title + '\'' +
                ", age='" + age + '\'' +
                '}';
    }

    public String getTheme_teaching_type() {
        return theme_teaching_type;
    }

    public void setTheme_teaching_type(String theme_teaching_type) {
        this.theme_teaching_type = theme_teaching_type;
    }

}
