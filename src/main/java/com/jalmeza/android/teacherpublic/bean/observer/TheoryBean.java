package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that adds no fields or methods.
 */
public class TheoryBean extends Base {
}
