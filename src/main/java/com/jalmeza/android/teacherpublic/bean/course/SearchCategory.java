/*
 * Theory entry in a search filter: theory_id and name, the list of SearchCategoryCategory options
 * under it, and a checked flag, which is the only field with a setter.
 */
package com.jalmeza.android.teacherpublic.bean.course;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class SearchCategory extends Base {
    private String theory_id;
    private List<SearchCategoryCategory> category;
    private String name;
    private boolean checked;

    public String getTheory_id() {
        return theory_id;
    }

    public List<SearchCategoryCategory> getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
