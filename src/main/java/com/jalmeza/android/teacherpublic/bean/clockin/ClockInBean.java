/*
 * Clock-in row for one child: a type code with type_name, a child_id, a name and a head string,
 * plus two boolean flags. ischecked can be both read and set. editable has only a setter, so
 * nothing in this class reads it back.
 */
package com.jalmeza.android.teacherpublic.bean.clockin;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ClockInBean extends Base {
    private String type;
    private String child_id;
    private boolean editable;
    private boolean ischecked;
    private String name;
    private String type_name;
    private String head;

    public String getType() {
        return type;
    }

    public String getChild_id() {
        return child_id;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getHead() {
        return head;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
