/*
 * Gathers the filter options for searching: age strings, class attribute entries and category
 * tags, each list null until set.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.discover.CategoryTag;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;

import java.util.List;

public class FilterConditionResult extends Base {
    /**
     * ages and class_attributes have package access while class_tags is private; all three are
     * also reachable through getters and setters.
     */
    List<String> ages;
    List<ClassTagEntity> class_attributes;
    private List<CategoryTag> class_tags;

    public List<CategoryTag> getClass_tags() {
        return class_tags;
    }

    public void setClass_tags(List<CategoryTag> class_tags) {
        this.class_tags = class_tags;
    }

    public List<ClassTagEntity> getClass_attributes() {
        return class_attributes;
    }

    public void setClass_attributes(List<ClassTagEntity> class_attributes) {
        this.class_attributes = class_attributes;
    }

    public List<String> getAges() {
        return ages;
    }

    public void setAges(List<String> ages) {
        this.ages = ages;
    }

}
