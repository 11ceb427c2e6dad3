/*
 * Holds one selectable answer of an observation, linked to its parent through observation_id. It
 * carries its sort order and standard flag as Strings, and its selection state as an int.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryDetailObservationItem extends Base {
    private String observation_item_id;
    private String observation_id;
    private String item;
    /**
     * The sort order is a String, so sorting on it directly gives text order: "10" comes before
     * "9".
     */
    private String sort;
    /**
     * Kept as a String here, while CategoryItem keeps is_standard as an int with a default of -1.
     */
    private String is_standard;
    /**
     * An int that starts at 0 until it is set. This class gives no meaning to any particular
     * value.
     */
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getObservation_item_id() {
        return observation_item_id;
    }

    public void setObservation_item_id(String observation_item_id) {
        this.observation_item_id = observation_item_id;
    }

    public String getObservation_id() {
        return observation_id;
    }

    public void setObservation_id(String observation_id) {
        this.observation_id = observation_id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_standard() {
        return is_standard;
    }

    public void setIs_standard(String is_standard) {
        this.is_standard = is_standard;
    }

	/**
	 * Prints every field, the selection state included, in one line. CategoryDetailObservation's
	 * toString uses this for each item it holds.
	 */
	@Override
	public String toString() {
		return "item detail: {" +
				"observation_item_id='" + observation_item_id + '\'' +
				", observation_id='" + observation_id + '\'' +
				", item='" + item + '\'' +
				", sort='" + sort + '\'' +
				", is_standard='" + is_standard + '\'' +
				", selected=" + selected+
                '}';
	}
}
