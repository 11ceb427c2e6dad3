/*
 * Read-only teaching aid record holding a name, a describe text and a list of resource strings.
 * CategoryData carries a list of these in realia_data.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class LessonPlanToolData extends Base {
    private String name;
    private String describe;
    private List<String> resource;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public List<String> getResource() {
        return resource;
    }
}
