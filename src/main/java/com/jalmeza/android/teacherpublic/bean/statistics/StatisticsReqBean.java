/*
 * Bundles the parameters for a statistics request (child, class, semester and year values, the
 * selected ActivityBean and the index of the current statistics tab) so they can travel between
 * Android components as one Parcelable. The nested ActivityBean is written with writeParcelable
 * and read back with readParcelable, so its own field order stays inside its own methods. Writing
 * and reading follow the same sequence, with index last.
 */
package com.jalmeza.android.teacherpublic.bean.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function 发出请求需要的数据
 **/
public class StatisticsReqBean implements Parcelable {
    private String child_id;
    private String class_id;
    private String semsterId;
    private String year;
    //请求项
    private ActivityBean reqIdBean;
    //当前统计tab 下标
    private int index;

    /**
     * The constructor's parameter order differs from the parcel order; only the write and read
     * sequences have to agree.
     */
    public StatisticsReqBean(int index, String child_id, String class_id, String semsterId, String year, ActivityBean reqIdBean) {
        this.index = index;
        this.child_id = child_id;
        this.class_id = class_id;
        this.semsterId = semsterId;
        this.year = year;
        this.reqIdBean = reqIdBean;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSemsterId() {
        return semsterId;
    }

    public void setSemsterId(String semsterId) {
        this.semsterId = semsterId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public ActivityBean getReqIdBean() {
        return reqIdBean;
    }

    public void setReqIdBean(ActivityBean reqIdBean) {
        this.reqIdBean = reqIdBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.child_id);
        dest.writeString(this.class_id);
        dest.writeString(this.semsterId);
        dest.writeString(this.year);
        // writeParcelable records the class name before the fields, so a null reqIdBean
        // round-trips as null.
        dest.writeParcelable(this.reqIdBean, flags);
        dest.writeInt(this.index);
    }

    /**
     * Leaves every String and reqIdBean null and index at 0.
     */
    public StatisticsReqBean() {
    }

    protected StatisticsReqBean(Parcel in) {
        this.child_id = in.readString();
        this.class_id = in.readString();
        this.semsterId = in.readString();
        this.year = in.readString();
        // Passing ActivityBean's class loader lets readParcelable resolve the class named in the
        // parcel and find its CREATOR.
        this.reqIdBean = in.readParcelable(ActivityBean.class.getClassLoader());
        // Read last because writeToParcel writes index last.
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<StatisticsReqBean> CREATOR = new Parcelable.Creator<StatisticsReqBean>() {
        @Override
        public StatisticsReqBean createFromParcel(Parcel source) {
            return new StatisticsReqBean(source);
        }

        @Override
        public StatisticsReqBean[] newArray(int size) {
            return new StatisticsReqBean[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
