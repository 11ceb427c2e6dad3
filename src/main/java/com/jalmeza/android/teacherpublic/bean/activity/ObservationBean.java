/*
 * Holds one observation: its ids and title, selection state (chose, choseItemId) and two ItemBean
 * lists, item and options, where each ItemBean is one option with its own chosen flag and selected
 * count. cloneList and clone copy both lists item by item, so changing an ItemBean in a copy
 * leaves the source's items untouched. getBeanByCategoryDetailObservation fills a bean from the
 * string-typed CategoryDetailObservation and parses its numeric fields.
 */
package com.jalmeza.android.teacherpublic.bean.activity;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察记录
 */
public class ObservationBean extends Base implements Cloneable{

    /**
     * Null input gives an empty list. Each element is copied with clone; if clone throws
     * CloneNotSupportedException, the trace is printed and that element is left out, so the result
     * can be shorter than the input.
     */
    public static List<ObservationBean> cloneList(List<ObservationBean> beans) {
        if(beans == null){
            return new ArrayList<>();
        }
        List<ObservationBean> observationBeans = new ArrayList<>(beans.size());
        for(ObservationBean bean:beans){
            try {
                ObservationBean bean1 = bean.clone();
                observationBeans.add(bean1);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return observationBeans;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public List<ItemBean> getOptions() {
        return options;
    }

    public void setOptions(List<ItemBean> options) {
        this.options = options;
    }

    /**
     * Selection state kept alongside the observation data; nothing here ties choseItemId to an
     * entry in item or options.
     */
    private int choseItemId;
    private boolean chose;
    private int observation_id;

    public int getChoseItemId() {
        return choseItemId;
    }

    public void setChoseItemId(int choseItemId) {
        this.choseItemId = choseItemId;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public int getObservation_id() {
        return observation_id;
    }

    public void setObservation_id(int observation_id) {
        this.observation_id = observation_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTeach_area_id() {
        return teach_area_id;
    }

    public void setTeach_area_id(int teach_area_id) {
        this.teach_area_id = teach_area_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    /**
     * One option of an observation. Its clone does not call super.clone and builds a fresh object
     * by hand instead.
     */
    public static class ItemBean extends Base implements Cloneable{

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        //选中了几个
        private int selected;
        private String item;

        /**
         * Reads and writes the same selected field as getSelected and setSelected, so the two
         * pairs can be used interchangeably.
         */
        public int getSelect() {
            return selected;
        }

        public void setSelect(int select) {
            this.selected = select;
        }



        //选中
        private boolean chose;
        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }

        private int observation_item_id;
        private int observation_id;
        private String content;
        private int is_standard;
        private int sort;

        public int getObservation_item_id() {
            return observation_item_id;
        }

        public void setObservation_item_id(int observation_item_id) {
            this.observation_item_id = observation_item_id;
        }

        public int getObservation_id() {
            return observation_id;
        }

        public void setObservation_id(int observation_id) {
            this.observation_id = observation_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_standard() {
            return is_standard;
        }

        public void setIs_standard(int is_standard) {
            this.is_standard = is_standard;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Copies every field declared in ItemBean through its setters, so the copy shares only the
         * immutable String references with the original. It is protected, but getList can still
         * reach it because both are in the same package.
         */
        @Override
        protected Object clone() {
            ItemBean itemBean = new ItemBean();
            itemBean.setChose(this.chose);
            itemBean.setContent(this.content);
            itemBean.setIs_standard(this.is_standard);
            itemBean.setObservation_id(this.observation_id);
            itemBean.setObservation_item_id(this.observation_item_id);
            itemBean.setSelect(this.selected);
            itemBean.setSort(this.sort);
            itemBean.setItem(this.item);
            return itemBean;
        }

        @Override
        public String toString() {
            return "ItemBean{" +
                    "observation_item_id=" + observation_item_id +
                    ", observation_id=" + observation_id +
                    ", content='" + content + '\'' +
                    ", is_standard=" + is_standard +
                    ", sort=" + sort +
                    ", chose=" + chose +
                    ", selected=" + selected +
                    '}';
        }
    }
    /**
     * super.clone copies each field, so the two beans would first share the same item and options
     * lists. Replacing those lists with getList copies means that setting chose or selected on a
     * copy's item does not change the original. A null list stays null in the copy.
     */
    @Override
    protected ObservationBean clone() throws CloneNotSupportedException {
        ObservationBean clone = (ObservationBean) super.clone();
        if(options != null){
            clone.options = getList(options);
        }
        if(item != null){
            clone.item = getList(item);
        }
        return clone;
    }
    /**
     * Returns a new list of the same length and order, with each ItemBean replaced by its clone; a
     * null element would throw NullPointerException.
     */
    private List<ItemBean> getList(List<ItemBean> dataBeans) throws CloneNotSupportedException {
        List<ItemBean> list = new ArrayList<>(dataBeans.size());
        for (ItemBean bean:dataBeans){
            list.add((ItemBean)bean.clone());
        }
        return list;
    }

    /**
     * Overwrites only observation_id, title and item; observation, options, chose, choseItemId and
     * the other fields keep their old values. Each id string goes through Integer.parseInt, so a
     * null or non-numeric value throws NumberFormatException and can leave the bean partly
     * updated.
     */
    public void getBeanByCategoryDetailObservation(CategoryDetailObservation observation){
        setObservation_id(Integer.parseInt(observation.getObservation_id()));
        // The source's observation text goes into title, not into the observation field.
        setTitle(observation.getObservation());
        List<ItemBean> beans = new ArrayList<>();
        // The new list is installed before it is filled, so a source with no items still leaves
        // item as an empty list rather than null.
        setItem(beans);
        if(observation.getObservation_item() != null && !observation.getObservation_item().isEmpty()){
            int size = observation.getObservation_item().size();
            for (int i = 0; i < size; i++) {
                CategoryDetailObservationItem item = observation.getObservation_item().get(i);
                ItemBean itemBean = new ItemBean();
                itemBean.setSort(Integer.parseInt(item.getSort()));
                itemBean.setObservation_item_id(Integer.parseInt(item.getObservation_item_id()));
                itemBean.setIs_standard(Integer.parseInt(item.getIs_standard()));
                itemBean.setObservation_id(Integer.parseInt(item.getObservation_id()));

                // The source item's text goes into content, and the ItemBean item field stays
                // null.
                itemBean.setContent(item.getItem());
                beans.add(itemBean);
            }
        }
    }

    @Override
    public String toString() {
        return "ObservationBean{" +
                "observation_id=" + observation_id +
                ", title='" + title + '\'' +
                ", teach_area_id=" + teach_area_id +
                ", source=" + source +
                ", item=" + item +
                ", chose=" + chose +
                ", choseItemId=" + choseItemId +
                ", options=" + options +
                '}';
    }

    private String observation;
    private String title;
    private int child_id;
    private int teach_area_id;
    private int source;
    private List<ItemBean> item;
    private List<ItemBean> options;

}
