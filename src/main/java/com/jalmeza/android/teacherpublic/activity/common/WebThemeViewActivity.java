/*
 * Hosts a theme web page in a bridge-enabled web view, with a header whose back icon,
 * print/publish button and reference link are configured from Intent extras set by open. onCreate
 * reads those extras, sets up the header, loads the URL and installs a default bridge handler for
 * JSON messages from the page. Those messages can go back, refresh report lists over EventBus,
 * close the screen, save and share a report image, or open a share dialog. A BridgeWebViewClient
 * shows a loading dialog during each page load and may show a first-visit guide when a page
 * finishes. Publishing posts the theme id to the server and returns RESULT_OK to the launcher.
 * Pause, resume and destroy are forwarded to the web view.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeInfoActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.jsbean.JSRecallReport;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsDelReport;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsPublishReportOk;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsPublishSubmitOk;
import com.jalmeza.android.teacherpublic.bean.jsbean.JsShareTitle;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.RefreshReportListBean;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeHandler;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebView;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebViewClient;
import com.jalmeza.android.teacherpublic.jsbridge.CallBackFunction;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonSaveOkShareDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonWebThemeGuideDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.ShareReportNewDialog;
import com.jalmeza.android.teacherpublic.ui.guide.GuideViewShared;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageUtils;
import com.jalmeza.android.teacherpublic.utils.ShareTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PackageName : com.jalmeza.android.teacherpublic.activity.common
 */
public class WebThemeViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by WebThemeViewActivity_ViewBinding; every message the page posts without a handler
     * name reaches the default handler set in onCreate.
     */
    @BindView(R.id.bridgewebview)
    BridgeWebView bridgewebview;
    private String loadUrl;
    private String load_Title;
    private boolean showPrint;
    private boolean showPublish;
    private CommonSaveOkShareDialog commonSaveOkShareDialog;
    private boolean canShowBackIcon;
    /**
     * Extra keys shared by open and onCreate; if one side changes without the other, onCreate
     * silently falls back to its defaults.
     */
    private static final String LOAD_URL = "LOAD_URL_";
    private static final String LOAD_URL_TITLE = "LOAD_URL_TITLE_";
    private static final String LOAD_CAN_SHOW_BACK = "LOAD_CAN_SHOW_BACK";
    private static final String LOAD_CAN_THEME_PRINT = "LOAD_CAN_THEME_PRINT";
    private static final String LOAD_CAN_THEME_PUBLISH = "LOAD_CAN_THEME_PUBLISH";
    private static final String LOAD_CAN_THEME_TEACHING_ID = "THEME_TEACHING_ID";
    private static final String LOAD_CAN_SHOW_REFS = "LOAD_CAN_SHOW_REFS";
    private final String TAG = "WebThemeViewActivity";
    @BindView(R.id.refs_theme_tv)
    TextView refs_theme_tv;
    private boolean showRefs;
    private String theme_teaching_id;
    int RESULT_CODE = 0;
    private CommonWebThemeGuideDialog guideDialog;
    /**
     * Starts this screen for a result with request code 153, so the caller's onActivityResult sees
     * RESULT_OK after a successful publish. Each argument goes under its own extra key.
     */
    public static void open(Activity activity, String loadUrl, String load_Title, boolean canShowBackIcon, boolean showPrint, boolean showPublish, String theme_teaching_id, boolean showRefs){
        Intent intent = new Intent(activity,WebThemeViewActivity.class);
        intent.putExtra(LOAD_URL,loadUrl);
        intent.putExtra(LOAD_CAN_THEME_TEACHING_ID,theme_teaching_id);
        intent.putExtra(LOAD_URL_TITLE,load_Title);
        intent.putExtra(LOAD_CAN_THEME_PRINT,showPrint);
        intent.putExtra(LOAD_CAN_THEME_PUBLISH,showPublish);
        intent.putExtra(LOAD_CAN_SHOW_BACK,canShowBackIcon);
        intent.putExtra(LOAD_CAN_SHOW_REFS,showRefs);
        activity.startActivityForResult(intent,153);
    }

    /**
     * Left empty; all setup happens in onCreate once the base class has built the layout.
     */
    @Override
    public void initData() {

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_for_themeview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing boolean extras default to showing print, publish and the back icon, and hiding
        // the reference link.
        loadUrl = getIntent().getStringExtra(LOAD_URL);
        theme_teaching_id = getIntent().getStringExtra(LOAD_CAN_THEME_TEACHING_ID);
        load_Title = getIntent().getStringExtra(LOAD_URL_TITLE);
        showPrint = getIntent().getBooleanExtra(LOAD_CAN_THEME_PRINT,true);
        showPublish = getIntent().getBooleanExtra(LOAD_CAN_THEME_PUBLISH,true);
        canShowBackIcon = getIntent().getBooleanExtra(LOAD_CAN_SHOW_BACK,true);
        showRefs = getIntent().getBooleanExtra(LOAD_CAN_SHOW_REFS,false);
        // The header views come from BaseActivity; clicks on the back icon are handled in onClick.
        iv_head_left.setVisibility(canShowBackIcon?View.VISIBLE:View.GONE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);
        if(showRefs){
            refs_theme_tv.setVisibility(View.VISIBLE);
            refs_theme_tv.setOnClickListener(this);
        }else{
            refs_theme_tv.setVisibility(View.GONE);
        }
        GLogger.eSuper("loadUrl: " + loadUrl+
                "\ntheme_teaching_id: " + theme_teaching_id+
                "\nload_Title: " + load_Title+
                "\nshowPrint: " + showPrint +
                "\nshowPublish: " + showPublish +
                "\ncanShowBackIcon: " + canShowBackIcon+"\n");
        // Print and publish share one text button. Each enabled block also posts a runnable that
        // sets it visible after onCreate returns, which overrides a GONE from the other block's
        // else branch. Example: with only showPrint true, the publish else branch hides the
        // button, then the posted runnable shows it again with the print label. With both true,
        // the publish label wins because it is set last.
        if(showPrint){
            tv_head_right_one.setVisibility(View.VISIBLE);
            tv_head_right_one.setText(R.string.common_str_print);
            tv_head_right_one.setTextColor(getColor(R.color.white));
            tv_head_right_one.setOnClickListener(this);
            tv_head_right_one.post(()->{
                tv_head_right_one.setVisibility(View.VISIBLE);
            });
        }else{
            tv_head_right_one.setVisibility(View.GONE);
        }

        if(showPublish){
            tv_head_right_one.setVisibility(View.VISIBLE);
            tv_head_right_one.setText(R.string.common_str_publish);
            tv_head_right_one.setTextColor(getColor(R.color.white));
            tv_head_right_one.setOnClickListener(this);
            tv_head_right_one.post(()->{
                tv_head_right_one.setVisibility(View.VISIBLE);
            });
        }else{
            tv_head_right_one.setVisibility(View.GONE);
        }


        tvHeadMiddle.setText(load_Title);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        setDividerVisibility(View.VISIBLE);
        bridgewebview.loadUrl(loadUrl);
        GLogger.eSuper(loadUrl);
        // Handles messages posted by the page through the JS bridge
        bridgewebview.setDefaultHandler(new BridgeHandler() {
            // Keys the page puts in its JSON messages; the checks below match them as plain
            // substrings of the raw message.
            public static final String EVALUATIONSUBMITOK = "evaluationsubmitok";
            public static final String PUBLISHREPORTOK = "publishreportOk";
            public static final String SHAREREPORT = "sharereport";
            public static final String DEL_REPORT = "delereport";
            public static final String BACK_CLASS = "class";
            public static final String BACK_REPORT = "report";
            public static final String BACK_ANALYSIS = "analysis";
            public static final String RECALL_REPORT = "recallreport";
            public static final String SHAREREPORTIMG = "sharereportImg";
            public static final String BACK_REPORTLIST = "reportList";
            public static final String BACK_EVALUATION = "evaluation";
            @Override
            public void handler(String data, CallBackFunction function) {
                // The reply goes back to the page before any parsing, so the page gets an echo
                // even for an empty or malformed message.
                if(function == null)return;
                function.onCallBack("DefaultHandler response data: " + data+" func :   "+function);
                if(TextUtils.isEmpty(data))return;
                try {
                    // Any of these keys set to true pops the screen, e.g. {"report":true} calls
                    // onBackPressed. Malformed JSON is only logged. In both cases the substring
                    // checks below still run.
                    JSONObject object = new JSONObject(data);
                    boolean backClass = object.optBoolean(BACK_CLASS);
                    boolean backReport = object.optBoolean(BACK_REPORT);
                    boolean backAnalysis = object.optBoolean(BACK_ANALYSIS);
                    boolean backReportList = object.optBoolean(BACK_REPORTLIST);
                    boolean backEvaluation = object.optBoolean(BACK_EVALUATION);
                    if(backClass ||backReport ||backAnalysis ||backReportList ||backEvaluation){
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // String.contains tests the whole message, so a key name appearing inside a value
                // also matches. The order of these checks therefore decides which branch handles a
                // message.
                if(data.contains(DEL_REPORT)){
                    Gson gson = new Gson();
                    // Gson maps the message into JsDelReport. Only a true delereport flag
                    // refreshes report lists and closes the screen, but the branch returns either
                    // way.
                    JsDelReport jsDelReport = gson.fromJson(data, JsDelReport.class);

                    GLogger.dSuper(DEL_REPORT, "jsDelReport: " + jsDelReport);
                    boolean delereport = jsDelReport.isDelereport();
                    if (delereport) {
                        EventBus.getDefault().post(new RefreshReportListBean());
                        finish();
                    }
                    return;
                }
                if(data.contains(RECALL_REPORT)){
                    Gson gson = new Gson();
                    JSRecallReport jsRecallReport = gson.fromJson(data, JSRecallReport.class);

                    GLogger.dSuper(RECALL_REPORT, "jsRecallReport: " + jsRecallReport);
                    boolean recallreport = jsRecallReport.isRecallreport();
                    if (recallreport) {
                        EventBus.getDefault().post(new RefreshReportListBean());
                        finish();
                    }
                    return;
                }
                // Must be tested before SHAREREPORT, because "sharereportImg" contains
                // "sharereport". A message {"sharereportImg":"data:image/png;base64,..."} would
                // otherwise open the share dialog instead of saving the image.
                if(data.contains(SHAREREPORTIMG)){
                    GLogger.dSuper(SHAREREPORTIMG,"JSIMG: "+data);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        String sharereportImg = jsonObject.optString(SHAREREPORTIMG);
                        // Strips the PNG data-URL prefix so only the Base64 payload reaches
                        // Base64.decode.
                        String replace = sharereportImg.replace("data:image/png;base64,", "");
                        GLogger.dSuper(SHAREREPORTIMG,"replace baseimg: "+replace);
                        byte[] bytes = Base64.decode(replace, Base64.DEFAULT);
                        // BitmapFactory.decodeByteArray yields null when the bytes are not a
                        // readable image.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        GLogger.dSuper(SHAREREPORTIMG,"bitmap: "+bitmap);
                        ImageUtils.saveImageToPicture(WebThemeViewActivity.this,bitmap);
                        // The dialog callback captures the decoded bitmap. Confirming sends it
                        // through ShareTools, while cancelling only dismisses the dialog.
                        commonSaveOkShareDialog = new CommonSaveOkShareDialog(WebThemeViewActivity.this);
                        commonSaveOkShareDialog.setOnTipMiss(new CommonSaveOkShareDialog.OnTipMiss() {
                            @Override
                            public void onTidDismiss() {
                                ShareTools.getInstance(mContext).sendImg(0,bitmap);
                                if(commonSaveOkShareDialog !=null)commonSaveOkShareDialog.dismiss();
                            }

                            @Override
                            public void onCancelDismiss() {
                                if(commonSaveOkShareDialog !=null)commonSaveOkShareDialog.dismiss();
                            }
                        });
                        commonSaveOkShareDialog.show();
                        // Closes the loading dialog that onSavePic opened before asking the page
                        // for the image.
                        dismissLoadingDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (data.contains(SHAREREPORT)) {
                    GLogger.dSuper(SHAREREPORT,"data: "+data);
                    Gson gson = new Gson();
                    JsShareTitle jsShareTitle = gson.fromJson(data, JsShareTitle.class);
                    GLogger.dSuper(SHAREREPORT,"jsShareTitle: "+jsShareTitle);
                    // The share dialog is built only when both the parsed message and its
                    // sharereport object are present; it receives the report's URL and title.
                    if (jsShareTitle != null) {
                        JsShareTitle.ShareReport sharereport = jsShareTitle.getSharereport();
                        if (sharereport != null) {
                            ShareReportNewDialog shareReportNewDialog = new ShareReportNewDialog(WebThemeViewActivity.this, sharereport.getUrl(), sharereport.getTitle());
                            shareReportNewDialog.setOnCallBackListener(new ShareReportNewDialog.OnCallBackListener() {
                                @Override
                                public void onSavePic() {
                                    // Saving asks the page, through its functionInJs handler, to
                                    // produce the image. The loading dialog stays up until a
                                    // sharereportImg message is handled or a page finishes
                                    // loading.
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
                    return;
                }
                if (data.contains(PUBLISHREPORTOK)) {
                    Gson gson = new Gson();
                    JsPublishReportOk jsPublishReportOk = gson.fromJson(data, JsPublishReportOk.class);
                    GLogger.dSuper("publishReportOk", "publishReportOk: " + jsPublishReportOk);
                    // On a true publishreportOk flag, a success toast is shown, report lists are
                    // refreshed and the screen closes.
                    boolean publishreportOk = jsPublishReportOk.isPublishreportOk();
                    if (publishreportOk) {
                        ToastUtils.showToast(R.string.common_str_report_success);
                        EventBus.getDefault().post(new RefreshReportListBean());
                        finish();
                    }
                    return;
                }

                if(data.contains(EVALUATIONSUBMITOK)){
                    Gson gson = new Gson();
                    JsPublishSubmitOk jsPublishSubmitOk = gson.fromJson(data, JsPublishSubmitOk.class);
                    GLogger.dSuper("jsPublishSubmitOk", "jsPublishSubmitOk: " + jsPublishSubmitOk);
                    // Unlike the other report flags, a submitted evaluation only refreshes report
                    // lists and keeps the screen open.
                    boolean evaluationsubmitok = jsPublishSubmitOk.isEvaluationsubmitok();
                    if (evaluationsubmitok) {
                        EventBus.getDefault().post(new RefreshReportListBean());
                    }
                }
            }
        });
        // The loading dialog spans each page load: onPageStarted shows it and onPageFinished
        // dismisses it.
        bridgewebview.setWebViewClient(new BridgeWebViewClient(bridgewebview){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView,url);
                dismissLoadingDialog();
                // Checked on every finished page, including later navigations inside the web view.
                if(GuideViewShared.guideViewFirstIn(WebThemeViewActivity.this)) {
                    showGuideDialog();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                showLoadingDialog();
            }
        });

    }

    /**
     * Dismisses any guide dialog already showing, so repeated page loads do not stack them.
     * Closing by either button stores the guide state through GuideViewShared.
     */
    private void showGuideDialog() {
        if(guideDialog !=null && guideDialog.isShowing())guideDialog.dismiss();
        guideDialog = new CommonWebThemeGuideDialog(this);
        guideDialog.setOnTipMiss(new CommonWebThemeGuideDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                GuideViewShared.guideViewStateStore(WebThemeViewActivity.this);
            }

            @Override
            public void onCancelDismiss() {
                GuideViewShared.guideViewStateStore(WebThemeViewActivity.this);
            }
        });
        guideDialog.show();
    }

    /**
     * Opens the system content picker limited to image MIME types, using RESULT_CODE as the
     * request code.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_right_one:
                ToastUtils.showToast("todoo  share ");
                break;
            case R.id.iv_head_left:
                // Back steps through web history first and closes the screen only when there is
                // none.
                if(bridgewebview.canGoBack()){
                    bridgewebview.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.tv_head_right_one:
                // Publish is checked first, matching the label set last in onCreate; otherwise
                // print opens the print guide for themes.
                if(showPublish){
                    publish();
                }else if(showPrint){
                    PrintGuideActivity.open(mContext,PrintGuideActivity.PRINT_TYPE_THEME);
                }
                break;
            case R.id.refs_theme_tv:
                // Opens theme info for the same theme id and finishes this screen so it is not
                // left on the back stack.
                ThemeInfoActivity.openActivityForResult(this,theme_teaching_id,true);
                finish();
                break;
        }
    }

    private void publish() {
        // Adds theme_teaching_id to the shared request parameters and sends them with the
        // access-token map. Success means a non-empty result string, which sets RESULT_OK for the
        // activity that called open.
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        httpMap.put("theme_teaching_id",theme_teaching_id);
        NetworkUtils.getInstance().createApiService().publishTheme(HttpConfig.getAccessTokenMap(),httpMap).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if(!TextUtils.isEmpty(resultBaseBean.getResult())){
                    ToastUtils.showToast(R.string.common_str_publish_success);
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is consumed by web history. Held-down repeats and
        // pages without history fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && bridgewebview.canGoBack()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && bridgewebview.canGoBack()) {
                bridgewebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the web view suspend and restart its own work along
        // with the activity.
        bridgewebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridgewebview.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and open dialogs are dismissed before super.onDestroy, so none
        // outlives the activity window.
        bridgewebview.destroy();
        if(commonSaveOkShareDialog != null)commonSaveOkShareDialog.dismiss();
        if(guideDialog !=null)guideDialog.dismiss();
        super.onDestroy();
    }
}
