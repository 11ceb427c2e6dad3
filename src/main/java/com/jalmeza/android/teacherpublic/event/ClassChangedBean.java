/*
 * Event payload sent when the class is switched, pairing the checked garden item with the chosen
 * class item. ChildListFragment acts on it only when both items are non-null, and then it reloads
 * from the current class in AppContext rather than from this payload.
 */
package com.jalmeza.android.teacherpublic.event;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;

/**
 * 类说明: 班级的切换的数据传输VO对象
 */
public class ClassChangedBean extends Base {
    /***reserve data**/
    private GardenItemBean checkedGardenItem;
    private ClassItemBean classItemBean;


    /**
     * Both arguments must be non-null for ChildListFragment to react; a null in either makes the
     * event a no-op there.
     */
    public ClassChangedBean(GardenItemBean checkedGardenItem, ClassItemBean classItemBean) {
        this.checkedGardenItem = checkedGardenItem;
        this.classItemBean = classItemBean;
    }

    public GardenItemBean getCheckedGardenItem() {
        return checkedGardenItem;
    }

    public void setCheckedGardenItem(GardenItemBean checkedGardenItem) {
        this.checkedGardenItem = checkedGardenItem;
    }

    public ClassItemBean getClassItemBean() {
        return classItemBean;
    }

    public void setClassItemBean(ClassItemBean classItemBean) {
        this.classItemBean = classItemBean;
    }
}
