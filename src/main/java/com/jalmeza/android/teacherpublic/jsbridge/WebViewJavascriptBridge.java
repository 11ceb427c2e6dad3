/*
 * Sends string data across the bridge, optionally with a callback for the reply.
 */
package com.jalmeza.android.teacherpublic.jsbridge;

public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);

}
