/*
 * Holds four strings describing a publisher: a name, a role name, content and a head URL. It can
 * be created empty and filled through setters, or built in one step with the four-argument
 * constructor. No field has a default, so unset values stay null.
 */
package com.jalmeza.android.teacherpublic.bean;

public class RefInfoBean extends Base {
    private String publisher_name;
    private String publisher_role_name;//发布者角色如老师
    private String publisher_content;
    private String publich_head_url;

    public RefInfoBean() {
    }

    /**
     * Arguments are taken in the order name, role name, content, head URL; all four are Strings,
     * so swapping two of them still compiles.
     */
    public RefInfoBean(String publisher_name, String publisher_role_name, String publisher_content, String publich_head_url) {
        this.publisher_name = publisher_name;
        this.publisher_role_name = publisher_role_name;
        this.publisher_content = publisher_content;
        this.publich_head_url = publich_head_url;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_role_name() {
        return publisher_role_name;
    }

    public void setPublisher_role_name(String publisher_role_name) {
        this.publisher_role_name = publisher_role_name;
    }

    public String getPublisher_content() {
        return publisher_content;
    }

    public void setPublisher_content(String publisher_content) {
        this.publisher_content = publisher_content;
    }

    public String getPublich_head_url() {
        return publich_head_url;
    }

    public void setPublich_head_url(String publich_head_url) {
        this.publich_head_url = publich_head_url;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so a null prints as 'null' and an empty string
        // as ''.
        return "RefInfoBean{" +
                "publisher_name='" + publisher_name + '\'' +
                ", publisher_role_name='" + publisher_role_name + '\'' +
                ", publisher_content='" + publisher_content + '\'' +
                ", publich_head_url='" + publich_head_url + '\'' +
                '}';
    }
}
