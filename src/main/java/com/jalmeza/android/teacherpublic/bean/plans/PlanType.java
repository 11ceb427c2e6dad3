/*
 * Pairs a numeric plan type with a string resource id and uses the Context given at construction
 * to show that resource's text as its string form.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import android.content.Context;

import com.jalmeza.android.teacherpublic.bean.Base;

public class PlanType extends Base {
    private final Context context;

    /**
     * The type codes step by 10; the constructor does not check plan_type against them.
     */
    public static final int TYPE_PERSONAL = 10;
    public static final int TYPE_GROUP = 20;
    public static final int TYPE_COLLECTIVE = 30;
    public static final int TYPE_OUTTER_DOOR = 40;
    public static final int TYPE_AREA = 50;

    private int plan_type;
    /**
     * A string resource id rather than text; toString resolves it.
     */
    private int plan_name;

    public PlanType(Context context, int plan_type,int plan_name) {
        this.context = context;
        this.plan_type = plan_type;
        this.plan_name = plan_name;
    }

    @Override
    public String toString() {
        // Context.getString throws Resources.NotFoundException when plan_name is not a valid
        // resource id.
        return context.getString(plan_name);
    }

    public int getPlan_type() {
        return plan_type;
    }
}
