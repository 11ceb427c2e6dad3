/*
 * Empty root type that makes every subclass Serializable.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.io.Serializable;

public class Base implements Serializable {
}
