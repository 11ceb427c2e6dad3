/*
 * Holds one node of a category tree, with its fields named after snake_case data keys and a
 * selection flag kept beside them. The `next` list holds child nodes of the same type, so nodes
 * nest to any depth. `toString` prints only this node's own values and leaves the children out.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class CategoryBean1 extends Base {
    private int category_id;
    private int theory_id;
    private String name;
    private int parent;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Selection state for this node. It is a primitive, so it starts false until setChecked is
     * called, and no other code here reads or writes it.
     */
    private boolean isChecked;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getTheory_id() {
        return theory_id;
    }

    public void setTheory_id(int theory_id) {
        this.theory_id = theory_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    /**
     * Child categories of this node. There is no initializer, so this is null until setNext stores
     * a list, and callers walking the tree must check for null as well as for an empty list.
     */
    private List<CategoryBean1> next;

    public List<CategoryBean1> getNext() {
        return next;
    }


    public void setNext(List<CategoryBean1> next) {
        this.next = next;
    }

	/**
	 * Leaves out next, so printing a node never walks or prints its subtree, however deep it is.
	 */
	@Override
	public String toString() {
		return "CategoryBean1{" +
				"category_id=" + category_id +
				", theory_id=" + theory_id +
				", name='" + name + '\'' +
				", parent=" + parent +
				", isChecked=" + isChecked +
				'}';
	}
}
