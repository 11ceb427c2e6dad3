/*
 * A response container that holds a DataBean of plan entries split into personal and group lists,
 * plus flat lists of child records and categories. Every field is a plain reference with no
 * default, so any list may be null when it is absent.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.teach.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;

import java.util.List;

public class MengTaiResult extends Base{


    /**
     * Plan entries grouped by owner; both groupings use the nested PersonalBean shape.
     */
    private DataBean data;
    private List<ChildInfoBean> personal_child_list;
    private List<CategoryItem> personal_category_list;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<ChildInfoBean> getPersonal_child_list() {
        return personal_child_list;
    }

    public void setPersonal_child_list(List<ChildInfoBean> personal_child_list) {
        this.personal_child_list = personal_child_list;
    }

    public List<CategoryItem> getPersonal_category_list() {
        return personal_category_list;
    }

    public void setPersonal_category_list(List<CategoryItem> personal_category_list) {
        this.personal_category_list = personal_category_list;
    }

    public static class DataBean {

        /**
         * personal and group share the PersonalBean type, so code that reads one list can read the
         * other in the same way.
         */
        private List<PersonalBean> personal;
        private List<PersonalBean> group;

        public List<PersonalBean> getPersonal() {
            return personal;
        }

        public void setPersonal(List<PersonalBean> personal) {
            this.personal = personal;
        }

        public List<PersonalBean> getGroup() {
            return group;
        }

        public void setGroup(List<PersonalBean> group) {
            this.group = group;
        }

        public static class PersonalBean {

            /**
             * Each entry pairs a name and head string with a list of TeachPlanBean and the ids of
             * the children it concerns.
             */
            private String name;
            private String head;
            private List<TeachPlanBean> list;
            /**
             * Only ids are kept here; the full child records sit in the outer personal_child_list
             * and can be matched to these entries only by id.
             */
            private String[] child_id;

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String[] getChild_id() {
                return child_id;
            }

            public void setChild_id(String[] child_id) {
                this.child_id = child_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TeachPlanBean> getList() {
                return list;
            }

            public void setList(List<TeachPlanBean> list) {
                this.list = list;
            }


        }
    }
}
