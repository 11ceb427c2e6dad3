/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.jalmeza.android.teacherpublic.bean.observer;

public class ObserverNoteTalkingBean {
}
