/*
 * Default bridge handler: it echoes every call that has a non-null callback, then parses the data
 * by the first keyword it contains.
 */
package com.jalmeza.android.teacherpublic.jsbridge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.bean.jsbean.JSRecallReport;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsDelReport;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultHandler implements BridgeHandler {

    String TAG = DefaultHandler.class.getSimpleName();


    public static final String DEL_REPORT = "delereport";
    public static final String RECALL_REPORT = "recallreport";
    public static final String BACK_CLASS = "class";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (null == function) {
            return;
        }

        // The reply goes out before the empty check, so empty or null data still gets an echo.
        function.onCallBack("DefaultHandler response data: " + data + " func :   " + function);

        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Matching is by substring and in this order, so data containing both "delereport" and
        // "recallreport" is parsed as a delete report.
        if (data.contains(DEL_REPORT)) {
            JsDelReport jsDelReport = new Gson().fromJson(data, JsDelReport.class);

        } else if (data.contains(RECALL_REPORT)) {
            JSRecallReport jsRecallReport = new Gson().fromJson(data, JSRecallReport.class);
        } else if (data.contains(BACK_CLASS)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optBoolean gives false when the key is missing or not a boolean.
                boolean backData = jsonObject.optBoolean("class");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
