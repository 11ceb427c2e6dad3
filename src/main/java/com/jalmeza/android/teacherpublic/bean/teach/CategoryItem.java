package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Category with an id, a name, a colour string and a choosed flag; the name and the flag have
 * setters, so a list can rename items or mark them in place.
 */
public class CategoryItem extends Base {
    private String category_id;
    private String name;
    /**
     * Defaults to false; setChoosed changes only this one item, so clearing the other items is
     * left to the caller.
     */
    private boolean choosed;
    private String category_color;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public String getCategory_color() {
        return category_color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
