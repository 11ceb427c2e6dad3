/*
 * Serves the whole numbers from minValue to maxValue, both included, as wheel items, with index 0
 * showing minValue.
 */
package com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter;

/**
 * 数字滚轮适配器:显示 minValue 到 maxValue(含)之间的整数
 */
public class NumericWheelAdapter extends WheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    @Override
    public int getItemsCount() {
        // Counts both ends: 1 to 12 gives 12 items. A max below the min gives 0 rather than a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 3 with minValue 1 shows "4".
            return Integer.toString(minValue + index);
        }
        return null;
    }
}
