/*
 * Wraps one CategoryDetailResult in a result field; getResult returns null until setResult is
 * called.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryDetailList extends Base {
    private CategoryDetailResult result;

    public CategoryDetailResult getResult() {
        return result;
    }

    public void setResult(CategoryDetailResult result) {
        this.result = result;
    }
}
