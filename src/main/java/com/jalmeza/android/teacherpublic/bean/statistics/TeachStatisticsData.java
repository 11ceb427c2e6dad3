/*
 * Holds a teacher's teaching statistics in three parts: class counts (total, boys, girls) in
 * ClassInfoBean, the current-semester child's note and observation counts in ChildInfo, and a list
 * of ActivityBean domain entries. The nested types are static and extend Base, like the outer
 * class. Every member is a plain getter or setter, and no value is derived from another.
 */
package com.jalmeza.android.teacherpublic.bean.statistics;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.ArrayList;

/**
 * function 教师教学统计分析数据
 **/
public class TeachStatisticsData extends Base {
    //班级信息
    private ClassInfoBean class_info;
    //当前学期儿童信息
    private ChildInfo child_info;
    //领域数据
    private ArrayList<ActivityBean> activity;

    public ChildInfo getChild_info() {
        return child_info;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, or null if it was never set.
     */
    public ArrayList<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<ActivityBean> activity) {
        this.activity = activity;
    }

    public ClassInfoBean getClass_info() {
        return class_info;
    }

    public void setClass_info(ClassInfoBean class_info) {
        this.class_info = class_info;
    }

    public void setChild_info(ChildInfo child_info) {
        this.child_info = child_info;
    }

    /**
     * Both counts are ints that default to 0, so a zero cannot tell a missing value apart from a
     * real zero.
     */
    public static class ChildInfo extends Base {
        private int note_count;
        private int observation_count;

        public int getObservation_count() {
            return observation_count;
        }

        public void setObservation_count(int observation_count) {
            this.observation_count = observation_count;
        }

        public int getNote_count() {
            return note_count;
        }

        public void setNote_count(int note_count) {
            this.note_count = note_count;
        }
    }

    /**
     * total is stored separately from boys and girls; nothing here checks that it equals their
     * sum.
     */
    public static class ClassInfoBean extends Base {
        private int total;
        private int boys;
        private int girls;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getBoys() {
            return boys;
        }

        public void setBoys(int boys) {
            this.boys = boys;
        }

        public int getGirls() {
            return girls;
        }

        public void setGirls(int girls) {
            this.girls = girls;
        }
    }

    @Override
    public String toString() {
        // activity prints through ArrayList's toString, which calls ActivityBean.toString for each
        // element.
        return "TeachStatisticsData{" +
                "class_info=" + class_info +
                ", child_info=" + child_info +
                ", activity=" + activity +
                '}';
    }
}
