/*
 * Holds the full detail record of one lesson: its times, ids, age range, text sections, media and
 * several nested lists. The lists use the typed beans CourseProcessBean, VideoBean,
 * CategoryDetailTag, CategoryDetailObservation, RealiaListBean and ClassAttrBean. The accessors
 * only store and return values and check nothing. Apart from the accessors, the only logic is the
 * static isSystemLesson test, which compares a lesson_source value with the LESSON_SOURCE_SYSTEM
 * constant.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.io.Serializable;
import java.util.List;

public class CategoryDetail extends Base
{
    /**
     * Times here are plain ints and are stored exactly as given; nothing in this class converts
     * them or checks their range.
     */
    private int update_time;
    private String video_cover;
    private String error_control;
    private String extend;
    private String keyword;

    public int getUpdate_time()
    {
        return update_time;
    }

    public void setUpdate_time(int update_time)
    {
        this.update_time = update_time;
    }

    public int getAdd_time()
    {
        return add_time;
    }

    public void setAdd_time(int add_time)
    {
        this.add_time = add_time;
    }

    public int getTeacher_id()
    {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id)
    {
        this.teacher_id = teacher_id;
    }

    /**
     * The add time and teacher id are declared after their accessors; field order in the class
     * makes no difference to how they are used.
     */
    private int add_time;
    private int teacher_id;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Stored as a bare int. This class defines no constants for its values.
     */
    private int status;

    /**
     * None of the list fields has an initializer, so each one is null until its setter runs.
     * Callers must check for null before iterating, unlike CategoryDetailResult, whose lists start
     * out empty.
     */
    private List<String> process_photo_list;
    private List<String> target_list;
    private List<CourseProcessBean> process_list;
    private List<VideoBean> process_video_list;
    private String age_bracket;
    private int version;
    private String target;
    private int garden_id;
    private String video;
    /**
     * Kept as a String here, while CategoryBean1 and CategoryItem hold category_id as an int, so
     * comparing across these beans needs a conversion.
     */
    private String category_id;
    private String process;
    /**
     * Both age limits are Strings, so sorting or comparing them as text gives text order, not
     * number order.
     */
    private String max_age;
    private String min_age;
    private int id;//课程id

    public String getLesson_plan_id()
    {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id)
    {
        this.lesson_plan_id = lesson_plan_id;
    }

    private String lesson_plan_id;

    public String getTheory_id()
    {
        return theory_id;
    }

    public void setTheory_id(String theory_id)
    {
        this.theory_id = theory_id;
    }

    /**
     * Kept as a String, while CategoryBean1 and CategoryItem hold theory_id as an int.
     */
    private String theory_id;
    private String title;
    private String code;

    public String getAge_bracket_id()
    {
        return age_bracket_id;
    }

    public void setAge_bracket_id(String age_bracket_id)
    {
        this.age_bracket_id = age_bracket_id;
    }

    private String age_bracket_id;

    public String getHas_observation()
    {
        return has_observation;
    }

    public void setHas_observation(String has_observation)
    {
        this.has_observation = has_observation;
    }

    /**
     * has_observation is a String here and in CategoryItem. This class gives no meaning to any
     * particular value.
     */
    private String has_observation;

    public List<CategoryDetailTag> getCategory()
    {
        return category;
    }

    public void setCategory(List<CategoryDetailTag> category)
    {
        this.category = category;
    }

    private List<CategoryDetailTag> category;

    public String getCategory_name()
    {
        return category_name;
    }

    public void setCategory_name(String category_name)
    {
        this.category_name = category_name;
    }

    private String category_name;
    private List<String> tags;

    public String getLesson_source()
    {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source)
    {
        this.lesson_source = lesson_source;
    }

    /**
     * The raw source code of the lesson. Pass it to isSystemLesson rather than comparing it
     * inline, so the test stays tied to LESSON_SOURCE_SYSTEM.
     */
    private String lesson_source;

    public String getAge_bracket()
    {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket)
    {
        this.age_bracket = age_bracket;
    }

    public List<String> getTags()
    {
        return tags;
    }

    public void setTags(List<String> tags)
    {
        this.tags = tags;
    }

    private List<CategoryDetailObservation> observation;

    private String realia;
    private String preparation;

    public String getVideo_cover()
    {
        return video_cover;
    }

    public void setVideo_cover(String video_cover)
    {
        this.video_cover = video_cover;
    }

    public String getError_control()
    {
        return error_control;
    }

    public void setError_control(String error_control)
    {
        this.error_control = error_control;
    }

    public String getExtend()
    {
        return extend;
    }

    public void setExtend(String extend)
    {
        this.extend = extend;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public List<String> getProcess_photo_list()
    {
        return process_photo_list;
    }

    public void setProcess_photo_list(List<String> process_photo_list)
    {
        this.process_photo_list = process_photo_list;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
    }

    public String getProcess()
    {
        return process;
    }

    public void setProcess(String process)
    {
        this.process = process;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public List<CategoryDetailObservation> getObservation()
    {
        return observation;
    }

    public void setObservation(List<CategoryDetailObservation> observation)
    {
        this.observation = observation;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getRealia()
    {
        return realia;
    }

    public void setRealia(String realia)
    {
        this.realia = realia;
    }

    public String getPreparation()
    {
        return preparation;
    }

    public void setPreparation(String preparation)
    {
        this.preparation = preparation;
    }

    public String getAdvise()
    {
        return advise;
    }

    public void setAdvise(String advise)
    {
        this.advise = advise;
    }

    /**
     * A single process photo String, kept apart from process_photo_list. The two are not kept in
     * step by this class.
     */
    public String getProcess_photo()
    {
        return process_photo;
    }

    public void setProcess_photo(String process_photo)
    {
        this.process_photo = process_photo;
    }

    public List<String> getTarget_list()
    {
        return target_list;
    }

    public void setTarget_list(List<String> target_list)
    {
        this.target_list = target_list;
    }

    private String advise;
    private String process_photo;

    public List<CourseProcessBean> getProcess_list()
    {
        return process_list;
    }

    public void setProcess_list(List<CourseProcessBean> process_list)
    {
        this.process_list = process_list;
    }

    public List<ClassAttrBean> getClass_attribute()
    {
        return class_attribute;
    }

    public void setClass_attribute(List<ClassAttrBean> class_attribute)
    {
        this.class_attribute = class_attribute;
    }

    public List<String> getLesson_plan_type()
    {
        return lesson_plan_type;
    }

    public void setLesson_plan_type(List<String> lesson_plan_type)
    {
        this.lesson_plan_type = lesson_plan_type;
    }

    public List<RealiaListBean> getRealia_list()
    {
        return realia_list;
    }

    public void setRealia_list(List<RealiaListBean> realia_list)
    {
        this.realia_list = realia_list;
    }

    /**
     * These three lists are declared late in the class but behave like the other list fields and
     * start as null.
     */
    private List<RealiaListBean> realia_list;
    private List<ClassAttrBean> class_attribute;
    private List<String> lesson_plan_type;

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    public String getVideo()
    {
        return video;
    }

    public void setVideo(String video)
    {
        this.video = video;
    }

    public int getGarden_id()
    {
        return garden_id;
    }

    public void setGarden_id(int garden_id)
    {
        this.garden_id = garden_id;
    }


    public List<VideoBean> getProcess_video_list()
    {
        return process_video_list;
    }

    public void setProcess_video_list(List<VideoBean> process_video_list)
    {
        this.process_video_list = process_video_list;
    }

    /**
     * Holds one process video: the cover image and the resource reference. It implements
     * Serializable itself, so it can be serialized on its own without depending on the outer
     * class.
     */
    public static class VideoBean implements Serializable
    {
        private String cover;
        private String resource;

        public String getResource()
        {
            return resource;
        }

        public void setResource(String resource)
        {
            this.resource = resource;
        }

        public String getCover()
        {
            return cover;
        }

        public void setCover(String cover)
        {
            this.cover = cover;
        }
    }

    /**
     * Calls equals on the constant rather than on the argument, so a null source gives false
     * instead of throwing. For example, "1" gives true, while "2", "01" and null all give false,
     * because only an exact string match counts.
     */
    public static boolean isSystemLesson(String lessonSource)
    {
        return LESSON_SOURCE_SYSTEM.equals(lessonSource);
    }

    /**
     * 系统提供的课程来源
     */
    public static final String LESSON_SOURCE_SYSTEM = "1";

    /**
     * 自定义幼儿园提供的课程来源
     */
    public static final String LESSON_SOURCE_GARDEN = "2";
}
