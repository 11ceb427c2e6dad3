/*
 * Handles one message from the JavaScript bridge and answers through the given callback.
 */
package com.jalmeza.android.teacherpublic.jsbridge;

public interface BridgeHandler {
	
	void handler(String data, CallBackFunction function);

}
