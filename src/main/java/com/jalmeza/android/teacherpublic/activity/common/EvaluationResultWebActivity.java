/*
 * Shows an evaluation report page in a WebView with its own title bar and share button, plus a
 * popup for switching between children when it is launched with a report list. The three static
 * launchers put extras into an Intent. onCreate then runs initView to wire the header clicks, and
 * initData to read those extras, choose which header controls are visible, configure the WebView
 * and load mUrl. mUrl, childInfoBeans and currentChoosedChild are shared state: the child chooser
 * rewrites mUrl and asks the loaded page to switch reports, and the share button reads mUrl later.
 * A back key first walks the WebView history; when it is not used for that, a refresh event for
 * the report list is posted.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaReportChildBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.RefreshReportListBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CustomPopWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.ShareSummaryEveluatorReportDialog;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*评测报告webview*/
public class EvaluationResultWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by the launchers and read back in initData, so both sides must use
     * the same constants.
     */
    public static final String WEB_TITLE = "_web_title";
    public static final String WEB_URL = "_web_url";
    private static final String WEB_SHARE_TITLE = "_WEB_SHARE_TITLE_";
    private static final String WEB_URL_REPORT_STATUS = "web_url_report_status";
    private static final String WEB_URL_REPORT_PRINTURL = "printUrl";
    /* 报告数据列表 */
    private static final String WEB_DATA_LIST = "_evaReportChildBean_";

    /* 当前加载地址 */
    private String mUrl;
    /*分享标题*/
    private String mShareTitle;
    /* 当前加载的标题 */
    private String mTitle;
    /*打印地址*/
    private String printUrl;
    /*当前孩子的报告是否发布*/
    private boolean isPublished;
    //是否发布成功
    public static final String PUBLISHER_SUCCESS = "publishreportOk";

    /**
     * Filled in by EvaluationResultWebActivity_ViewBinding, which looks each view up by id and
     * fails if one is missing.
     */
    @BindView(R.id.back_iv)
    ImageView back_iv; // 返回按钮
    @BindView(R.id.main_llay)
    LinearLayout main_llay; // 标题容器
    @BindView(R.id.main_title_tv)
    TextView main_title_tv;// 标题
    @BindView(R.id.arrow_iv)
    ImageView arrow_iv;// 标题箭头
    @BindView(R.id.share_report_icon_iv)
    ImageView share_report_icon_iv;// 分享按钮
    @BindView(R.id.webView)
    WebView webView; // webview

    /**
     * Report list passed by openActivity; it stays null in the two URL-based launch modes.
     */
    private EvaReportChildBean dataList;

    /**
     * Children offered in the chooser; it stays null unless the launch carried a report list,
     * which is why the title click checks it before opening the popup.
     */
    private List<ChildInfoBean> childInfoBeans;

    /**
     * Child whose report is shown. initData sets it to the first child and each pick in the
     * chooser replaces it. The popup's rows compare against it, and it is always set whenever the
     * popup can open, because the popup needs a non-empty list.
     */
    private ChildInfoBean currentChoosedChild;

    /**
     * No standard head view; the layout supplies its own back button, title and share icon.
     */
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * 打开网页
     * in common activity
     *
     * @param context
     * @param title
     * @param share_title
     * @param url
     * @param printUrl
     * @param isPublished
     */
    public static void openWebActivity(Context context, String title, String share_title,
                                       String url, String printUrl, boolean isPublished) {
        // Single-report launch carrying titles, report URL, print URL and the published flag; that
        // flag alone decides whether the share icon is shown.
        Intent intent = new Intent(context, EvaluationResultWebActivity.class);
        intent.putExtra(WEB_TITLE, title);
        intent.putExtra(WEB_SHARE_TITLE, share_title);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_URL_REPORT_PRINTURL, printUrl);
        intent.putExtra(WEB_URL_REPORT_STATUS, isPublished);
        context.startActivity(intent);
    }

    /**
     * 打开网页
     * 从消息列表里面打开
     *
     * @param context
     * @param title   标题  儿童评测报告(%1$s)
     * @param url     打开的url
     */
    public static void openWebActivity(Context context, String title,
                                       String url) {
        // Launch with no share title, print URL or status extra, so isPublished reads as false and
        // the share icon stays hidden.
        Intent intent = new Intent(context, EvaluationResultWebActivity.class);
        intent.putExtra(WEB_TITLE, title);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    /* 打开页面模式是 多孩子 */
    public static void openActivity(Context context, EvaReportChildBean evaReportChildBean) {
        // Multi-child launch: only the report list is passed, initData builds the URL from the
        // first child, and the share icon stays hidden because no status extra is set.
        Intent intent = new Intent(context, EvaluationResultWebActivity.class);
        intent.putExtra(WEB_DATA_LIST, evaReportChildBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        // initView must run before initData, and both rely on the views already being bound.
        initView();
        initData();
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The title acts as the chooser trigger only when children were passed; otherwise the
        // click only logs.
        main_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childInfoBeans != null && !childInfoBeans.isEmpty())
                    showChildrenChooseDialog();
                else GLogger.eSuper("child info bean is empty");
            }
        });
        share_report_icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cuts mUrl at the first '&' before it goes to the share dialog. For example,
                // "...?id=42&teacher_id=7&reffer=app" becomes "...?id=42", and the field keeps
                // that shortened value afterwards.
                if (!TextUtils.isEmpty(mUrl)) {
                    int idx = mUrl.indexOf("&");
                    if (idx != -1)
                        mUrl = mUrl.substring(0, idx);
                }
                GLogger.eSuper("sharereport -- > url " + mUrl + " --printurl- " + printUrl + " shareTitle: " + mShareTitle);

                new ShareSummaryEveluatorReportDialog(EvaluationResultWebActivity.this, mUrl, printUrl, mShareTitle).show();
            }
        });// 右侧分享按钮
    }

    private void showChildrenChooseDialog() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.evaluate_resutl_report_children_choose_dialog, null);
        // Focusable and outside-touchable, so a tap outside closes it. The dismiss listener turns
        // the arrow back up on every close path, including the OK button and item picks.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(inflate)
                .setFocusable(true).setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        up(arrow_iv);
                    }
                })
                .create();


        GridView gridView = inflate.findViewById(R.id.evaluator_children_gv);
        TextView dismiss = inflate.findViewById(R.id.choose_ok_tv);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
            }
        });

        TextView selectall = inflate.findViewById(R.id.choose_all_tv);

        // The adapter reads childInfoBeans directly, so the list must not change while the popup
        // is open.
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return childInfoBeans.size();
            }

            @Override
            public ChildInfoBean getItem(int i) {
                if (childInfoBeans.size() > i)
                    return childInfoBeans.get(i);
                else
                    return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A fresh row is inflated on each call, ignoring any recycled view, so every row
                // is rebuilt from currentChoosedChild whenever the grid asks for it.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_single_child_choose_item, viewGroup, false);
                ImageView head_iv = itemView.findViewById(R.id.child_head_iv);
                TextView name_tv = itemView.findViewById(R.id.child_name_tv);

                ChildInfoBean item = childInfoBeans.get(i);
                ImageLoadTool.getInstance().loadChildSmallHead(head_iv, item.getHead());
                name_tv.setText(item.getName());

                // The current child gets the circle background and a disabled name; every other
                // child gets a transparent background.
                if (TextUtils.equals(item.getChild_id(), currentChoosedChild.getChild_id())) {
                    head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                    name_tv.setEnabled(false);
                } else {
                    head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                    name_tv.setEnabled(true);

                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GLogger.dSuper("aBaseBean", "item: " + item.getName());
                        // Restyles the tapped row by comparing it with the child shown before the
                        // pick. The popup closes right after, so the next opening rebuilds all
                        // rows from the new current child.
                        if (!TextUtils.equals(item.getChild_id(), currentChoosedChild.getChild_id())) {
                            head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                            name_tv.setEnabled(true);

                        } else {
                            head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                            name_tv.setEnabled(false);
                        }
                        // Switches the report without reloading the page. It updates the title and
                        // mUrl for sharing, then calls the page's appReport with the record id;
                        // for example, record 42 gives "javascript:appReport('42')". The page must
                        // define appReport, and the returned value is only logged.
                        currentChoosedChild = item;
                        main_title_tv.setText(currentChoosedChild.getName());
                        mUrl = currentChildLoadUrl(currentChoosedChild);
                        Log.i(TAG, "reponse call appReport");
                        String evaluateJs = "javascript:appReport('" + currentChoosedChild.getEvaluation_records_id() + "')";
                        GLogger.dSuper("evaluateJs: ", evaluateJs);
                        webView.evaluateJavascript(evaluateJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                GLogger.eSuper("val: " + s);
                            }
                        });

                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                    }
                });

                return itemView;
            }
        });


        // Assuming a popup 328 dp wide, halfSize is half of that width in pixels.
        int width = Utils.dip2px(main_llay.getContext(), 328);
        int halfSize = width / 2;

        // getWidth() / 2 is integer division, so an odd container width loses half a pixel.
        float arrowHalfsize = main_llay.getWidth() / 2;

        // Centres the popup under the title container. For example, if 328 dp converts to 984 px,
        // halfSize is 492; with a 300 px container, arrowHalfsize is 150 and the x offset is -342,
        // so the popup's centre lands on the container's centre. The -10 lifts it 10 px.
        int v = (int) (-halfSize + arrowHalfsize);
        popWindow.showAsDropDown(main_llay, v, -10);
        down(arrow_iv);
    }

    //箭头动画方法
    public void down(ImageView imageView) {
        // Turns the arrow 0 to 180 degrees about its centre over 500 ms. setFillAfter keeps it
        // flipped after the animation ends, so up can continue from 180.
        float v1 = imageView.getWidth() / 2f;
        float v2 = imageView.getHeight() / 2f;
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                v1, v2);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    //箭头动画方法
    public void up(ImageView imageView) {
        float v1 = imageView.getWidth() / 2f;
        float v2 = imageView.getHeight() / 2f;
        // Finishes the turn from 180 to 360 degrees, leaving the arrow in its starting
        // orientation.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                v1, v2);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    public void initData() {
        mTitle = getIntent().getStringExtra(WEB_TITLE);
        mShareTitle = getIntent().getStringExtra(WEB_SHARE_TITLE);
        mUrl = getIntent().getStringExtra(WEB_URL);
        printUrl = getIntent().getStringExtra(WEB_URL_REPORT_PRINTURL);
        isPublished = getIntent().getBooleanExtra(WEB_URL_REPORT_STATUS, false);
        // A URL extra means single-report mode, which has nothing to choose between, so the arrow
        // is hidden.
        if (!TextUtils.isEmpty(mUrl))
            arrow_iv.setVisibility(View.GONE);

        if (isPublished)
            share_report_icon_iv.setVisibility(View.VISIBLE);
        else share_report_icon_iv.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mTitle)) {
            main_title_tv.setText(mTitle);
        }

        // Non-null only for openActivity launches. When the list has children, the first child's
        // URL replaces any URL extra. The arrow is hidden for exactly one child, but a title tap
        // still opens the chooser with that single entry.
        Serializable serializableExtra = getIntent().getSerializableExtra(WEB_DATA_LIST);
        dataList = (EvaReportChildBean) serializableExtra;
        if (dataList != null) {
            childInfoBeans = dataList.getResultList();
            if (childInfoBeans != null && childInfoBeans.size() > 0) {
                currentChoosedChild = childInfoBeans.get(0);
                main_title_tv.setText(currentChoosedChild.getName());
                mUrl = currentChildLoadUrl(currentChoosedChild);
                if (childInfoBeans.size() == 1) {
                    arrow_iv.setVisibility(View.GONE);
                }
            }
        }

        setDividerVisibility(View.VISIBLE);

        // 开启缩放功能的设置
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则要设置为true，比较危险
        webSettings.setJavaScriptEnabled(true);
        // JavaScript stays on because the chooser calls appReport inside the page, while all file
        // access is turned off.
        webSettings.setAllowFileAccess(false);//不允许文件读取
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false); // 支持缩放;为false隐藏页面加载缩放图标
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setDomStorageEnabled(true);//支持DOM存储

        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists from Lollipop on; on newer systems, http resources inside an
        // https page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Remote debugging of the page is on only for builds flagged debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        //WebViewClient帮助WebView去处理一些页面控制和请求通知：屏蔽点击链接 由自己的webview跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling leaves any page with a certificate error unloaded.
                handler.cancel();// 证书无效时不加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网络链接在应用内部直接打开
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading dialog and each page finish dismisses it.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }
        });

        // Only http and https URLs load; a null or empty mUrl leaves the WebView blank.
        if (URLUtil.isNetworkUrl(mUrl)) {
            webView.loadUrl(mUrl);
        }
        GLogger.dSuper("onCreate", "mUrl: " + mUrl);
    }

    /**
     * Builds a report URL from the record id, the teacher id when user info exists, and
     * reffer=app. For example, record 42 and teacher 7 give "?id=42&teacher_id=7&reffer=app", and
     * with no user info it is "?id=42&reffer=app".
     */
    private String currentChildLoadUrl(ChildInfoBean choosedChild) {
        StringBuilder urlBuilder = new StringBuilder("https://exam.school.example/primaryreportdetail");
        urlBuilder.append("?id=").append(choosedChild.getEvaluation_records_id());
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo != null)
            urlBuilder.append("&teacher_id=").append(userInfo.getTeacher_id());
        urlBuilder.append("&reffer=app");

        return urlBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        // The left head id steps back through the page history before finishing; the close id
        // finishes at once.
        switch (view.getId()) {
            case R.id.iv_head_left:
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.iv_left_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press with history is consumed, by going back one page. Every other
        // key event, including back with no history and repeats, posts RefreshReportListBean
        // before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (webView.canGoBack()
                    && keyCode == KeyEvent.KEYCODE_BACK) {
                webView.goBack();// 返回上一页面
                return true;
            }

        }
        EventBus.getDefault().post(new RefreshReportListBean());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the WebView so its page work pauses and resumes with the
        // activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_for_evaluation_result;
    }
}
