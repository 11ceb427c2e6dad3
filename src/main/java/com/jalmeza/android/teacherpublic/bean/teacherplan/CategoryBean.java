package com.jalmeza.android.teacherpublic.bean.teacherplan;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that adds no fields or methods.
 */
public class CategoryBean extends Base {
}
