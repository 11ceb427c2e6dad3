/*
 * Profile of a user: ids, name, phone, head image, gender, position and role fields, the lists of
 * gardens and positions, and password state. Only user_id, name, head, gender, nickname and
 * has_password have setters, so the other fields stay as parsed. has_password can be set but not
 * read here, while password can be read but not set.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.mgr.PositionBean;
import java.util.List;

public class UserInfo extends Base {
    private String teacher_id;
    private String user_id;
    private String name;
    private String cellphone;
    /**
     * head and head_url are two separate fields, each with its own getter; neither is derived from
     * the other.
     */
    private String head;
    private int gender;
    private String position_name;
    private List<GardenItemBean> garden;
    private String head_url;
    /**
     * position holds a list of PositionBean, while position_name and position_value hold a single
     * name and an int.
     */
    private List<PositionBean> position;
    private String company_id;
    private String roleName;
    private String nickname;
    /**
     * int flag with a setter only; no getter in this class reads it back.
     */
    private int has_password;
    private int position_value;
    private String password;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getHead() {
        return head;
    }

    public int getGender() {
        return gender;
    }

    public String getPosition_name() {
        return position_name;
    }

    public List<GardenItemBean> getGarden() {
        return garden;
    }

    public String getHead_url() {
        return head_url;
    }

    public List<PositionBean> getPosition() {
        return position;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPosition_value() {
        return position_value;
    }

    public String getPassword() {
        return password;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHas_password(int has_password) {
        this.has_password = has_password;
    }
}
