/*
 * Empty subclass of Base with no fields or methods of its own.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ClassAttrBean extends Base {
}
