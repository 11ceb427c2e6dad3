package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that adds no fields or methods.
 */
public class StudentReport extends Base {
}
