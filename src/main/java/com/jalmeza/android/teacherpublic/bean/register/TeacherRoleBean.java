package com.jalmeza.android.teacherpublic.bean.register;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * A role name and an int position id, with no setters.
 */
public class TeacherRoleBean extends Base {
    private String name;
    private int position_id;

    public String getName() {
        return name;
    }

    public int getPosition_id() {
        return position_id;
    }

    /** The role picker's wheel shows the name. */
    @Override
    public String toString() {
        // Returns the bare name, or null when no name was set.
        return name;
    }
}
