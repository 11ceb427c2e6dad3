package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class AppModel extends Base {
    private List<AppModel> child;
    private int id;

    public List<AppModel> getChild() {
        return child;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Modules are the same when their ids are: MainActivity looks a module up with contains. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppModel && ((AppModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
