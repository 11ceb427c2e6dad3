/*
 * Holds one media resource as a type code plus a main URL and a second URL; both URLs default to
 * empty strings rather than null. isVideo and isImg compare the type code against the four
 * constants, and a new item counts as an image because its type starts at the image code.
 */
package com.jalmeza.android.teacherpublic.bean.category;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 描述:媒体项目Bean
 */

public class MediaItemBean extends Base {
    /**
     * res_type : 0
     * res_url :
     * res_converurl :
     */

    /**当前多媒体数据类型:图片*/
    public static final int res_type_img=0;
    /**当前多媒体数据类型:视频*/
    public static final int res_type_video=1;
    /**当前多媒体数据类型:音频*/
    public static final int res_type_radio=2;
    /**当前多媒体数据类型:文本*/
    public static final int res_type_txt=3;

    /**
     * Starts at the image code, so isImg is true until a type is set.
     */
    private int res_type=res_type_img;
    private String res_url ="";
    private String res_converurl ="";

    /**
     * Only an exact match on the video code returns true; audio and text items return false here
     * and from isImg.
     */
    public boolean isVideo(){
        return getRes_type() == res_type_video;
    }

    public boolean isImg(){
        return getRes_type() == res_type_img;
    }


    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public void setRes_converurl(String res_converurl) {
        this.res_converurl = res_converurl;
    }

    public String getRes_ConverUrl(){
        return res_converurl;
    }


    @Override
    public String toString() {
        return "MediaItemBean{" +
                "res_type=" + res_type +
                ", res_url='" + res_url + '\'' +
                ", res_converurl='" + res_converurl + '\'' +
                '}';
    }
}
