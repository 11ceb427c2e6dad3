/*
 * Handles the QR codes decoded by the zxing CaptureActivity and routes each one by its content. A
 * code starting with "logincrm" opens the CRM login page; any other code is posted to the server,
 * and the reply either shows a parent-info dialog (type 1) or opens the lesson plan tools and
 * closes the scanner (type 2). Every failure path shows a retry toast and calls resumeCamera, so
 * scanning can go on. The single dialog field is shared by the result handler, the dialog
 * callbacks and the lifecycle methods, which dismiss it when the screen stops, is destroyed or
 * goes back.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.crm.CrmLoginByQRCodeScanActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.scan.LessonPlanItem;
import com.jalmeza.android.teacherpublic.bean.scan.ParentInfoBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.LessonPlanToolsActivity;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.ui.dialog.ScanResultDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRCodeActivity extends CaptureActivity {
    /**
     * The one dialog for the current scan; it is replaced on each type-1 result and dismissed by
     * the lifecycle methods.
     */
    private ScanResultDialog qrRecordDialog;

    @Override
    public void handleDecodeImpl(Result result) {
        String scanCode = result.getText();
        GLogger.eSuper("text-->> " + scanCode);
        // An empty decode result is ignored: no request is sent and no screen is opened.
        if (!TextUtils.isEmpty(scanCode)) {
            // Matched case-insensitively, so "LoginCRM..." also goes to the login page; the full,
            // unchanged text is passed on.
            if (scanCode.toLowerCase().startsWith("logincrm")) {
                GLogger.eSuper("text-->> " + " go  login pager ");
                CrmLoginByQRCodeScanActivity.open(this,scanCode);
            } else {
                loadScanResult(scanCode);
            }
        }
    }

    /**
     * Sends the scanned text as the "code" field, with the access-token map, and handles the reply
     * asynchronously.
     */
    private void loadScanResult(String scanCode) {

        ApiService apiService = NetworkUtils.getInstance().createApiService();

        Map<String,String> params=new HashMap<>();
        params.put("code",scanCode);

        Call<ResponseBody> responseBodyCall = apiService.postScanResult(HttpConfig.getAccessTokenMap(), params);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For an unsuccessful HTTP status Retrofit's body() is null, so the resulting
                    // exception lands in the catch below and ends in the retry toast.
                    String result = new String(response.body().bytes());
                    GLogger.eSuper("retrofit获取到的数据", result);
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.optInt("ret_code")==BaseBean.CODE_SUCCESS){
                        JSONObject resultObj= jsonObject.optJSONObject("result");
                        if(resultObj!=null){
                            int type= resultObj.optInt("type");
                            // Checks the raw response text, not the parsed object: an empty "data"
                            // object written exactly as "data":{} is treated as no result and the
                            // camera resumes.
                            if(!TextUtils.isEmpty(result)&&result.contains("\"data\":{}")){
                                ToastUtils.showToast(R.string.common_str_error_retry);
                                resumeCamera();
                            }else{
                                JSONObject dataObj=resultObj.optJSONObject("data");
                                if(dataObj!=null){
                                    // Type 1 keeps the camera paused while the dialog is up; type
                                    // 2 leaves the scanner; any other type asks the user to retry.
                                    if(type==1){
                                        ParentInfoBean parentInfoBean=new Gson().fromJson(dataObj.toString(),ParentInfoBean.class);
                                        if(parentInfoBean!=null){
                                            showQRRecordDialog(parentInfoBean);
                                        }else{
                                            ToastUtils.showToast(R.string.common_str_error_retry);
                                            resumeCamera();
                                        }
                                    }else if(type==2){
                                        LessonPlanItem lessonPlanItem=new Gson().fromJson(dataObj.toString(),LessonPlanItem.class);
                                        if(lessonPlanItem!=null){
                                            LessonPlanToolsActivity.open(ScanQRCodeActivity.this,lessonPlanItem);
                                            // Closes the scanner so going back from the lesson
                                            // plan page does not return to it.
                                            finish();
                                        }else{
                                            ToastUtils.showToast(R.string.common_str_error_retry);
                                            resumeCamera();
                                        }
                                    }else{
                                        ToastUtils.showToast(R.string.common_str_error_retry);
                                        resumeCamera();
                                    }
                                }else{
                                    ToastUtils.showToast(R.string.common_str_error_retry);
                                    resumeCamera();
                                }

                            }
                        }else{
                            ToastUtils.showToast(R.string.common_str_error_retry);
                            resumeCamera();
                        }
                    }else{
                        ToastUtils.showToast(R.string.common_str_error_retry);
                        resumeCamera();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.common_str_error_retry);
                    resumeCamera();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast(R.string.common_str_error_retry);
                GLogger.eSuper("msg: " + t.getMessage());
                resumeCamera();
            }
        });

    }

    private void showQRRecordDialog(ParentInfoBean scanResultBean) {
        // Dismisses any dialog still showing so that only one is on screen at a time.
        if (qrRecordDialog != null && qrRecordDialog.isShowing()) {
            qrRecordDialog.dismiss();
        }
        qrRecordDialog = new ScanResultDialog(ScanQRCodeActivity.this, scanResultBean);
        qrRecordDialog.setOnTipMiss(new ScanResultDialog.OnTipMiss() {
            // Dismissing the dialog through this callback resumes scanning; the cancel callback
            // below does nothing.
            @Override
            public void onTidDismiss() {
                resumeCamera();
            }

            @Override
            public void onCancelDismiss() {

            }
        });
        // Cancelling the dialog, such as with the back key, also resumes scanning.
        qrRecordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resumeCamera();
            }
        });
        qrRecordDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 150: request code of the CRM QR login page
        if (requestCode == 150) {
            // Only a successful login closes the scanner; any other result keeps it open for
            // another scan.
            if (resultCode == RESULT_OK) {
                GLogger.eSuper("login success finish scan qr activity ");
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog when the screen leaves the foreground so it is not left attached to
        // a hidden activity.
        if (qrRecordDialog != null) {
            qrRecordDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrRecordDialog != null) {
            qrRecordDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is dismissed after super.onBackPressed has begun closing the activity.
        if (qrRecordDialog != null) {
            qrRecordDialog.dismiss();
        }
    }
}
