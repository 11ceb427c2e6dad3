/*
 * Holds one observation prompt for a lesson with two separate lists of
 * CategoryDetailObservationItem entries, observation_item and options. The class does not link or
 * merge the two lists.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class CategoryDetailObservation extends Base {
    private String observation_id;
    private String observation;

    public List<CategoryDetailObservationItem> getOptions() {
        return options;
    }

    public void setOptions(List<CategoryDetailObservationItem> options) {
        this.options = options;
    }

    /**
     * There is no getter or setter for this field; in the shown code it is only read by toString.
     */
    private int age_bracket_id;
    private List<CategoryDetailObservationItem> observation_item;
    private List<CategoryDetailObservationItem> options;

    public String getObservation_id() {
        return observation_id;
    }

    public void setObservation_id(String observation_id) {
        this.observation_id = observation_id;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public List<CategoryDetailObservationItem> getObservation_item() {
        return observation_item;
    }

	public void setObservation_item(List<CategoryDetailObservationItem> observation_item) {
		this.observation_item = observation_item;
	}

	/**
	 * Includes both lists, and List.toString prints each element with its own toString, so every
	 * item's fields appear nested inside. A null list prints as the word null.
	 */
	@Override
	public String toString() {
		return "item: {" +
				"observation_id='" + observation_id + '\'' +
				", observation='" + observation + '\'' +
				", age_bracket_id=" + age_bracket_id +
				", observation_item=" + observation_item +
				", options=" + options +
				'}';
	}
}
