/*
 * Holds app-wide constants: string keys used as names for passed values, integer request codes, a
 * default lesson-plan id, and two mutable static fields that hold the lesson plan being played and
 * the list of plans to play.
 */
package com.jalmeza.android.teacherpublic;

import com.jalmeza.android.teacherpublic.bean.course.LessPlan;

import java.util.List;

public class ConstantConfig {

    public static final String OBSERVER_GET_Contact = "_observer_get_contact";

    // 日期选择
    public final static  String YEAR = "_year_";
    public final static  String MONTH = "_month_";
    public final static  String DAY = "_day_";
    public final static String CLASSID = "_class_id_";
    public final static String IS_PLANS_FROM = "_is_plans_from";
    public final static String CATEGORYDETAILACTIVITY = "CategoryDetailActivity";
    public final static String CHILD_DATA_BACK_CHILD = "_child_data_back";

    /**
     * 课程计划——添加分类
     */
    public final static int ADD_CATEGORY = 1102;
    // 儿童列表 请求码
    public final static int RESULT_GET_CHILD_LIST = 1011;
    // 联系人请求码
    public static final int RESULT_GET_CONTACT = 1012;


    /**
     * Kept as a String, not a number, so it can be compared directly with other string lesson ids.
     */
    public static final String DEFAULT_LESSON_ID = "-1000";         //默认课程计划id

    /**
     * Mutable static state shared by every class that reads or writes it; it lives as long as the
     * process and nothing here resets it.
     */
    public static LessPlan mLessPlan;      // 播放的课程计划
    public static List<LessPlan> mLessPlanList;  // 要播放的课程列表

}
