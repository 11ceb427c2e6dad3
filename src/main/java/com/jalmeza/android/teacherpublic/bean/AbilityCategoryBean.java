/*
 * Serializable data holder that pairs an ability category id and title with one
 * CylindricalGraphData child; it has only getters and setters.
 */
package com.jalmeza.android.teacherpublic.bean;

public class AbilityCategoryBean extends Base {
    private int ability_category_id;
    private String title;
    /**
     * A single object, not a list, and null until it is set.
     */
    private CylindricalGraphData child;

    public int getAbility_category_id() {
        return ability_category_id;
    }

    public void setAbility_category_id(int ability_category_id) {
        this.ability_category_id = ability_category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CylindricalGraphData getChild() {
        return child;
    }

    public void setChild(CylindricalGraphData child) {
        this.child = child;
    }
}
