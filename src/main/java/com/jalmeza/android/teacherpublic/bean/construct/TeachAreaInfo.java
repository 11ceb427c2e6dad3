/*
 * Groups what is shown for one teaching area: the teach plan id, the children data and the area
 * details. Each is stored as its own object, and all are null until set. Callers reach the
 * children through TeachAreaInfoChildData and the area through TeachAreaInfoAreaInfo.
 */
package com.jalmeza.android.teacherpublic.bean.construct;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 描述:施教资料回调信息
 */

public class TeachAreaInfo extends Base {


    /**
     * Kept as a String, so ids are compared as text.
     */
    private String teach_plan_id;
    /**
     * total_child : 1
     * info : [{"child_id":"55","child_nickname":"","child_name":"","child_head":"","child_birthday":"1528272000","child_age":"0.19","child_age_text":"2个月","child_age_integer":"3","child_gender":"1"}]
     */

    private TeachAreaInfoChildData child_data;
    /**
     * title : 朋友
     * infomation : 朋友，一起玩
     * materials : 巧克力
     * study_plan :
     * focus_point :
     * pic_num : 0
     * pic_list : []
     * video : {"video_url":"","video_converurl":""}
     */

    private TeachAreaInfoAreaInfo area_info;

    public String getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(String teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }

    /**
     * Returns null when no children data was set.
     */
    public TeachAreaInfoChildData getChild_data() {
        return child_data;
    }

    public void setChild_data(TeachAreaInfoChildData child_data) {
        this.child_data = child_data;
    }

    public TeachAreaInfoAreaInfo getArea_info() {
        return area_info;
    }

    public void setArea_info(TeachAreaInfoAreaInfo area_info) {
        this.area_info = area_info;
    }


}
