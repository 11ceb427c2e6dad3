/*
 * Holds one typed record entry: an int type with a raw data list, plus optional content, an alone
 * flag, teacher info, a single child or a list of children, and a practice status. Nothing here
 * links type to what data holds or checks which fields are filled.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;

import java.util.List;

public class RecordTypeBean extends Base {
    private String Content;
    private boolean isAlone;

    public NoteBean.TeacherInfoBean getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(NoteBean.TeacherInfoBean userInfo) {
        mUserInfo = userInfo;
    }

    private NoteBean.TeacherInfoBean mUserInfo;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean isAlone() {
        return isAlone;
    }

    public void setAlone(boolean alone) {
        isAlone = alone;
    }

    public List<ChildInfoBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildInfoBean> children) {
        this.children = children;
    }

    private List<ChildInfoBean> children;



    public ChildInfoBean getChild() {
        return child;
    }

    public void setChild(ChildInfoBean child) {
        this.child = child;
    }

    private ChildInfoBean child;

    /**
     * Leaves type 0, data null and every other field at its default.
     */
    public RecordTypeBean(){
    }
    /**
     * data is a raw List, so elements come back as Object and callers must cast them to the
     * element type they stored.
     */
    public RecordTypeBean(int type,List data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    private List data;

    public int getPractice_status() {
        return practice_status;
    }

    public void setPractice_status(int practice_status) {
        this.practice_status = practice_status;
    }

    private int practice_status;
}
