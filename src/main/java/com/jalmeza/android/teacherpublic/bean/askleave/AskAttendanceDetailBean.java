/*
 * Models one child's monthly attendance record and turns its raw fields into display values. A
 * nested ContentBean carries the month's day counts and a list of per-type attendance entries,
 * which isAllWorks, getSummaryTxt and getTypeBean read. The static getSortAgeRangeList sorts a
 * list of records by age and then writes a label into each through setAge_range, so getAge_range
 * only holds a label after that pass has run. Confirmation is judged from confirm_img and
 * confirm_time, and month is reformatted for display by getMonthStr.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import android.content.Context;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AskAttendanceDetailBean extends Base {

    private int id;
    private int child_id;
    private int class_id;
    private String name;

    private ContentBean content;
    private int teacher_id;
    private int status;
    private int parent_id;
    private String parent_name;
    private String parent_cellphone;

    /**
     * Reformats a month of six or more digits by taking the first four as the year and parsing the
     * rest as the month number, so "202403" becomes "2024年·3月" with the leading zero dropped;
     * null, empty, shorter or non-digit values come back unchanged.
     */
    public String getMonthStr() {
        String monthStr = month;
        if (!TextUtils.isEmpty(monthStr)) {
            if (monthStr.length() >= 6 && TextUtils.isDigitsOnly(monthStr)) {
                String pre = monthStr.substring(0, 4);
                int m = Integer.parseInt(monthStr.substring(4));
                monthStr = pre + "年·" + m + "月";
            }
        }
        return monthStr;
    }

    /**
     * True only when the month's day count equals holidays plus workdays and there are no
     * attendance entries; for example 31 total days, 9 holidays, 22 workdays and a null or empty
     * attendance_data give true, while any entry in that list gives false.
     */
    public boolean isAllWorks() {
        final ContentBean contentBean = getContent();
        boolean isAllWork = contentBean.getMonth_total_days() ==
                (contentBean.getTotal_holidays() + contentBean.getTotal_workdays());
        if (isAllWork && (contentBean.attendance_data == null || contentBean.attendance_data.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Needs both a non-empty confirm_img and a non-zero confirm_time, whereas hasConfirmed below
     * checks only for a positive confirm_time, so a record with a time but no image passes
     * hasConfirmed and fails this check.
     */
    public boolean isCofirmed() {
        if (!TextUtils.isEmpty(getConfirm_img()) && this.confirm_time != 0) {
            return true;
        }
        return false;

    }
    /**
     * Reads content's fields directly, so content must be set before this is called; counts of 31,
     * 9 and 22 fill the three placeholders in the order month_total_days, total_holidays,
     * total_workdays.
     */
    public String getSummaryTxt() {
        return String.format("全月共%d天, 其中法定休息%d天，上学%d天", content.month_total_days, content.total_holidays, content.total_workdays);
    }

    /**
     * Written for each record by getSortAgeRangeList once the list is sorted.
     */
    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public boolean hasConfirmed() {
        return confirm_time > 0;
    }

    private String confirm_img;
    private int confirm_time;
    private int add_time;
    private int update_time;
    private String month;
    private String age_range;
    /**
     * Stored as a float; getSortAgeRangeList orders by this value and truncates it to an int when
     * choosing the range label.
     */
    private float age;

    /**
     * 按年龄升序排序全部数据，并为每个小朋友设置年龄段
     */
    public static List<AskAttendanceDetailBean> getSortAgeRangeList(Context ctx, List<AskAttendanceDetailBean> result) {
        // Sorts the caller's list in place and returns that same list, so the caller sees the new
        // order; equal ages compare as 0 and Collections.sort is stable, so children of the same
        // age keep their incoming order.
        Collections.sort(result, new Comparator<AskAttendanceDetailBean>() {
            @Override
            public int compare(AskAttendanceDetailBean o1, AskAttendanceDetailBean o2) {
                // 对年龄进行升序排列
                if (o1 == null) {
                    return -1;
                }

                if (o2 == null) {
                    return -1;
                }

                if (o1.getAge() < o2.getAge()) {
                    return -1;
                }

                if (o1.getAge() == o2.getAge()) {
                    return 0;
                }
                return 1;
            }
        });


        // Both labels are looked up once before the loop; yearStr is appended only after the eight
        // numbered ranges, and strinbox stands alone for every other age.
        final String yearStr = ctx.getResources().getString(R.string.common_str_age_year);
        final String strinbox = ctx.getResources().getString(R.string.common_str_others_age_range);
        for (AskAttendanceDetailBean dto : result) {
            // The cast truncates toward zero, so 3.7 gives 3 and the label "3-4" followed by
            // yearStr, while 8.2 gives 8 and falls through to strinbox; -0.5 also truncates to 0
            // and lands in "0-1".
            int age = (int) dto.getAge();
            StringBuffer stringBuffer = new StringBuffer();
            {// 0:1, 1:2, 2:3, 3:4, 4 : 5, 5:6, 6:7, 7:8
                if (0 <= age && age < 1) {
                    stringBuffer.append("0-1");
                } else if (1 <= age && age < 2) {
                    stringBuffer.append("1-2");
                } else if (2 <= age && age < 3) {
                    stringBuffer.append("2-3");
                } else if (3 <= age && age < 4) {
                    stringBuffer.append("3-4");
                } else if (4 <= age && age < 5) {
                    stringBuffer.append("4-5");
                } else if (5 <= age && age < 6) {
                    stringBuffer.append("5-6");
                } else if (6 <= age && age < 7) {
                    stringBuffer.append("6-7");
                } else if (7 <= age && age < 8) {
                    stringBuffer.append("7-8");
                } else {
                    stringBuffer.append(strinbox);
                }

                // The 0 to 7 test matches exactly the ages that received a numeric range above, so
                // the year suffix never follows the strinbox label.
                if (0 <= age && age <= 7) {
                    stringBuffer.append(yearStr);
                }

            }

            dto.setAge_range(stringBuffer.toString());
        }

        return result;
    }

    /**
     * Holds the month-level counts plus the per-type attendance entries; the outer record's
     * isAllWorks and getSummaryTxt read these fields.
     */
    public static class ContentBean {
        private int month_total_days;
        private int total_holidays;
        private int total_workdays;

        /**
         * Returns the first entry whose type equals the argument, so with duplicate types later
         * entries are never returned; a null or empty list, or no match, yields null.
         */
        public AttendanceDataBean getTypeBean(int type) {
            if (attendance_data != null && attendance_data.size() > 0) {
                for (AttendanceDataBean attendanceDataBean : attendance_data) {
                    if (attendanceDataBean.type == type) {
                        return attendanceDataBean;
                    }
                }
            }
            return null;
        }

        public int getTotal_holidays() {
            return total_holidays;
        }

        public void setTotal_holidays(int total_holidays) {
            this.total_holidays = total_holidays;
        }

        public int getTotal_workdays() {
            return total_workdays;
        }

        public void setTotal_workdays(int total_workdays) {
            this.total_workdays = total_workdays;
        }

        private List<AttendanceDataBean> attendance_data;

        public List<AttendanceDataBean> getAttendance_data() {
            return attendance_data;
        }

        public void setAttendance_data(List<AttendanceDataBean> attendance_data) {
            this.attendance_data = attendance_data;
        }

        public int getMonth_total_days() {
            return month_total_days;
        }

        public void setMonth_total_days(int month_total_days) {
            this.month_total_days = month_total_days;
        }

        /**
         * One counted entry per child and type; getTypeBean picks entries by their type.
         */
        public static class AttendanceDataBean {
            private int child_id;
            private int type;
            private int num;

            public int getChild_id() {
                return child_id;
            }

            public void setChild_id(int child_id) {
                this.child_id = child_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_cellphone() {
        return parent_cellphone;
    }

    public void setParent_cellphone(String parent_cellphone) {
        this.parent_cellphone = parent_cellphone;
    }

    public String getConfirm_img() {
        return confirm_img;
    }

    public void setConfirm_img(String confirm_img) {
        this.confirm_img = confirm_img;
    }

    public int getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(int confirm_time) {
        this.confirm_time = confirm_time;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAge_range() {
        return age_range;
    }

    public float getAge() {
        return age;
    }

    public void setAge(float age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps the codes 0, 1, 3, 5 and 7 to their string resource ids and every other code, including
     * 2, 4 and 6, to common_str_unknown; it reads no instance state, so the result depends only on
     * the argument.
     */
    public int getTypeNameResid(int type) {
        if (type == 0) {
            return R.string.common_str_has_unattendance;
        }else if (type == 1) {
            return R.string.common_str_has_normal;
        }else if (type == 3) {
            return R.string.common_str_has_things;
        }else if (type == 5) {
            return R.string.common_str_has_sick;
        }else if (type == 7) {
            return R.string.common_str_has_freeholiday;
        }else {
            return R.string.common_str_unknown;
        }
    }
}
