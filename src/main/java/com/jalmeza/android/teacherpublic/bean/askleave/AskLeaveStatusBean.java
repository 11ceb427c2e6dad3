package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only record of one leave request and its review: who made it (name, child_name,
 * teacher_name, role), the kind of leave (a leave_type code and type_name), the reason, an int
 * status alongside a leave_status string, and four times held as int.
 */
public class AskLeaveStatusBean extends Base {
    private String teacher_name;
    private String name;
    /**
     * The times are stored as int. Any conversion that multiplies them, such as by 1000, must
     * widen to long first, because 1,700,000,000 × 1000 overflows an int.
     */
    private int audit_time;
    private int leave_type;
    private String type_name;
    private String leave_status;
    private String role;
    private int create_time;
    private int status;
    private int start_time;
    private int end_time;
    private String reason;
    private int leave_id;
    private String child_name;

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getName() {
        return name;
    }

    public int getAudit_time() {
        return audit_time;
    }

    public int getLeave_type() {
        return leave_type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public String getRole() {
        return role;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getReason() {
        return reason;
    }

    public int getLeave_id() {
        return leave_id;
    }

    public String getChild_name() {
        return child_name;
    }
}
