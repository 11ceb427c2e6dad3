package com.jalmeza.android.teacherpublic.bean;

/**
 * The newest published version (v1/version/detail); empty when the app is up to date.
 */
public class AppNewVersionBean extends Base {
    private int version_code;
    private String title;
    private String content;
    private String url;//下载地址
    private int is_must;//1 强制更新

    public int getVersion_code() {
        return version_code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_must() {
        return is_must;
    }
}
