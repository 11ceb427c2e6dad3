/*
 * Pairs one header CategoryBean1 with a list of CategoryBean1 entries. The list starts empty and
 * the header starts null.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuGroupItem extends Base {
    private CategoryBean1 category;
    private List<CategoryBean1> items = new ArrayList<>();

    public CategoryBean1 getCategory() {
        return category;
    }

    public void setCategory(CategoryBean1 category) {
        this.category = category;
    }

    public List<CategoryBean1> getItems() {
        return items;
    }

    /**
     * Replaces the whole list; after a call with null, getItems returns null.
     */
    public void setItems(List<CategoryBean1> items) {
        this.items = items;
    }
}
