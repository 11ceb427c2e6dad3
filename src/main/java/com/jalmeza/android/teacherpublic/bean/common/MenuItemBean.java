/*
 * Empty subclass of Base with no fields or methods of its own.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;

public class MenuItemBean extends Base {
}
