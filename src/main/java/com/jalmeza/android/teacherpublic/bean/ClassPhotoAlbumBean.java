/*
 * Holds one photo of an album: type, display URL, origin URL, resource id, add time and a chose
 * flag that the setter toggles for selection, and can be passed through a Parcel. The Parcel
 * constructor and writeToParcel cover all six fields in the same order, and CREATOR is what
 * Android uses to rebuild instances from Parcel data.
 */
package com.jalmeza.android.teacherpublic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassPhotoAlbumBean extends Base implements Parcelable {
    private String type;
    private String url;
    private String origin_url;
    private String user_resource_id;
    private boolean chose;
    private String add_time;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public String getUser_resource_id() {
        return user_resource_id;
    }

    public boolean isChose() {
        return chose;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public ClassPhotoAlbumBean() {
    }

    /**
     * Reading must follow writeToParcel's order, because Parcel values are positional and carry no
     * names; the chose flag is stored as one byte where any non-zero value means true.
     */
    protected ClassPhotoAlbumBean(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.origin_url = in.readString();
        this.user_resource_id = in.readString();
        this.chose = in.readByte() != 0;
        this.add_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.origin_url);
        dest.writeString(this.user_resource_id);
        dest.writeByte(this.chose ? (byte) 1 : (byte) 0);
        dest.writeString(this.add_time);
    }

    public static final Creator<ClassPhotoAlbumBean> CREATOR = new Creator<ClassPhotoAlbumBean>() {
        @Override
        public ClassPhotoAlbumBean createFromParcel(Parcel source) {
            return new ClassPhotoAlbumBean(source);
        }

        @Override
        public ClassPhotoAlbumBean[] newArray(int size) {
            return new ClassPhotoAlbumBean[size];
        }
    };
}
