/*
 * Subclass of Base that declares no members; everything comes from Base.
 */
package com.jalmeza.android.teacherpublic.bean.category;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryObservationItem extends Base {
}
