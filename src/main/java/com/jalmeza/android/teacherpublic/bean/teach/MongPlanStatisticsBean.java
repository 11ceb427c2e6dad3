package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that adds no fields or methods.
 */
public class MongPlanStatisticsBean extends Base {
}
