/*
 * Outgoing messages start in callHandler or send. doSend builds the JSON message and registers any
 * reply callback under a fresh id. queueMessage holds the message until the first onBridgeLoaded,
 * and after that dispatchMessage injects it into the page on the main thread. Incoming messages
 * arrive through window.AndroidBridge.postMessage. JsReceiver moves each one to the main thread,
 * and handleMessageFromJs either completes a waiting callback by responseId or passes the call to
 * a named or default handler. That handler gets a responder that sends the reply back the same
 * way.
 */
package com.jalmeza.android.teacherpublic.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way message bridge to the page. The page gets window.WebViewJavascriptBridge
 * (init, send, registerHandler, callHandler), injected by BridgeWebViewClient when each page
 * finishes loading. Messages are JSON objects with handlerName, data, callbackId, responseId and
 * responseData. Page messages without a handler name go to the default handler; replies go back
 * to the callback waiting for them. Messages sent before the page is ready are queued.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String TAG = "BridgeWebView";
    /**
     * BRIDGE_JS posts to window.AndroidBridge, so this name and the script must match.
     */
    static final String JS_INTERFACE_NAME = "AndroidBridge";

    /** The page side of the bridge, run after every page load. */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function post(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "window." + JS_INTERFACE_NAME + ".postMessage(JSON.stringify(msg));}"
            + "function handle(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){cb(msg.responseData);delete callbacks[msg.responseId];}return;}"
            + "var responder;if(msg.callbackId){var cid=msg.callbackId;responder=function(data){post({responseId:cid,responseData:data});};}"
            + "var h=msg.handlerName?handlers[msg.handlerName]:defaultHandler;"
            + "if(h){h(msg.data,responder);}else if(responder){responder(null);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "send:function(data,cb){post({data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){post({handlerName:name,data:data},cb);},"
            + "_handleMessageFromNative:handle};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "var p=window.WebViewJavascriptBridgePending;if(p){delete window.WebViewJavascriptBridgePending;for(var i=0;i<p.length;i++){handle(p[i]);}}"
            + "})();";

    /**
     * WebView script calls must run on the main thread, and JavascriptInterface methods arrive on
     * another thread, so both are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Reply callbacks for messages sent from here, keyed by callbackId. Each is removed when the
     * page answers; one the page never answers stays in the map.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Takes page messages that have no handlerName until setDefaultHandler replaces it.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null only until the first onBridgeLoaded; while it is non-null, outgoing messages wait
     * here in send order.
     */
    private List<String> startupMessages = new ArrayList<>();
    /**
     * Combined with the current time, this counter makes each callbackId distinct, e.g.
     * "JAVA_CB_3_" plus the millis for the third callback.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so it cannot replace a registration; a second handler under
        // the same name replaces the first.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    /** Calls the page handler registered under handlerName; its reply goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            // Null or empty data leaves the key out, and the page then sees its data as undefined.
            if (!TextUtils.isEmpty(data)) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            Log.w(TAG, "doSend", e);
            return;
        }
        queueMessage(message.toString());
    }

    private void queueMessage(String json) {
        if (startupMessages != null) {
            startupMessages.add(json);
        } else {
            dispatchMessage(json);
        }
    }

    void dispatchMessage(final String json) {
        // JSONObject.quote turns the message into a JavaScript string literal, so quotes and
        // backslashes inside it cannot break the injected script.
        final String quoted = JSONObject.quote(json);
        final String script = "if(window.WebViewJavascriptBridge){WebViewJavascriptBridge._handleMessageFromNative(" + quoted + ");}"
                + "else{(window.WebViewJavascriptBridgePending=window.WebViewJavascriptBridgePending||[]).push(" + quoted + ");}";
        // Calls already on the main thread run at once; calls from other threads are posted, which
        // keeps their order on the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** Called by BridgeWebViewClient when a page has loaded: installs the page side and sends the queue. */
    void onBridgeLoaded() {
        // Runs on every page load; BRIDGE_JS returns at once if the page already has the bridge,
        // and otherwise drains WebViewJavascriptBridgePending.
        evaluateJavascript(BRIDGE_JS, null);
        List<String> pending = startupMessages;
        // Setting the field to null switches queueMessage to direct dispatch, so only the first
        // load sends the queue and later loads find nothing to send.
        startupMessages = null;
        if (pending != null) {
            for (String json : pending) {
                dispatchMessage(json);
            }
        }
    }

    /** A message from the page: a reply to one of ours, or a call to a handler here. */
    void handleMessageFromJs(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad message from page: " + json, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            // Removing the callback makes it fire at most once; an unknown or repeated responseId
            // is dropped.
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                // isNull is checked first, so a null reply reaches the callback as null rather
                // than as text.
                function.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction responseFunction;
        if (!TextUtils.isEmpty(callbackId)) {
            // The reply goes through queueMessage like any other message, so it is held if the
            // queue is still open.
            responseFunction = data -> {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    Log.w(TAG, "response", e);
                    return;
                }
                queueMessage(response.toString());
            };
        } else {
            responseFunction = data -> {
                // The page asked for no reply.
            };
        }
        String handlerName = message.optString("handlerName", null);
        // A named message whose handler is not registered finds null and gets no reply, so the
        // page's callback for it is never called.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(message.isNull("data") ? null : message.optString("data", null), responseFunction);
        }
    }

    /** Receives the page's messages on the WebView's binder thread and hands them to the main thread. */
    private class JsReceiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Posting to the main handler runs every page message on the main thread, in arrival
            // order.
            mainHandler.post(() -> handleMessageFromJs(json));
        }
    }
}
