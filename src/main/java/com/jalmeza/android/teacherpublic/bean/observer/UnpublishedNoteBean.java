/*
 * Declares an empty subclass of Base that adds no fields or methods.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;

public class UnpublishedNoteBean extends Base {
}
