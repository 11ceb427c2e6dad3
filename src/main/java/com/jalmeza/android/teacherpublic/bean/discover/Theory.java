/*
 * Read-only theory node: an int theory_id, a name and a list of CategoryBean1 entries held in
 * next.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class Theory extends Base {
    private int theory_id;
    private String name;
    private List<CategoryBean1> next;

    public int getTheory_id() {
        return theory_id;
    }

    public String getName() {
        return name;
    }

    public List<CategoryBean1> getNext() {
        return next;
    }
}
