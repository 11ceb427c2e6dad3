package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;
import org.json.JSONObject;

public class AgeBracketBean extends Base {
    private String age_begin;
    private String age_end;
    private String age_begin_title;
    private String age_end_title;

    public String getAge_begin() {
        return age_begin;
    }

    public String getAge_end() {
        return age_end;
    }

/**
 * age_begin as a number; 0 when it is missing or not a number.
 */
public double getAge_beginD() {
    return toDouble(age_begin);
}

/**
 * age_end as a number; 0 when it is missing or not a number.
 */
public double getAge_endD() {
    return toDouble(age_end);
}

private static double toDouble(String value) {
    try {
        return Double.parseDouble(value);
    } catch (Exception e) {
        return 0;
    }
}

/**
 * Reads {"age_begin":"3","age_end":"6","age_begin_title":"3岁","age_end_title":"6岁"}.
 */
public static AgeBracketBean parseAgeBracket(JSONObject jsonObject) {
    AgeBracketBean bean = new AgeBracketBean();
    if (jsonObject != null) {
        bean.age_begin = jsonObject.optString("age_begin");
        bean.age_end = jsonObject.optString("age_end");
        bean.age_begin_title = jsonObject.optString("age_begin_title");
        bean.age_end_title = jsonObject.optString("age_end_title");
    }
    return bean;
}
}
