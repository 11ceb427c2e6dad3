/*
 * Shows a web page in a BridgeWebView and reacts to JSON messages the page sends through the
 * bridge. The static open method packs the URL, title and back/share flags into Intent extras, and
 * onCreate reads them back. With no logged-in user the activity closes before anything loads. The
 * default bridge handler replies to each message that carries a callback, then chooses an action
 * by matching key names inside the raw string: going back, closing after a report change, opening
 * a share dialog, or saving and sharing a base64 image. The share dialog's save action asks the
 * page for the image, and that image later returns as its own message. Pause, resume and destroy
 * are forwarded to the web view.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.jsbean.JSRecallReport;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsDelReport;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsPublishReportOk;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsPublishSubmitOk;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsShareTitle;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.RefreshReportListBean;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeHandler;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebView;
import com.jalmeza.android.teacherpublic.jsbridge.CallBackFunction;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonSaveOkShareDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ShareReportNewDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageUtils;
import com.jalmeza.android.teacherpublic.utils.ShareTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by open() and onCreate(); the keys must match on both sides or the
     * extras read back as null or their defaults.
     */
    private static final String LOAD_URL = "LOAD_URL_";
    private static final String LOAD_URL_TITLE = "LOAD_URL_TITLE_";
    private static final String LOAD_CAN_SHARE = "LOAD_CAN_SHARE_";
    private static final String LOAD_CAN_SHOW_BACK = "LOAD_CAN_SHOW_BACK";
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.tv_head_middle)
    TextView tv_head_middle;
    @BindView(R.id.bridgewebview)
    BridgeWebView bridgewebview;

    private UserInfo userinfo;

    private String loadUrl;
    private String load_Title;
    private boolean canShowBackIcon;
    private final String TAG = "JsWebActivity";

    private CommonSaveOkShareDialog commonSaveOkShareDialog;

    public static void open(Context ctx, String url, String loadTitle, boolean canShowBack, boolean canShare) {
        Intent intent = new Intent(ctx, JsWebActivity.class);
        intent.putExtra(LOAD_URL, url);
        intent.putExtra(LOAD_URL_TITLE, loadTitle);
        intent.putExtra(LOAD_CAN_SHARE, canShare);
        intent.putExtra(LOAD_CAN_SHOW_BACK, canShowBack);
        ctx.startActivity(intent);
    }

    private boolean canShare;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_jsbridge_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);

        loadUrl = getIntent().getStringExtra(LOAD_URL);
        load_Title = getIntent().getStringExtra(LOAD_URL_TITLE);
        canShare = getIntent().getBooleanExtra(LOAD_CAN_SHARE, false);
        // The back icon defaults to visible and sharing defaults to off when the caller never set
        // these extras.
        canShowBackIcon = getIntent().getBooleanExtra(LOAD_CAN_SHOW_BACK, true);
        back_iv.setVisibility(canShowBackIcon ? View.VISIBLE : View.GONE);
        back_iv.setOnClickListener(this);

        tv_head_middle.setText(load_Title);
        tv_head_middle.setVisibility(View.VISIBLE);
        userinfo = AppContext.getInstance().getUserInfo();
        // Without user info the page is never loaded: checkUserLoggedin runs, the activity
        // finishes, and return skips the bridge setup below.
        if (userinfo == null) {
            checkUserLoggedin();
            finish();
            return;
        }

        bridgewebview.loadUrl(loadUrl);
        GLogger.eSuper(loadUrl);
        // The default handler receives every page message that names no specific Java handler, and
        // each message may hold several keys at once.
        bridgewebview.setDefaultHandler(new BridgeHandler() {
            public static final String DEL_REPORT = "delereport";
            public static final String BACK_CLASS = "class";
            public static final String BACK_REPORT = "report";
            public static final String BACK_ANALYSIS = "analysis";
            public static final String BACK_REPORTLIST = "reportList";
            public static final String BACK_EVALUATION = "evaluation";
            public static final String RECALL_REPORT = "recallreport";
            public static final String SHAREREPORT = "sharereport";
            public static final String SHAREREPORTIMG = "sharereportImg";
            public static final String PUBLISHREPORTOK = "publishreportOk";
            public static final String EVALUATIONSUBMITOK = "evaluationsubmitok";

            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    // The reply echoes the received data, so the page gets an answer before the
                    // message is acted on.
                    function.onCallBack("DefaultHandler response data: " + data + " func :   " + function);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            // optBoolean gives false for a missing or non-boolean key, so back
                            // navigation happens only when at least one of these five keys is
                            // literally true.
                            boolean isBack_class = jsonObject.optBoolean(BACK_CLASS);
                            boolean isBack_report = jsonObject.optBoolean(BACK_REPORT);
                            boolean isBack_analysis = jsonObject.optBoolean(BACK_ANALYSIS);
                            boolean isBack_reportList = jsonObject.optBoolean(BACK_REPORTLIST);
                            boolean isBack_evaluation = jsonObject.optBoolean(BACK_EVALUATION);

                            if (isBack_class || isBack_report || isBack_analysis || isBack_reportList || isBack_evaluation) {
                                onBackPressed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This chain runs even after onBackPressed above, and it tests the whole
                        // raw string, so a key name appearing inside any value also matches; only
                        // the first matching branch runs.
                        if (data.contains(DEL_REPORT)) {
                            Gson gson = new Gson();
                            JsDelReport jsDelReport = gson.fromJson(data, JsDelReport.class);
                            GLogger.dSuper("DEL_REPORT", "jsDelReport: " + jsDelReport);

                            // A false delereport leaves the page open; true tells report lists to
                            // refresh through EventBus and then closes this screen.
                            boolean del_report = jsDelReport.isDelereport();
                            if (del_report) {
                                EventBus.getDefault().post(new RefreshReportListBean());
                                finish();
                            }
                        } else if (data.contains(RECALL_REPORT)) {
                            Gson gson = new Gson();
                            JSRecallReport jsRecallReport = gson.fromJson(data,JSRecallReport.class);
                            GLogger.dSuper("RECALL_REPORT", "jsRecallReport: " + jsRecallReport);
                            boolean recall_report = jsRecallReport.isRecallreport();
                            if (recall_report){
                                EventBus.getDefault().post(new RefreshReportListBean());
                                finish();
                            }
                        } else if (data.contains(SHAREREPORTIMG)) {
                            GLogger.dSuper("SHAREREPORTIMG", "JSIMG: " + data);
                            try {
                            JSONObject js = new JSONObject(data);
                            String base64 = js.optString(SHAREREPORTIMG);
                                // Removes the data-URI prefix so only the base64 payload is
                                // decoded; a string without that prefix passes through unchanged.
                                String replaceBase64 = base64.replace("data:image/png;base64,", "");
                                GLogger.dSuper("SHAREREPORTIMG", "replace baseimg: " + replaceBase64);
                                byte[] decode = Base64.decode(replaceBase64, Base64.DEFAULT);
                                // BitmapFactory.decodeByteArray returns null when the bytes are
                                // not a decodable image.
                                final Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                GLogger.dSuper("SHAREREPORTIMG", "bitmap: " + bitmap);
                                ImageUtils.saveImageToPicture(JsWebActivity.this,bitmap);
                                // Kept in a field so onDestroy can dismiss it if the activity
                                // closes while it is showing.
                                commonSaveOkShareDialog = new CommonSaveOkShareDialog(JsWebActivity.this);
                                commonSaveOkShareDialog.setOnTipMiss(new CommonSaveOkShareDialog.OnTipMiss() {
                                    @Override
                                    public void onTidDismiss() {
                                        // Confirming shares the decoded bitmap through ShareTools
                                        // before dismissing; cancelling only dismisses.
                                        ShareTools.getInstance(mContext).sendImg(0, bitmap);
                                        if (commonSaveOkShareDialog != null) {
                                            commonSaveOkShareDialog.dismiss();
                                        }
                                    }
                                    @Override
                                    public void onCancelDismiss() {
                                        if (commonSaveOkShareDialog != null) {
                                            commonSaveOkShareDialog.dismiss();
                                        }
                                    }
                                });
                                commonSaveOkShareDialog.show();
                                // Ends the loading state started in onSavePic, since this image
                                // message is the page's answer to that request.
                                dismissLoadingDialog();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (data.contains(SHAREREPORT)) {
                            GLogger.dSuper("SHAREREPORT", "data: " + data);
                            Gson gson = new Gson();
                            JsShareTitle jsShareTitle = gson.fromJson(data, JsShareTitle.class);
                            GLogger.dSuper("SHAREREPORT", "jsShareTitle: " + jsShareTitle);
                            if (jsShareTitle != null) {
                                JsShareTitle.ShareReport sharereport = jsShareTitle.getSharereport();
                                if (sharereport != null) {
                                    // The dialog receives the URL and title the page supplied
                                    // under the nested sharereport object; nothing opens if either
                                    // level is missing.
                                    ShareReportNewDialog shareReportNewDialog = new ShareReportNewDialog(JsWebActivity.this, sharereport.getUrl(), sharereport.getTitle());
                                    shareReportNewDialog.setOnCallBackListener(new ShareReportNewDialog.OnCallBackListener() {
                                        @Override
                                        public void onSavePic() {
                                            // Asks the page to produce the report image; the
                                            // direct reply is only logged, and the image itself
                                            // comes back later as a sharereportImg message.
                                            bridgewebview.callHandler("functionInJs", "data from Java", new CallBackFunction() {
                                                @Override
                                                public void onCallBack(String data) {
                                                    Log.i(TAG, "reponse data from js " + data);
                                                }
                                            });
                                            showLoadingDialog();
                                        }
                                    });
                                    shareReportNewDialog.show();
                                }
                            }
                        } else if (data.contains(PUBLISHREPORTOK)) {
                            Gson gson = new Gson();
                            JsPublishReportOk publishReportOk = gson.fromJson(data, JsPublishReportOk.class);
                            GLogger.dSuper("publishReportOk", "publishReportOk: " + publishReportOk);
                            // A successful publish shows a toast, refreshes report lists and
                            // closes this screen.
                            if (publishReportOk.isPublishreportOk()){
                                ToastUtils.showToast(R.string.common_str_report_success);
                                EventBus.getDefault().post(new RefreshReportListBean());
                                finish();
                            }
                        } else if (data.contains(EVALUATIONSUBMITOK)) {
                            Gson gson = new Gson();
                            JsPublishSubmitOk jsPublishSubmitOk = gson.fromJson(data, JsPublishSubmitOk.class);
                            GLogger.dSuper("jsPublishSubmitOk", "jsPublishSubmitOk: " + jsPublishSubmitOk);
                            // Unlike the other report results, a successful evaluation submit
                            // refreshes lists but keeps this screen open.
                            if (jsPublishSubmitOk.isEvaluationsubmitok()){
                                EventBus.getDefault().post(new RefreshReportListBean());
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * Request code passed to startActivityForResult, so the result comes back to onActivityResult
     * tagged with 0.
     */
    int RESULT_CODE = 0;

    /**
     * 选择本地的照片
     */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_CODE);

    }

    /**
     * Reloads the whole page whenever a non-null status is passed; the value itself is not read.
     */
    private void notifyChangeItem(Object task_status) {

        if (task_status != null) {
            bridgewebview.reload();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_right_one:

                ToastUtils.showToast("todoo  share ");
                break;
            case R.id.back_iv:
                // The back icon steps through the web view's history first and closes the activity
                // only when no earlier page remains.
                if (bridgewebview.canGoBack()) {
                    bridgewebview.goBack();
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down, so holding the key does not skip
        // back several pages; when there is no web history, the key falls through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && bridgewebview.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                bridgewebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the web view so page activity is paused along with the screen.
        bridgewebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridgewebview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before super.onDestroy and dismisses any open save/share dialog,
        // so the dialog window does not outlive the activity.
        bridgewebview.destroy();
        if (commonSaveOkShareDialog != null) {
            commonSaveOkShareDialog.dismiss();
        }
        super.onDestroy();
    }


}
