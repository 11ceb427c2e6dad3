/*
 * Holds one lesson entry: its ids, title, target, age range, media and cover links, a category
 * list, and string arrays of plan types and tags, plus a checked flag and a standard-lesson
 * marker. All fields go through plain accessors without validation. is_standard is the only field
 * that starts at a value other than Java's default. toString joins every field into one line and
 * prints the two arrays element by element.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.Arrays;
import java.util.List;

public class SearchLessonItem extends Base{
    /**
     * category_id and theory_id are ints that default to 0, while the other ids are strings that
     * default to null.
     */
    private String lesson_plan_id;
    private int category_id;
    private int theory_id;
    private String title;
    private String target;
    private String age_bracket;
    /**
     * A String here, whereas PassData stores has_observation as an int, so moving the value
     * between the two types needs a conversion.
     */
    private String has_observation;
    private String code;
    private String age_bracket_id;
    private String cover;
    private List<Category1> category;
    /**
     * lesson_plan_type and tags are arrays that start as null. Their getters return the array
     * itself, so writing into one element changes this item.
     */
    private String[] lesson_plan_type;
    private String[] tags;

    /**
     * Starts false. It is exposed as isChecked and setChecked, the usual bean naming for a boolean
     * property, and toString prints it too.
     */
    private boolean isChecked;

    private String garden_id;
    /**
     * min_age and max_age are unparsed strings, and nothing checks that min_age is below max_age.
     */
    private String min_age;
    private String max_age;
    private String video;
    private String video_cover;
    private String realia;
    private String status;
    private String teacher_id;
    private String lesson_source;
    private String add_time;
    private String version;

//判断课程是否为标准课程
    private int is_standard=-1;

    public String getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(String garden_id) {
        this.garden_id = garden_id;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getRealia() {
        return realia;
    }

    public void setRealia(String realia) {
        this.realia = realia;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns -1 when setIs_standard was never called, so an unset marker can be told apart from
     * any value that was stored.
     */
    public int getIs_standard() {
        return is_standard;
    }

    /**
     * Stores the value exactly as given with no range check. Passing -1 is the only way to return
     * the field to its starting value.
     */
    public void setIs_standard(int isStandard) {
        is_standard = isStandard;
    }

    @Override
    public String toString() {
        // Quotes each String field, so a null title prints as title='null' and looks the same as
        // the literal text "null". For example, an item with only title "Art" set prints
        // SearchLessonItem{lesson_plan_id='null', category_id=0, theory_id=0, title='Art', and
        // ends with is_standard=-1}. Arrays.toString prints array contents, or null for a missing
        // array, rather than an identity hash.
        return "SearchLessonItem{" +
                "lesson_plan_id='" + lesson_plan_id + '\'' +
                ", category_id=" + category_id +
                ", theory_id=" + theory_id +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", age_bracket='" + age_bracket + '\'' +
                ", has_observation='" + has_observation + '\'' +
                ", code='" + code + '\'' +
                ", age_bracket_id='" + age_bracket_id + '\'' +
                ", cover='" + cover + '\'' +
                ", category=" + category +
                ", lesson_plan_type=" + Arrays.toString(lesson_plan_type) +
                ", tags=" + Arrays.toString(tags) +
                ", isChecked=" + isChecked +
                ", garden_id='" + garden_id + '\'' +
                ", min_age='" + min_age + '\'' +
                ", max_age='" + max_age + '\'' +
                ", video='" + video + '\'' +
                ", video_cover='" + video_cover + '\'' +
                ", realia='" + realia + '\'' +
                ", status='" + status + '\'' +
                ", teacher_id='" + teacher_id + '\'' +
                ", lesson_source='" + lesson_source + '\'' +
                ", add_time='" + add_time + '\'' +
                ", version='" + version + '\'' +
                ", is_standard=" + is_standard +
                '}';
    }
}
