/*
 * Read-only area info: a description string and a list of resource entries, each a
 * TeachAreaInfoAreaInfoResource holding one resource string.
 */
package com.jalmeza.android.teacherpublic.bean.construct;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class TeachAreaInfoAreaInfo extends Base {
    private String description;
    private List<TeachAreaInfoAreaInfoResource> resource;

    public String getDescription() {
        return description;
    }

    public List<TeachAreaInfoAreaInfoResource> getResource() {
        return resource;
    }
}
