/*
 * Holds a child selection: a list of chosen ChildInfoBean entries plus an int isAllChildren flag.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class ChildChoosedBean extends Base {

    /**
     * Starts at 0 when nothing sets it.
     */
    private int isAllChildren = 0;

    public int getIsAllChildren() {
        return isAllChildren;
    }

    public void setIsAllChildren(int isAllChildren) {
        this.isAllChildren = isAllChildren;
    }

    private List<ChildInfoBean> choosedChildren;

    /**
     * Prints only the chosen list; isAllChildren is left out.
     */
    @Override
    public String toString() {
        return "ChildChoosedBean{" +
                "choosedChildren=" + choosedChildren +
                '}';
    }

    public List<ChildInfoBean> getChoosedChildren() {
        return choosedChildren;
    }

    public void setChoosedChildren(List<ChildInfoBean> choosedChildren) {
        this.choosedChildren = choosedChildren;
    }
}
