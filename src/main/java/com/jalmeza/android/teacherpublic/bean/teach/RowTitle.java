/*
 * Row header that takes its name from the constructor. Callers set its public type, width, height
 * and position directly.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 行列表头
 */
public class RowTitle extends Base{
	public RowTitle(String item_name) {
		this.item_name = item_name;
	}
	public int width;
	/**两个值 text_column day*/
	public String item_type;
	public String item_name;
	public int height;

	public int position;

	/**
	 * Until they are assigned, the numeric fields print as 0 and item_type prints as null.
	 */
	@Override
	public String toString() {
		return "RowTitle{" +
				"item_type='" + item_type + '\'' +
				", item_name='" + item_name + '\'' +
				", width=" + width +
				", height=" + height +
				", position=" + position +
				'}';
	}
}
