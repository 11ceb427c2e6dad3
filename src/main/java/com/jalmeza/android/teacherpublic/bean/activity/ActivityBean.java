/*
 * One activity entry: id, title, a check flag, an age bracket string and three string lists for
 * resource types, categories and range. The class has no setters, so check keeps the value parsing
 * gave it.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class ActivityBean extends Base {
    private int activity_id;
    private boolean check;
    private String title;
    private List<String> resource_type;
    private List<String> activity_category;
    private String age_bracket;
    private List<String> range;

    public int getActivity_id() {
        return activity_id;
    }

    public boolean isCheck() {
        return check;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getResource_type() {
        return resource_type;
    }

    public List<String> getActivity_category() {
        return activity_category;
    }

    public String getAge_bracket() {
        return age_bracket;
    }

    public List<String> getRange() {
        return range;
    }
}
