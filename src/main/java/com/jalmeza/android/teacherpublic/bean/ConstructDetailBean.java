/*
 * Holds a construction-detail response: flags for the logged-in teacher and the recording mode, a
 * ChildDataBean with child counts and per-child entries, and an IndivInfoBean describing an area
 * with its resource items. The nested classes are plain static holders, so each can be built and
 * filled on its own. Every reference field stays null until its setter runs, and the int fields
 * default to 0, which for is_recorded means no construction needed.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.activity.ActivityDetailBean;

import java.util.List;

public class ConstructDetailBean extends Base{

    //当前登陆的老师是否是大班教师:1是，0否
    private int is_t5;

    //建构次数1未来进行一进一出 2 大班建构 0：无需建构
    private int is_recorded;

    /**
     * Child counts and entries; no code here checks recorded_child against total_child or the size
     * of info, so their relation is whatever the data supplies.
     */
    private ChildDataBean child_data;
    private IndivInfoBean indiv_info;

    public int getIs_t5() {
        return is_t5;
    }

    public void setIs_t5(int is_t5) {
        this.is_t5 = is_t5;
    }

    public int getIs_recorded() {
        return is_recorded;
    }

    public void setIs_recorded(int is_recorded) {
        this.is_recorded = is_recorded;
    }

    public ChildDataBean getChild_data() {
        return child_data;
    }

    public void setChild_data(ChildDataBean child_data) {
        this.child_data = child_data;
    }

    public IndivInfoBean getIndiv_info() {
        return indiv_info;
    }

    public void setIndiv_info(IndivInfoBean indiv_info) {
        this.indiv_info = indiv_info;
    }

    /**
     * Static nested, so it needs no outer instance and can be filled directly from the child_data
     * part of the response.
     */
    public static class ChildDataBean {
        private int total_child;  //总人数
        private int recorded_child; //已经建构的人数
        private List<ChildInfoBean> info;

        public int getTotal_child() {
            return total_child;
        }

        public void setTotal_child(int total_child) {
            this.total_child = total_child;
        }

        public int getRecorded_child() {
            return recorded_child;
        }

        public void setRecorded_child(int recorded_child) {
            this.recorded_child = recorded_child;
        }

        public List<ChildInfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<ChildInfoBean> info) {
            this.info = info;
        }

    }

    /**
     * Area record; the javadoc below lists example field values, not defaults, since every field
     * starts at 0 or null.
     */
    public static class IndivInfoBean {

        /**
         * teach_area_id : 1
         * title : 区域的名称 叫做木头人
         * code : 345678
         * description : 个别描述个别描述个别描述个别描述个别描述个别描述个别描述
         * type : 1
         * sort : 1
         */

        private int teach_area_id;
        private String title;
        private String code;
        private String description;
        private int type;
        private int sort;
        /**
         * Items reuse ActivityDetailBean.DetailItemBean, so a change to that type changes the
         * shape of this list too.
         */
        private List<ActivityDetailBean.DetailItemBean> resource;

        public int getTeach_area_id() {
            return teach_area_id;
        }

        public void setTeach_area_id(int teach_area_id) {
            this.teach_area_id = teach_area_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<ActivityDetailBean.DetailItemBean> getResource() {
            return resource;
        }

        public void setResource(List<ActivityDetailBean.DetailItemBean> resource) {
            this.resource = resource;
        }

    }
}
