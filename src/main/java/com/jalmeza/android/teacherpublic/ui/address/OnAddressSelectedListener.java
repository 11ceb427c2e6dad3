/*
 * From AddressBottomDialog all three arguments are non-null; levels without data arrive blank.
 */
package com.jalmeza.android.teacherpublic.ui.address;

/**
 * 省、市、区县选择完成的回调
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(AddressSubBean province, AddressSubBean city, AddressSubBean county);
}
