/*
 * Represents a class the teacher can pick, with its id, name, tag, image, garden and attribute
 * fields, plus a checked flag for selection. Identity rests on class_id alone: equals and hashCode
 * both use it, so two instances with different names or checked states count as the same element
 * in a HashSet or in List.contains and indexOf.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ClassItemBean extends Base {
    private int class_id;
    private boolean mongTaiSorri;
    private String name;
    private String tag_id;
    private boolean checked;
    private String img;
    private int garden_id;
    private String class_attribute_name;
    private int class_attribute_id;
    private String position_name;

    public int getClass_id() {
        return class_id;
    }

    public boolean isMongTaiSorri() {
        return mongTaiSorri;
    }

    public String getName() {
        return name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getImg() {
        return img;
    }

    public int getGarden_id() {
        return garden_id;
    }

    public String getClass_attribute_name() {
        return class_attribute_name;
    }

    public int getClass_attribute_id() {
        return class_attribute_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    public void setClass_attribute_id(int class_attribute_id) {
        this.class_attribute_id = class_attribute_id;
    }

    //只要班级id相同则为同一个班级
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false, and an instance of a subclass
        // with the same class_id compares equal.
        return o instanceof ClassItemBean && this.class_id == ((ClassItemBean) o).class_id;
    }

    @Override
    public int hashCode() {
        // Using the id itself as the hash keeps hashCode consistent with equals.
        return class_id;
    }

    /** The label the wheel pickers show. */
    @Override
    public String toString() {
        // Returns null when no name was set.
        return name;
    }
}
