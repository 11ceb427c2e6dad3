/*
 * Holds one CategoryResult1 in a private result field; it has no accessors.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryList1 extends Base {

    private CategoryResult1 result;

}
