/*
 * Describes one child with profile, contact, evaluation and class fields, and lets it travel
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle the
 * same fields in the same order, and CREATOR is the hook the platform uses to rebuild instances
 * from a Parcel. The static getSortAgeRangeList reorders a list of children by age and fills in
 * each child's age_range text from its age, using two string resources read from the given
 * Context; isBoy interprets the gender code.
 */
package com.jalmeza.android.teacherpublic.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationReportItemBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChildInfoBean extends Base implements Parcelable {
    private String child_id;
    private String name;
    /**
     * Selection flag with a setter; like the other booleans it is parcelled as one byte.
     */
    private boolean choosed;
    private String age_text;
    private String head;
    private String nickname;
    private String english_name;
    private int gender;
    private int birthday;
    private int admission_date;
    private List<ParentBean> contact;
    private boolean arrearage;
    /**
     * Written by getSortAgeRangeList; it is parcelled like the other fields, so a computed range
     * survives being passed through a Parcel.
     */
    private String age_range;
    private boolean enable;
    private String evaluation_records_id;
    private List<EvaluationReportItemBean> reports;
    private String class_id;
    private String ability;
    private int is_recorded;
    private int is_t5;
    private boolean choseAll;
    private int ability_id;
    private int state;
    private int status;
    private String id;
    /**
     * Fractional age; getSortAgeRangeList sorts on it and truncates it toward zero to choose the
     * range bucket.
     */
    private float age;
    /**
     * Has a setter and is parcelled, but no getter in this class reads it.
     */
    private int age_integer;
    private String score;
    private String nationality;
    private String nation;
    private String nativeplace;

    public String getChild_id() {
        return child_id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public int getGender() {
        return gender;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getAdmission_date() {
        return admission_date;
    }

    public List<ParentBean> getContact() {
        return contact;
    }

    public boolean isArrearage() {
        return arrearage;
    }

    public String getAge_range() {
        return age_range;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getEvaluation_records_id() {
        return evaluation_records_id;
    }

    public List<EvaluationReportItemBean> getReports() {
        return reports;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getAbility() {
        return ability;
    }

    public int getIs_recorded() {
        return is_recorded;
    }

    public int getIs_t5() {
        return is_t5;
    }

    public boolean isChoseAll() {
        return choseAll;
    }

    public int getAbility_id() {
        return ability_id;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public float getAge() {
        return age;
    }

    public String getScore() {
        return score;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNation() {
        return nation;
    }

    public String getNativeplace() {
        return nativeplace;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setAge_text(String age_text) {
        this.age_text = age_text;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setChoseAll(boolean choseAll) {
        this.choseAll = choseAll;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAge(float age) {
        this.age = age;
    }

    public void setAge_integer(int age_integer) {
        this.age_integer = age_integer;
    }

    public ChildInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no names,
     * so adding, removing or moving a field on one side but not the other shifts every later
     * value. Booleans come back from a byte where any non-zero value means true.
     */
    protected ChildInfoBean(Parcel in) {
        this.child_id = in.readString();
        this.name = in.readString();
        this.choosed = in.readByte() != 0;
        this.age_text = in.readString();
        this.head = in.readString();
        this.nickname = in.readString();
        this.english_name = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readInt();
        this.admission_date = in.readInt();
        // Both lists are filled into new ArrayList objects, so the rebuilt child holds its own
        // list instances, with elements loaded through the element class's class loader.
        this.contact = new ArrayList<ParentBean>();
        in.readList(this.contact, ParentBean.class.getClassLoader());
        this.arrearage = in.readByte() != 0;
        this.age_range = in.readString();
        this.enable = in.readByte() != 0;
        this.evaluation_records_id = in.readString();
        this.reports = new ArrayList<EvaluationReportItemBean>();
        in.readList(this.reports, EvaluationReportItemBean.class.getClassLoader());
        this.class_id = in.readString();
        this.ability = in.readString();
        this.is_recorded = in.readInt();
        this.is_t5 = in.readInt();
        this.choseAll = in.readByte() != 0;
        this.ability_id = in.readInt();
        this.state = in.readInt();
        this.status = in.readInt();
        this.id = in.readString();
        this.age = in.readFloat();
        this.age_integer = in.readInt();
        this.score = in.readString();
        this.nationality = in.readString();
        this.nation = in.readString();
        this.nativeplace = in.readString();
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the Parcel layout that the protected constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.child_id);
        dest.writeString(this.name);
        dest.writeByte(this.choosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.age_text);
        dest.writeString(this.head);
        dest.writeString(this.nickname);
        dest.writeString(this.english_name);
        dest.writeInt(this.gender);
        dest.writeInt(this.birthday);
        dest.writeInt(this.admission_date);
        dest.writeList(this.contact);
        dest.writeByte(this.arrearage ? (byte) 1 : (byte) 0);
        dest.writeString(this.age_range);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.evaluation_records_id);
        dest.writeList(this.reports);
        dest.writeString(this.class_id);
        dest.writeString(this.ability);
        dest.writeInt(this.is_recorded);
        dest.writeInt(this.is_t5);
        dest.writeByte(this.choseAll ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ability_id);
        dest.writeInt(this.state);
        dest.writeInt(this.status);
        dest.writeString(this.id);
        dest.writeFloat(this.age);
        dest.writeInt(this.age_integer);
        dest.writeString(this.score);
        dest.writeString(this.nationality);
        dest.writeString(this.nation);
        dest.writeString(this.nativeplace);
    }

    /**
     * Android looks up this static field by name to recreate ChildInfoBean objects from a Parcel;
     * newArray supplies typed arrays when arrays of children are parcelled.
     */
    public static final Creator<ChildInfoBean> CREATOR = new Creator<ChildInfoBean>() {
        @Override
        public ChildInfoBean createFromParcel(Parcel source) {
            return new ChildInfoBean(source);
        }

        @Override
        public ChildInfoBean[] newArray(int size) {
            return new ChildInfoBean[size];
        }
    };

/**
 * Only gender code 1 counts as a boy; 0, the unset default, and every other value return false.
 */
public boolean isBoy() {
    return gender == 1;
}

/**
 * Sorts the list in place by age, youngest first, and gives every child its age range
 * ("0-1岁" … "7-8岁", or the others text). Returns the same list.
 */
public static List<ChildInfoBean> getSortAgeRangeList(Context ctx, List<ChildInfoBean> result) {
    // Sorting happens in place on the caller's list, ascending by age, so the caller sees the new
    // order even without using the return value; a null list throws from Collections.sort, while
    // an empty list comes back unchanged.
    Collections.sort(result, new Comparator<ChildInfoBean>() {
        @Override
        public int compare(ChildInfoBean o1, ChildInfoBean o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            return Float.compare(o1.getAge(), o2.getAge());
        }
    });
    // Both labels are fetched once before the loop: yearStr is appended after the numeric range,
    // and others replaces the whole range text.
    final String yearStr = ctx.getResources().getString(R.string.common_str_age_year);
    final String others = ctx.getResources().getString(R.string.common_str_others_age_range);
    for (ChildInfoBean child : result) {
        // Null entries get no range and the loop moves on.
        if (child == null) {
            continue;
        }
        // The cast truncates toward zero: age 3.7 gives 3 and the label 3-4 followed by yearStr,
        // age 8.0 gives 8 and takes the others text, and age -0.5 gives 0 and so lands in the 0-1
        // bucket, while -1.0 gives -1 and takes others.
        int age = (int) child.getAge();
        StringBuilder range = new StringBuilder();
        if (0 <= age && age < 8) {
            range.append(age).append('-').append(age + 1).append(yearStr);
        } else {
            range.append(others);
        }
        child.setAge_range(range.toString());
    }
    return result;
}
}
