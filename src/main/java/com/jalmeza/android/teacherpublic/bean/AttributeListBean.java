/*
 * Holds one option of a two-level class-attribute choice: a label, an int value, and a list of
 * ChildBean second-level options, each with its own label and value. Both levels return their
 * label from toString, so any widget that renders items through toString shows the label, or null
 * when none was parsed.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class AttributeListBean extends Base {
    private String label;
    private int value;
    private List<ChildBean> child;

    public String getLabel() {
        return label;
    }

    /**
     * The first wheel of the class-attribute picker shows the label.
     */
    @Override
    public String toString() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean extends Base {
        private String label;
        private int value;

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }

    /**
     * The wheel shows the label.
     */
    @Override
    public String toString() {
        return label;
    }
    }
}
