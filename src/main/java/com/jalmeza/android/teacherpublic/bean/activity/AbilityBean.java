/*
 * Holds one ability node, an id and a title, plus a list of child nodes of the same type, so a
 * whole ability tree hangs from its top nodes; getChoseBean5 in ActivityLibraryChoseBean walks
 * that tree through getChildren.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class AbilityBean extends Base{
    private int ability_id;
    private String title;

    /**
     * The children part goes through the list's toString, which calls toString on each child, so
     * the whole subtree is printed.
     */
    @Override
    public String toString() {
        return "AbilityBean{" +
                "ability_id=" + ability_id +
                ", title='" + title + '\'' +
                ", children=" + children +
                '}';
    }

    public int getAbility_id() {
        return ability_id;
    }

    public void setAbility_id(int ability_id) {
        this.ability_id = ability_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AbilityBean> getChildren() {
        return children;
    }

    public void setChildren(List<AbilityBean> children) {
        this.children = children;
    }

    private List<AbilityBean> children;


}
