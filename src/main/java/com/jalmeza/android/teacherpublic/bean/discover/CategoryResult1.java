/*
 * Groups four read-only option lists: age strings, class attributes as ClassTagEntity, theories as
 * Theory1 and tags as CategoryTag. Each list has a getter and no setter, and any of them is null
 * if it was never filled.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import java.util.List;

public class CategoryResult1 extends Base {
    private List<String> ages;
    private List<ClassTagEntity> class_attribute;
    private List<Theory1> theory;
    private List<CategoryTag> tags;

    public List<String> getAges() {
        return ages;
    }

    public List<ClassTagEntity> getClass_attribute() {
        return class_attribute;
    }

    public List<Theory1> getTheory() {
        return theory;
    }

    public List<CategoryTag> getTags() {
        return tags;
    }
}
