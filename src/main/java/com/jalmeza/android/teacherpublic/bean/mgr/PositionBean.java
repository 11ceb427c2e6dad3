package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only pairing of a position and a class: an int id for each, plus their display names.
 */
public class PositionBean extends Base {
    /**
     * Both int ids read 0 when no value was ever set, so 0 cannot be told apart from missing.
     */
    private int class_id;
    private int position_id;
    private String position_name;
    private String class_name;

    public int getClass_id() {
        return class_id;
    }

    public int getPosition_id() {
        return position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getClass_name() {
        return class_name;
    }
}
