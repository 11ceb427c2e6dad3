/*
 * Read-only realia record with the same three fields as LessonPlanToolData (resource list, name
 * and describe), though the two types are unrelated.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class RealiaListBean extends Base {
    private List<String> resource;
    private String name;
    private String describe;

    public List<String> getResource() {
        return resource;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
