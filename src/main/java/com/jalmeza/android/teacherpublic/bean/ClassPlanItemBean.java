/*
 * Groups teaching plan tasks for one execute_time into four activity lists and provides two static
 * helpers. countItems totals the tasks across a list of these groups, and mergeData folds
 * consecutive groups that share an execute_time into the first of them. TeachPlanBean is one task,
 * with ids, status, title and optional child id and name lists.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

public class ClassPlanItemBean extends Base {
    /**
     * The key used by mergeData; two groups merge only when this value is equal.
     */
    private int execute_time;
    //集体活动
    private List<TeachPlanBean> collective = new ArrayList<>();
    //户外活动
    private List<TeachPlanBean> outdoor = new ArrayList<>();
    //小组活动
    private List<TeachPlanBean> group = new ArrayList<>();
    //个别活动
    private List<TeachPlanBean> personal = new ArrayList<>();

    /**
     * Adds up the sizes of all four lists for every group. For example, one group with 2
     * collective, 1 outdoor and no others plus a second group with 3 personal gives 2 + 1 + 3 = 6.
     */
    public static int countItems(List<ClassPlanItemBean> classPlanBeans) {
        int count = 0;
        // A null or empty input skips the loop and returns 0.
        if (classPlanBeans != null && classPlanBeans.size() > 0) {
            for (ClassPlanItemBean classPlanBean : classPlanBeans) {
                // The lists start empty, so size() is safe unless a setter or deserializer has
                // replaced a list with null.
                count = count + classPlanBean.getCollective().size();
                count = count + classPlanBean.getOutdoor().size();
                count = count + classPlanBean.getGroup().size();
                count = count + classPlanBean.getPersonal().size();
            }
        }
        return count;
    }

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public List<TeachPlanBean> getCollective() {
        return collective;
    }

    public void setCollective(List<TeachPlanBean> collective) {
        this.collective = collective;
    }

    public List<TeachPlanBean> getOutdoor() {
        return outdoor;
    }

    public void setOutdoor(List<TeachPlanBean> outdoor) {
        this.outdoor = outdoor;
    }

    public List<TeachPlanBean> getGroup() {
        return group;
    }

    public void setGroup(List<TeachPlanBean> group) {
        this.group = group;
    }

    public List<TeachPlanBean> getPersonal() {
        return personal;
    }

    public void setPersonal(List<TeachPlanBean> personal) {
        this.personal = personal;
    }

    @Override
    public String toString() {
        return "ClassPlanItemBean{" +
                "execute_time=" + execute_time +
                ", collective=" + collective +
                ", outdoor=" + outdoor +
                ", group=" + group +
                ", personal=" + personal +
                '}';
    }

    /**
     * 处理传过来的数据，并返回
     */
    public static List<ClassPlanItemBean> mergeData(List<ClassPlanItemBean> datas) {
        // A null input gives a new empty list rather than null.
        if (datas == null) {
            return new ArrayList<>();
        }
        //需要处理的的数据
        List<ClassPlanItemBean> redoCollection = new ArrayList<>();
        //最近一个保留下来的数据
        ClassPlanItemBean previous = null;
        // Only adjacent groups are compared. With execute_time values 10, 10, 20 the second group
        // is merged into the first and the result has two groups; with 10, 20, 10 nothing matches
        // its neighbour and all three remain.
        for (int i = 0, size = datas.size(); i < size; i++) {
            ClassPlanItemBean classPLanItem = datas.get(i);
            // Index 0 has nothing before it to merge into, so it always becomes previous; from
            // index 1 on, previous has been set.
            if (i >= 1) {
                GLogger.dSuper("filterData ", "previous: " + previous + "\nclassPLanItem: " + classPLanItem);
                // A run such as 10, 10, 10 folds the second and third groups into the first,
                // because previous is only moved forward when the time changes.
                if (previous.getExecute_time() == classPLanItem.getExecute_time()) {
//合并数据
                    previous.getCollective().addAll(classPLanItem.getCollective());
                    // addAll changes the lists of the kept group in place, so that object in the
                    // caller's list is altered as well.
                    previous.getOutdoor().addAll(classPLanItem.getOutdoor());
                    previous.getGroup().addAll(classPLanItem.getGroup());
                    previous.getPersonal().addAll(classPLanItem.getPersonal());
                    GLogger.dSuper("filterData ", "after add , previous: " + previous);
//添加数据
                    redoCollection.add(classPLanItem);
                    // Skipping the assignment below keeps previous on the surviving group, so
                    // later matches in the same run merge into it too.
                    continue;
                }
            }
            // A group with a new time becomes the merge target for the groups that follow it.
            previous = classPLanItem;
        }
//将多余数据删除，就是不需要数据
        datas.removeAll(redoCollection);
        // Returns the same list object it was given, after removing the merged groups from it, so
        // the caller's list is changed too. removeAll matches by equals, which this class does not
        // override, so only those exact objects are removed.
        return datas;
    }

    /**
     * 教学计划任务
     */
    public static class TeachPlanBean extends Base {

        /**
         * teach_plan_id and the other ids are ints here, while AddTeachPlanResult returns teach
         * plan ids as strings.
         */
        private int teach_plan_id;
        private int child_id;
        private int class_id;
        private int execute_time;
        private int status;
        private String child_name;
        private int lesson_plan_id;
        private int type;
        private String title;
        private int category_id;
        /**
         * child_id_list and child_name_list have no initial value and are null when absent, unlike
         * the outer activity lists.
         */
        private List<Integer> child_id_list;
        private List<String> child_name_list;

        public int getTeach_plan_id() {
            return teach_plan_id;
        }

        public void setTeach_plan_id(int teach_plan_id) {
            this.teach_plan_id = teach_plan_id;
        }

        public int getChild_id() {
            return child_id;
        }

        public void setChild_id(int child_id) {
            this.child_id = child_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getExecute_time() {
            return execute_time;
        }

        public void setExecute_time(int execute_time) {
            this.execute_time = execute_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public int getLesson_plan_id() {
            return lesson_plan_id;
        }

        public void setLesson_plan_id(int lesson_plan_id) {
            this.lesson_plan_id = lesson_plan_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public List<Integer> getChild_id_list() {
            return child_id_list;
        }

        public void setChild_id_list(List<Integer> child_id_list) {
            this.child_id_list = child_id_list;
        }

        public List<String> getChild_name_list() {
            return child_name_list;
        }

        public void setChild_name_list(List<String> child_name_list) {
            this.child_name_list = child_name_list;
        }

        /**
         * Includes every field, so logging a group also shows each task in full.
         */
        @Override
        public String toString() {
            return "TeachPlanBean{" +
                    "teach_plan_id=" + teach_plan_id +
                    ", child_id=" + child_id +
                    ", class_id=" + class_id +
                    ", execute_time=" + execute_time +
                    ", status=" + status +
                    ", child_name='" + child_name + '\'' +
                    ", lesson_plan_id=" + lesson_plan_id +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", category_id=" + category_id +
                    ", child_id_list=" + child_id_list +
                    ", child_name_list=" + child_name_list +
                    '}';
        }
    }


}
