/*
 * Holds one domain statistic (category id, name, count and percent) and can be passed between
 * Android components as a Parcelable. The three constructors each fill a subset of the fields and
 * leave the rest at null or 0. Equality depends only on ability_category_id, so two beans with
 * different names or counts but the same id are equal. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.jalmeza.android.teacherpublic.bean.statistics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * function 领域数据
 **/
public class ActivityBean implements Parcelable {
    private String ability_category_id;
    private String name;
    private int cnt;//条数
    private float percent;


    /**
     * Leaves percent at 0 and ability_category_id null, so a bean built here equals any other bean
     * whose id is also null.
     */
    public ActivityBean(int cnt, String name) {
        this.cnt = cnt;
        this.name = name;
    }

    public ActivityBean(int cnt, float percent, String name) {
        this.cnt = cnt;
        this.percent = percent;
        this.name = name;
    }

    public ActivityBean(int cnt, float percent, String name, String ability_category_id) {
        this.cnt = cnt;
        this.percent = percent;
        this.name = name;
        this.ability_category_id = ability_category_id;
    }

    public String getAbility_category_id() {
        return ability_category_id;
    }

    public void setAbility_category_id(String ability_category_id) {
        this.ability_category_id = ability_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public ActivityBean() {
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ActivityBean)) return false;
        // TextUtils.equals treats two null ids as equal. For example, new ActivityBean(3, "a")
        // equals new ActivityBean(5, "b") because both ids are null.
        return TextUtils.equals(ability_category_id, ((ActivityBean) obj).ability_category_id);
    }

    @Override
    public String toString() {
        return "ActivityBean{" +
                "ability_category_id='" + ability_category_id + '\'' +
                ", name='" + name + '\'' +
                ", cnt=" + cnt +
                ", percent=" + percent +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, name, cnt, percent) must match the reads in the Parcel constructor;
        // a mismatch shifts every later value.
        dest.writeString(this.ability_category_id);
        dest.writeString(this.name);
        dest.writeInt(this.cnt);
        dest.writeFloat(this.percent);
    }

    protected ActivityBean(Parcel in) {
        this.ability_category_id = in.readString();
        this.name = in.readString();
        this.cnt = in.readInt();
        this.percent = in.readFloat();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single beans and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ActivityBean> CREATOR = new Parcelable.Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };
}
