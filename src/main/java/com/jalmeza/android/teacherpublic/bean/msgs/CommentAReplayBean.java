/*
 * Describes one message item: a MsgBody payload, a title, the publisher's name, head and nickname,
 * an add time, a revoke value, a read flag, and int ids for a moment and for the message itself.
 * It holds data only, and every getter and setter passes values straight through. toString prints
 * every field and shows body through its own toString.
 */
package com.jalmeza.android.teacherpublic.bean.msgs;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CommentAReplayBean extends Base {
    private MsgBody body;

    private String title;

    private String publisher_name;

    private String publisher_head;

    private String publisher_nickname;

    private String add_time;

    /**
     * Stored as a String with no fixed set of accepted values in this class, so any check against
     * it is a string comparison.
     */
    private String revoke;

    /**
     * This is an int, so an unset read state cannot be told apart from a stored 0.
     */
    private int is_read;

    /**
     * Both ids default to 0 when absent, so 0 cannot be told apart from a missing id.
     */
    private int moment_id;

    private int message_id;

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_head() {
        return publisher_head;
    }

    public void setPublisher_head(String publisher_head) {
        this.publisher_head = publisher_head;
    }

    public String getPublisher_nickname() {
        return publisher_nickname;
    }

    public void setPublisher_nickname(String publisher_nickname) {
        this.publisher_nickname = publisher_nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRevoke() {
        return revoke;
    }

    public void setRevoke(String revoke) {
        this.revoke = revoke;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    @Override
    public String toString() {
        return "CommentAReplayBean{" +
                "body=" + body +
                ", title='" + title + '\'' +
                ", publisher_name='" + publisher_name + '\'' +
                ", publisher_head='" + publisher_head + '\'' +
                ", publisher_nickname='" + publisher_nickname + '\'' +
                ", add_time='" + add_time + '\'' +
                ", revoke='" + revoke + '\'' +
                ", is_read=" + is_read +
                ", moment_id=" + moment_id +
                ", message_id=" + message_id +
                '}';
    }
}
