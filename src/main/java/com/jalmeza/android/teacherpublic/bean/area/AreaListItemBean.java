/*
 * Describes one area in a list: cover_url, vr_url, title, tag_name and description, with its
 * environment entries nested as AreaEnvirmentItemBean, and makes the whole tree Parcelable.
 * writeToParcel and the Parcel constructor must stay mirrored: five strings in the same order,
 * then the list.
 */
package com.jalmeza.android.teacherpublic.bean.area;

import android.os.Parcel;
import android.os.Parcelable;
import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.ArrayList;
import java.util.List;

public class AreaListItemBean extends Base implements Parcelable {
    private String cover_url;
    private String vr_url;
    private String title;
    private String tag_name;
    private String description;
    private List<AreaEnvirmentItemBean> area_environment_list;

    public String getCover_url() {
        return cover_url;
    }

    public String getVr_url() {
        return vr_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getDescription() {
        return description;
    }

    public List<AreaEnvirmentItemBean> getArea_environment_list() {
        return area_environment_list;
    }

    public AreaListItemBean() {
    }

    protected AreaListItemBean(Parcel in) {
        this.cover_url = in.readString();
        this.vr_url = in.readString();
        this.title = in.readString();
        this.tag_name = in.readString();
        this.description = in.readString();
        // The list is created before readList fills it, so after unparcelling the field always
        // refers to a list object rather than null.
        this.area_environment_list = new ArrayList<AreaEnvirmentItemBean>();
        // Passing AreaEnvirmentItemBean's class loader lets the Parcel find that class's CREATOR
        // when it rebuilds each element.
        in.readList(this.area_environment_list, AreaEnvirmentItemBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover_url);
        dest.writeString(this.vr_url);
        dest.writeString(this.title);
        dest.writeString(this.tag_name);
        dest.writeString(this.description);
        // Written last, and therefore read last; any new field has to be added at the same
        // position on both sides.
        dest.writeList(this.area_environment_list);
    }

    public static final Creator<AreaListItemBean> CREATOR = new Creator<AreaListItemBean>() {
        @Override
        public AreaListItemBean createFromParcel(Parcel source) {
            return new AreaListItemBean(source);
        }

        @Override
        public AreaListItemBean[] newArray(int size) {
            return new AreaListItemBean[size];
        }
    };
}
