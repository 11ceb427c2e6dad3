package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Empty subclass of Base that declares no members of its own.
 */
public class PlanId extends Base {
}
