/*
 * Describes one tool entry with an icon, a name, an English name and an auth id, and maps the auth
 * id to the TOOL_ constants through toolType. moreTools builds the extra entry whose id, 99,
 * matches TOOL_MORE. It extends BaseBean and implements Serializable.
 */
package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.io.Serializable;

public class Tools extends BaseBean implements Serializable {
			/*"icon": "renzheng_teacher_other_icon",
            "name": "名字",
            "en_name": "app_auth_name",
            "app_auth_id": "1"*/
    private String icon;//图片
    private String name;//名称
    private String en_name;
    private String app_auth_id;


    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getApp_auth_id() {
        return app_auth_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setApp_auth_id(String auth_id) {
        this.app_auth_id = auth_id;
    }

    /**
     * Values returned by toolType are compared against these; all fourteen constants are distinct.
     */
    public final static int TOOL_SUPPER_APPLE = 17;//Super Apple/Smart Toucher
    public final static int TOOL_SUPPER_CONFIRM = 18;//班级确认
    public final static int TOOL_CHILD_MANAGER = 19;
    public final static int TOOL_PHOTO_ALBUM = 3;//相册
    public final static int TOOL_SCHOOL_CALENDAR = 4;//园历
    public final static int TOOL_LIFE = 98;//生活，学习，卫生

    public final static int TOOL_NOTICE = 20;//通知
    public final static int TOOL_ATTENDANCE = 2;//考勤统计
    public static final int TOOL_JOIN_GARDEN_EVELUATION = 12; //入园评估
    public static final int TOOL_BASE_EVALUATION = 14; //幼儿体测
    public final static int TOOL_MORE = 99;
    public static final int TOOL_SYSTHESIS_EVELUATION = 15;   //综合发展评估

    public final static int TOOL_CLASS_BIRTHDAY=21;//班级生日
    public final static int TOOL_GARDEN_BIRTHDAY=22;//园内生日

    /**
     * Parses app_auth_id as a decimal int; for example, "4" gives 4, which equals
     * TOOL_SCHOOL_CALENDAR. Integer.parseInt throws NumberFormatException when the id is null or
     * not a number.
     */
    public int toolType() {
        return Integer.parseInt(app_auth_id);
    }

    /**
     * Defaults to false; setCommonToll writes it and getCommonTool reads it, and a null passed to
     * the setter is stored as null.
     */
    private Boolean isCommonTool=false;

    public void setCommonToll(Boolean commonToll) {
        this.isCommonTool = commonToll;
    }

    public Boolean getCommonTool() {
        return isCommonTool;
    }

    /**
     * Fills every field of a new instance so it can be listed alongside server tools; its id,
     * "99", makes toolType return TOOL_MORE.
     */
    public static Tools moreTools() {
        Tools tools = new Tools();
        tools.setApp_auth_id("99");
        tools.setName("更多");
        tools.setIcon("mine_tool_more");
        tools.setEn_name("more");
        return tools;
    }
}
