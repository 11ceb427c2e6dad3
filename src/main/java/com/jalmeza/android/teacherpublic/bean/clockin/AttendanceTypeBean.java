/*
 * Describes one attendance type by garden id, leave type id and name, and can also carry a list of
 * further types of the same class.
 */
package com.jalmeza.android.teacherpublic.bean.clockin;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:考勤类型
 */

public class AttendanceTypeBean extends Base {
    /**
     * Nested list of the same type; it starts as an empty ArrayList, so callers can add to it
     * without a null check unless the setter replaces it.
     */
    private List<AttendanceTypeBean>attendanceTypeBeans=new ArrayList<>();
    /**
     * garden_id : 1
     * leave_type_id : 0
     * type_name : 正常打卡
     */

    private int garden_id;
    private int leave_type_id;
    private String type_name;

    public List<AttendanceTypeBean> getAttendanceTypeBeans() {
        return attendanceTypeBeans;
    }

    public void setAttendanceTypeBeans(List<AttendanceTypeBean> attendanceTypeBeans) {
        this.attendanceTypeBeans = attendanceTypeBeans;
    }
    public int getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    public int getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(int leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }



}
