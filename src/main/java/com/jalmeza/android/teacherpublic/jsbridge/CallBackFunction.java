/*
 * Receives a string reply sent back across the JavaScript bridge.
 */
package com.jalmeza.android.teacherpublic.jsbridge;

public interface CallBackFunction {
	
	void onCallBack(String data);

}
