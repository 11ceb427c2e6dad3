/*
 * Response to an upload, holding a url string and a key string.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ImageUploadResult extends Base {
    private String url;
    private String key;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
