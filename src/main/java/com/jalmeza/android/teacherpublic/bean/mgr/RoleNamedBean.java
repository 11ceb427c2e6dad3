package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * A role name and a string id, with no setters.
 */
public class RoleNamedBean extends Base {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /** The label the wheel pickers show. */
    @Override
    public String toString() {
        // Returns null when name was never set, so a picker would show null.
        return name;
    }
}
