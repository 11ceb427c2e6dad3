/*
 * Holds one child's fields as strings and converts them into a ChildInfoBean. toChildInfoBean
 * parses the numeric strings and copies the text fields. It then derives a one-year age range
 * label from the parsed age, using two string resources from the application context, so that
 * context must be available when it runs.
 */
package com.jalmeza.android.teacherpublic.bean.construct;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;

public class TeachAreaInfoChildDataInfo extends Base {
    /**
     * Every field is a String; gender, age, age integer and birthday must hold parseable numbers
     * before toChildInfoBean is called.
     */
    private String child_id;
    private String child_nickname;
    private String child_name;
    private String child_head;
    private String child_birthday;
    private String child_age;
    private String child_age_text;
    private String child_age_integer;
    private String child_gender;

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getChild_head() {
        return child_head;
    }

    public void setChild_head(String child_head) {
        this.child_head = child_head;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_nickname() {
        return child_nickname;
    }

    public void setChild_nickname(String child_nickname) {
        this.child_nickname = child_nickname;
    }

    public String getChild_birthday() {
        return child_birthday;
    }

    public void setChild_birthday(String child_birthday) {
        this.child_birthday = child_birthday;
    }

    public String getChild_age_text() {
        return child_age_text;
    }

    public void setChild_age_text(String child_age_text) {
        this.child_age_text = child_age_text;
    }

    public String getChild_age() {
        return child_age;
    }

    public void setChild_age(String child_age) {
        this.child_age = child_age;
    }

    public String getChild_age_integer() {
        return child_age_integer;
    }

    public void setChild_age_integer(String child_age_integer) {
        this.child_age_integer = child_age_integer;
    }

    public String getChild_gender() {
        return child_gender;
    }

    public void setChild_gender(String child_gender) {
        this.child_gender = child_gender;
    }


    /**
     * Integer.parseInt throws NumberFormatException when gender, age integer or birthday is null
     * or not a whole number, and Float.parseFloat throws when age is null or not a number. In
     * either case no bean is returned. The birthday must also fit in an int.
     */
    public ChildInfoBean toChildInfoBean() {
        ChildInfoBean bean = new ChildInfoBean();
        bean.setName(getChild_name());
        bean.setGender(Integer.parseInt(getChild_gender()));
        bean.setAge(Float.parseFloat(getChild_age()));
        bean.setAge_integer(Integer.parseInt(getChild_age_integer()));
        bean.setAge_text(getChild_age_text());
        bean.setBirthday(Integer.parseInt(getChild_birthday()));
        bean.setHead(getChild_head());
        bean.setChild_id(getChild_id());
        bean.setNickname(getChild_nickname());

        //计算年龄段
        String others_interval = AppContext.getInstance().getResources().getString(R.string.common_str_others_age_range);
        String year_time = AppContext.getInstance().getResources().getString(R.string.common_str_age_year);
        // The label is built from the parsed float age, not from the age text.
        StringBuffer age_range = new StringBuffer();
        // Each branch covers a half-open one-year range: 0.19 gives "0-1", and exactly 1.0 gives
        // "1-2".
        if (0 <= bean.getAge() && bean.getAge() < 1) {
            age_range.append("0-1");
        } else if (1 <= bean.getAge() && bean.getAge() < 2) {
            age_range.append("1-2");
        } else if (2 <= bean.getAge() && bean.getAge() < 3) {
            age_range.append("2-3");
        } else if (3 <= bean.getAge() && bean.getAge() < 4) {
            age_range.append("3-4");
        } else if (4 <= bean.getAge() && bean.getAge() < 5) {
            age_range.append("4-5");
        } else if (5 <= bean.getAge() && bean.getAge() < 6) {
            age_range.append("5-6");
        } else if (6 <= bean.getAge() && bean.getAge() < 7) {
            age_range.append("6-7");
        } else if (7 <= bean.getAge() && bean.getAge() < 8) {
            age_range.append("7-8");
        } else {
            age_range.append(others_interval);
        }
        // The year suffix is added only within the 0 to 8 span. Age 0.19 yields "0-1" followed by
        // the year text, while age 9 yields the others text alone.
        if (bean.getAge() >= 0 && bean.getAge() < 8) {
            age_range.append(year_time);
        }

        bean.setAge_range(age_range.toString());
        return  bean;
    }

}
