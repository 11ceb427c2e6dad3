/*
 * Category node with a category_id, a parent int and a name, plus combi, theory_id, explain, floor
 * and teach_method. Every field has a setter, so an instance can be built in code. Only
 * category_id, parent and name have getters, however, so this class gives no way to read the other
 * five back.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class Category extends Base {
    private int category_id;
    private int parent;
    private String name;
    private String combi;
    private int theory_id;
    private String explain;
    private int floor;
    private int teach_method;

    public int getCategory_id() {
        return category_id;
    }

    public int getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCombi(String combi) {
        this.combi = combi;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setTeach_method(int teach_method) {
        this.teach_method = teach_method;
    }
}
