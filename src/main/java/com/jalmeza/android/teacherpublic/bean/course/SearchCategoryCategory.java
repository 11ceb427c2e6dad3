/*
 * One category option under a SearchCategory. Its name and category_id are read-only, while the
 * choosed flag can be both read and set.
 */
package com.jalmeza.android.teacherpublic.bean.course;

import com.jalmeza.android.teacherpublic.bean.Base;

public class SearchCategoryCategory extends Base {
    private String name;
    private String category_id;
    private boolean choosed;

    public String getName() {
        return name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
