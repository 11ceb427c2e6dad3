/*
 * Holds a theory list and a category list, and both start empty. The private getCateGoryList turns
 * a JSON array into Category objects in array order. For each element it copies the name, the ids,
 * the text fields, the parent, the floor and the teaching method with opt* reads, so a missing key
 * gives "" or 0. A null array is rejected with an IllegalArgumentException.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryResult extends Base {
	private List<Theory> theory = new ArrayList<>();
	private List<Category> category = new ArrayList<>();

	public List<Theory> getTheory() {
		return theory;
	}

	public void setTheory(List<Theory> theory) {
		this.theory = theory;
	}

	public List<Category> getCategory() {
		return category;
	}

	public void setCategory(List<Category> category) {
		this.category = category;
	}

	private List<Category> getCateGoryList(JSONArray categoryarray) {
		// A null array fails at once instead of giving an empty list. The message joins the class
		// name and the method name with no space between them.
		if (categoryarray == null) {
			throw new IllegalArgumentException(getClass().getSimpleName() + "getCateGoryList  categoryarray is null ");
		}

		List<Category> categoryList = new ArrayList<Category>();
		// The length is read once. Each index maps to one Category, so the result has exactly as
		// many entries as the array, in the same order.
		int length = categoryarray.length();
		for (int i = 0; i < length; i++) {
			JSONObject categoryobject = categoryarray.optJSONObject(i);
			Category category = new Category();
			category.setName(categoryobject.optString("name"));
			category.setCategory_id(categoryobject.optInt("category_id"));
			category.setCombi(categoryobject.optString("combi"));
			category.setTheory_id(categoryobject.optInt("theory_id"));
			category.setExplain(categoryobject.optString("explain"));
			category.setParent(categoryobject.optInt("parent"));
			category.setFloor(categoryobject.optInt("floor"));
			category.setTeach_method(categoryobject.optInt("teach_method"));
			categoryList.add(category);
		}
		return categoryList;
	}
}
