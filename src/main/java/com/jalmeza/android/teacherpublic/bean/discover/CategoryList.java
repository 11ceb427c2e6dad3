/*
 * Wrapper holding a single CategoryResult in its result field, read-only.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryList extends Base {
    private CategoryResult result;

    public CategoryResult getResult() {
        return result;
    }
}
