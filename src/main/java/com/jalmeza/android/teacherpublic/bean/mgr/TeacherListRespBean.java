package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

/**
 * Wraps a list of TeacherListBean rows; getData returns the stored list, or null.
 */
public class TeacherListRespBean extends Base {
    private List<TeacherListBean> data;

    public List<TeacherListBean> getData() {
        return data;
    }
}
