/*
 * Holds one notice as a serializable bean: its id, type, title, the confirmation level it
 * requires, its add time, and the confirming parent's name, image, confirm time and current read
 * status. Everything is plain getters and setters except isConfirm, which decides completion by
 * comparing is_read against required_sign.
 */
package com.jalmeza.android.teacherpublic.bean.notice;

import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.io.Serializable;

public class NoticeBean extends BaseBean implements Serializable {

    /**
     * Three feedback levels ordered 1 < 2 < 3. If these are the values required_sign and is_read
     * hold, isConfirm's >= test depends on that order, so renumbering them would change which
     * notices count as confirmed.
     */
    public static final int feed_back_only_read = 1;
    public static final int feed_back_read_confirm = 2;
    public static final int feed_back_sign_confirm = 3;

    private int notice_id;
    private int notice_type;
    private String title;
    /**
     * The level a notice requires; isConfirm treats any is_read at or above it as done, so a value
     * of 0 makes a notice confirmed even when is_read is 0.
     */
    private int required_sign;
    private int add_time;

    /**
     * 确认人的头像
     */
    private String confirm_img;

    /**
     * 确认时间
     */
    private int confirm_time;

    /**
     * 通知的确认状态
     */
    private int is_read;

    private String parent_name;

    public String getConfirm_img() {
        return confirm_img;
    }

    public int getConfirm_time() {
        return confirm_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getParent_name() {
        return parent_name;
    }

    public int getNotice_id() {
        return notice_id;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public String getTitle() {
        return title;
    }

    public int getRequired_sign() {
        return required_sign;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRequired_sign(int required_sign) {
        this.required_sign = required_sign;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setConfirm_img(String confirm_img) {
        this.confirm_img = confirm_img;
    }

    public void setConfirm_time(int confirm_time) {
        this.confirm_time = confirm_time;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    /**
     * 是否已达到通知要求的确认状态
     */
    public boolean isConfirm() {
        // True once the required status is reached. A status past the required one, such as is_read 3
        // against required_sign 2, also counts as confirmed.
        return is_read >= required_sign;
    }
}
