/*
 * Declares no fields, so parsing keeps only what Base holds.
 */
package com.jalmeza.android.teacherpublic.bean;

public class CreateClassResult extends Base {
}
