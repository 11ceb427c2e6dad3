package com.jalmeza.android.teacherpublic.bean.statistics;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that adds no fields or methods.
 */
public class TeachStatisticsOption extends Base {
}
