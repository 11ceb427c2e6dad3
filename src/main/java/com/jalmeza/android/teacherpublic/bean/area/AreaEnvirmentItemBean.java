/*
 * Carries one environment entry of an area: an int area_id, a string id, title, area_name and
 * tag_name. Implementing Parcelable lets it be passed through a Parcel, which is how nested lists
 * of it travel inside AreaListItemBean.
 */
package com.jalmeza.android.teacherpublic.bean.area;

import android.os.Parcel;
import android.os.Parcelable;
import com.jalmeza.android.teacherpublic.bean.Base;

public class AreaEnvirmentItemBean extends Base implements Parcelable {
    private int area_id;
    private String id;
    private String title;
    private String area_name;
    private String tag_name;

    public int getArea_id() {
        return area_id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public AreaEnvirmentItemBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int first, then the
     * four strings. Changing one order without the other would silently swap field values.
     */
    protected AreaEnvirmentItemBean(Parcel in) {
        this.area_id = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.area_name = in.readString();
        this.tag_name = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.area_id);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.area_name);
        dest.writeString(this.tag_name);
    }

    /**
     * Android finds CREATOR by this name to rebuild instances. newArray only allocates an array of
     * the requested size, with every slot null.
     */
    public static final Creator<AreaEnvirmentItemBean> CREATOR = new Creator<AreaEnvirmentItemBean>() {
        @Override
        public AreaEnvirmentItemBean createFromParcel(Parcel source) {
            return new AreaEnvirmentItemBean(source);
        }

        @Override
        public AreaEnvirmentItemBean[] newArray(int size) {
            return new AreaEnvirmentItemBean[size];
        }
    };
}
