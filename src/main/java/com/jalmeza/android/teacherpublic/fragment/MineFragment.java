/*
 * Builds the teacher's personal home tab: it fills the header from the current class and user held
 * in AppContext, then starts several independent network loads (today's class-circle queue,
 * today's counts, an unread red dot, the discussion-unread flag and the user's tools) whose
 * callbacks write straight into the bound views. initData is the one entry point that view
 * creation and both EventBus handlers rerun, so classId and currentClassInfo are read again before
 * any request goes out. Pull-to-refresh reloads only the counts, red dot and unread flag, while
 * becoming visible reloads the unread flag and class circle. myToolsList is shared by the tools
 * grid adapter, the item-click dispatch and the more-tools round trip, and after each successful
 * load or result it ends with the "more" entry. Taps route through one switch on view id, and QR
 * scanning passes through a one-time prompt and a camera permission check before the scanner
 * opens.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.ClassCircleActivity;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListSortAgeActivity;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.activity.common.ClassChangeActivity;
import com.jalmeza.android.teacherpublic.activity.common.ScanQRCodeActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.health.HealthStatisticsActivity;
import com.jalmeza.android.teacherpublic.activity.notice.NoticeActivity;
import com.jalmeza.android.teacherpublic.activity.record.TeachRecordActivity;
import com.jalmeza.android.teacherpublic.activity.statistic.StatisticAnalysisActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperAllConfirmActivity;
import com.jalmeza.android.teacherpublic.activity.supper.SupperApplyActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ClassBirthdayActivity;
import com.jalmeza.android.teacherpublic.activity.tools.GardenBirthdayActivity;
import com.jalmeza.android.teacherpublic.activity.tools.MoreToolsActivity;
import com.jalmeza.android.teacherpublic.activity.tools.SchoolCalendarActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.AccountMgrActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.ComplaintActivity;
import com.jalmeza.android.teacherpublic.activity.usercenter.UserInfoActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassCircleHorAdapter;
import com.jalmeza.android.teacherpublic.adapter.tools.ToolsAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.mine.TodayTeachStatisticsBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.bean.tools.Tools;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.UserInfoChangedBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.dialog.ChangeLanguageDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ReStartAppTool;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the header and menu views and as the item listener for the
 * tools grid, so onClick dispatches on view id and onItemClick on tool type.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.change_class_llay)
    LinearLayout change_class_llay;
    @BindView(R.id.choosed_class_name_tv)
    TextView choosed_class_name_tv;
    @BindView(R.id.user_head_iv)
    CircleImageView user_head_iv;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.user_gender_iv)
    ImageView user_gender_iv;
    @BindView(R.id.calendar_today_tv)
    TextView calendar_today_tv;
    @BindView(R.id.filter_fflay)
    FlexboxLayout filter_fflay;
    @BindView(R.id.scan_qr_iv)
    ImageView scan_qr_iv;
    @BindView(R.id.mine_setting_iv)
    ImageView mine_setting_iv;// account mgr
    /**
     * Shown only when the server reports exactly 1 for today's unread statistics, and hidden for
     * any other value or a null result.
     */
    @BindView(R.id.has_unread_today_iv)
    ImageView has_unread_today_iv;

    /**
     * These three counters are filled from the same today-statistics response, and each falls back
     * to "0" when that response has no result.
     */
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.observer_note_num_tv)
    TextView observer_note_num_tv;
    @BindView(R.id.class_circle_num_tv)
    TextView class_circle_num_tv;

    @BindView(R.id.obser_note_llay)
    LinearLayout obser_note_llay;
    @BindView(R.id.more_llay)
    LinearLayout more_llay;// 更多

    @BindView(R.id.about_us_flayout)
    ViewGroup about_us_flayout;// 关于我们
    @BindView(R.id.privacy_flayout)
    ViewGroup privacy_flayout;// 隐私政策
    @BindView(R.id.complaint_fly)
    ViewGroup complaint_fly;// 家长投诉
    /**
     * Each load's onAfter turns the spinner off if it is still spinning, so whichever request
     * finishes first ends the refresh animation.
     */
    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout refresh_srl;

    // content list with filter
    @BindView(R.id.class_circle_empty_llay)
    LinearLayout class_circle_empty_llay;
    @BindView(R.id.content_process_list_rv)
    RecyclerView content_process_list_rv;
    /**
     * Feeds the horizontal strip of today's memos, which holds at most three items because of the
     * page size requested; initData creates a new one on every run.
     */
    private ClassCircleHorAdapter classCircleHorAdapter;

    @BindView(R.id.gv_my_tools)
    GridView gv_my_tools;
    /**
     * Bound to the grid in mine mode and created again on each initData run; later lists reach it
     * through setTools.
     */
    private ToolsAdapter toolsAdapter;
    @BindView(R.id.teach_tools_show_llay)
    LinearLayout teach_tools_show_llay;

    @BindView(R.id.class_circle_lay)
    LinearLayout class_circle_lay;

    /**
     * Copied from the current class in initData and sent as class_id or child_class_id; when no
     * current class exists it keeps its previous value, which starts at 0.
     */
    private int classId;
    private boolean isVisibleToUser;
    /**
     * Created again each time the pre-scan prompt has to be shown.
     */
    private CommonIsOrNoDialog commonIsOrNoDialog;
    @BindView(R.id.switch_language_tv)
    TextView switch_language_tv;// 切换语言
    /**
     * Starts empty, so the grid shows nothing until loadMyTools succeeds; onItemClick indexes into
     * whichever list was last assigned here.
     */
    private List<Tools> myToolsList = new ArrayList<>();
    /**
     * Null means no class is selected, and refreshUnReadMsg then returns without sending a
     * request.
     */
    private ClassItemBean currentClassInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Refreshes the header and adapters from AppContext and then starts five loads, so each class
     * or user change event rebuilds both adapters and reissues every request.
     */
    @Override
    public void initData() {
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // With no current class, classId and the class name label keep whatever they showed
        // before.
        if (currentClassInfo != null) {
            this.classId = currentClassInfo.getClass_id();
            choosed_class_name_tv.setText(currentClassInfo.getName());
        }
        UserInfo userinfo = AppContext.getInstance().getUserInfo();
        ImageLoadTool.getInstance().loadUserInfoDefaultPicture(user_head_iv, userinfo.getHead());
        user_name_tv.setText("" + userinfo.getName());
        // A gender of 1 picks the male icon; any other value, including 0, picks the female icon.
        user_gender_iv.setImageDrawable(userinfo.getGender() == 1 ?
                getResources().getDrawable(R.drawable.icon_user_gender_male) :
                getResources().getDrawable(R.drawable.icon_user_gender_female));
        calendar_today_tv.setText(DateUtils.getMonthDay(new Date()));
        // Today's month and day label doubles as the entry to health statistics.
        calendar_today_tv.setOnClickListener(v -> HealthStatisticsActivity.openActivity(mContext));

        String position_name = userinfo.getPosition_name();
        GLogger.dSuper("initData", "position_name " + position_name);
        if (!TextUtils.isEmpty(position_name)) {
            // Titles are separated by '/', so a value such as "A/B" yields a single tag reading
            // "A", and a value with no slash is shown whole.
            String[] resolvedLable = position_name.split("/");
            // Clearing first keeps repeated initData runs from stacking duplicate tags in the flex
            // layout.
            filter_fflay.removeAllViews();
            // 只显示第一个职位标签
            View view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_mine_tag, null, false);
            TextView tv = (TextView) view.findViewById(R.id.tab_tv);
            tv.setText(resolvedLable[0]);
            filter_fflay.addView(view);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        content_process_list_rv.setLayoutManager(manager);
        classCircleHorAdapter = new ClassCircleHorAdapter(mContext);
        content_process_list_rv.setAdapter(classCircleHorAdapter);

        toolsAdapter = new ToolsAdapter(mContext, myToolsList, ToolsAdapter.TYPE_MINE);
        gv_my_tools.setAdapter(toolsAdapter);

        // These requests run concurrently and none waits on another, so their callbacks can arrive
        // in any order.
        loadToyDayClassCircle();// 加载今天班级圈内容列表
        loadTodayStatistics();// 数字统计
        loadTodayRedDot();
        refreshUnReadMsg();
        loadMyTools();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before initData so class and user change events reach this
        // fragment; the isRegistered check prevents a second registration when the view is created
        // again, since unregistering happens only in onDestroy.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        change_class_llay.setOnClickListener(this);
        // The language entry is hidden only on API levels strictly above O, so it stays visible on
        // O itself and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {// 针对 8.0相关处理
            switch_language_tv.setVisibility(View.GONE);
        } else {
            switch_language_tv.setVisibility(View.VISIBLE);
        }
        switch_language_tv.setOnClickListener(this);
        scan_qr_iv.setOnClickListener(this);// scan qr code
        mine_setting_iv.setOnClickListener(this);// account mgr
        user_head_iv.setOnClickListener(this);
        more_llay.setOnClickListener(this);// 教学分析
        privacy_flayout.setOnClickListener(this);// 隐私政策
        about_us_flayout.setOnClickListener(this);// 关于我们
        complaint_fly.setOnClickListener(this);// 家长投诉
        obser_note_llay.setOnClickListener(this);
        title_tv.setOnClickListener(this);

        refresh_srl.setColorSchemeColors(getResources().getColor(R.color.purple_color));
        // A pull refresh reloads the counts, red dot and unread flag only; the class circle and
        // tools lists are left as they are.
        refresh_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTodayStatistics();// 数字统计
                loadTodayRedDot();
                refreshUnReadMsg();
            }
        });
        gv_my_tools.setOnItemClickListener(this);
    }

    private void loadTodayStatistics() {
        // Sends the current class id and today's date in Unix seconds, for example
        // 1,700,000,000,000 ms divided by 1000 becomes "1700000000".
        Date date = DateUtils.getDate();
        Map<String, String> map = new HashMap<>();
        map.put("class_id", "" + classId);
        map.put("date", "" + (int) (date.getTime() / 1000));
        NetworkUtils.getInstance().createApiService().getTodayStistics(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<TodayTeachStatisticsBean>() {
                    @Override
                    public void onSuccess(BaseBean<TodayTeachStatisticsBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        TodayTeachStatisticsBean result = resultBaseBean.getResult();
                        // A missing result resets all three counters to 0 instead of leaving the
                        // previous numbers on screen.
                        if (result != null) {
                            num_tv.setText("" + result.getShow_num());
                            observer_note_num_tv.setText("" + result.getNote_num());
                            class_circle_num_tv.setText("" + result.getMemo_num());
                        } else {
                            num_tv.setText("0");
                            observer_note_num_tv.setText("0");
                            class_circle_num_tv.setText("0");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (refresh_srl.isRefreshing()) {
                            refresh_srl.setRefreshing(false);
                        }
                    }
                });
    }

    private void loadTodayRedDot() {
        // Uses the same class id and date-in-seconds parameters as the counts request, but the
        // response carries an Integer flag.
        Date date = DateUtils.getDate();
        Map<String, String> map = new HashMap<>();
        map.put("class_id", "" + classId);
        map.put("date", "" + (int) (date.getTime() / 1000));
        NetworkUtils.getInstance().createApiService().getStatisticsHasUnread(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        Integer result = resultBaseBean.getResult();
                        // Only the exact value 1 shows the dot; 0, any other number or null hides
                        // it, and each branch skips the update when the bound view is null.
                        if (result != null && result == 1) {
                            if (has_unread_today_iv != null)
                                has_unread_today_iv.setVisibility(View.VISIBLE);
                        } else {
                            if (has_unread_today_iv != null)
                                has_unread_today_iv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (refresh_srl.isRefreshing()) {
                            refresh_srl.setRefreshing(false);
                        }
                    }
                });
    }

    private void loadMyTools() {
        // Fetches the common tools for the current garden, then appends the "more" entry so it is
        // always the last grid cell; the returned list object itself becomes myToolsList.
        Map<String, String> map = new HashMap<>();
        map.put("garden_id", "" + AppContext.getInstance().getCurrentGardenItem().getGarden_id());
        NetworkUtils.getInstance().createApiService().getMyCommonTools(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<List<Tools>>() {
                    @Override
                    public void onSuccess(BaseBean<List<Tools>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        myToolsList = resultBaseBean.getResult();
                        myToolsList.add(Tools.moreTools());// 追加一个更多的工具选项
                        toolsAdapter.setTools(myToolsList, false);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    /**
     * 加载今日的班级圈内容显示
     */
    private void loadToyDayClassCircle() {
        // Requests page 1 with a page size of 3 for the current class, so the strip shows at most
        // three memos.
        Map<String, String> map = new HashMap<>();// 101004 今日队列
        map.put("child_class_id", "" + classId);
        map.put("page", "" + 1);
        map.put("page_size", "3");
        map.put("method", "101004");
        NetworkUtils.getInstance().createApiService().getMemoList(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<List<MemoListBean.MemoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<MemoListBean.MemoBean>> resultBaseBean) {
                        List<MemoListBean.MemoBean> memoBeanList = resultBaseBean.getResult();
                        // A null or empty list swaps the strip for the empty-state layout, and a
                        // non-empty list does the reverse.
                        if (memoBeanList == null || memoBeanList.isEmpty()) {
                            content_process_list_rv.setVisibility(View.GONE);
                            class_circle_empty_llay.setVisibility(View.VISIBLE);
                        } else {
                            classCircleHorAdapter.setData(memoBeanList);
                            content_process_list_rv.setVisibility(View.VISIBLE);
                            class_circle_empty_llay.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean status) {
                        super.onRetrieveRequest(status);
                        // A false retry status reruns initData, which restarts every load
                        // including this one; a true status runs the login check instead.
                        if (!status) {
                            initData();
                        } else {
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (refresh_srl.isRefreshing()) {
                            refresh_srl.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because initData updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean event) {// 切换班级后刷新
        if (event != null) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.change_class_llay:
                ClassChangeActivity.open(mContext);
                break;
            case R.id.scan_qr_iv:
                // Scanning goes through the prompt and permission steps rather than opening the
                // scanner directly.
                permissionDialog();
                break;
            case R.id.obser_note_llay:
                sendUmengEvent("teach_record");
                TeachRecordActivity.open(mContext, TeachRecordActivity.INDEX_PUBLISHED);
                break;
            case R.id.mine_setting_iv:
                AccountMgrActivity.openActivity(mContext);
                break;
            case R.id.more_llay:// 更多
                sendUmengEvent("teach_analysis");
                startActivity(new Intent(mContext, StatisticAnalysisActivity.class));
                break;
            case R.id.privacy_flayout:
                Intent intent = new Intent(mContext, WebActivity.class);
                // Math.random() adds a different t value each time, so every open requests a
                // distinct page address; the same pattern is used for the about page below.
                intent.putExtra("_web_url", "https://web-view.example/orange/views/agreement/policy.html?t=" + Math.random());
                intent.putExtra("_web_title", getString(R.string.string_privacy_policy));
                intent.putExtra("_web_close", true);
                startActivity(intent);
                break;
            case R.id.about_us_flayout:
                Intent intent1 = new Intent(mContext, WebActivity.class);
                intent1.putExtra("_web_url", "https://web-view.example/saas-teacher/views/agreement/about.html?t=" + Math.random());
                intent1.putExtra("_web_title", getString(R.string.string_user_agreement));
                intent1.putExtra("_web_close", true);
                startActivity(intent1);
                break;
            case R.id.complaint_fly:// 家长投诉
                startActivity(new Intent(mContext, ComplaintActivity.class));
                break;
            case R.id.user_head_iv:// 个人信息界面
                UserInfoActivity.openActivity(mContext);
                break;
            case R.id.switch_language_tv:// change language
                // A new dialog is built on each tap; choosing a language dismisses it, shows a
                // toast and restarts the app, while cancel only dismisses it. The chosen
                // languageType is not read here.
                ChangeLanguageDialog mChangeLanguageDialog = new ChangeLanguageDialog(mContext);
                mChangeLanguageDialog.setListener(new ChangeLanguageDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss(int languageType) {
                        mChangeLanguageDialog.dismiss();
                        ToastUtils.showToast("正在重启App切换语言");
                        ReStartAppTool.restartAPP(AppContext.getInstance());
                    }

                    @Override
                    public void onCancelDismiss() {
                        mChangeLanguageDialog.dismiss();
                    }
                });
                mChangeLanguageDialog.show();
                break;
            case R.id.title_tv:
                // Opens the class circle at index 0, while the photo album tool opens the same
                // activity at index 2.
                ClassCircleActivity.open(mContext, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 扫码前的提示对话框
     */
    private void permissionDialog() {
        // The stored flag marks that the prompt was confirmed before; once it is set, later taps
        // go straight to the permission check.
        boolean isShow = SPTools.isShowQrDialog(mContext);
        if (isShow) {
            getReadPhonePermission();
        } else {
            // Confirming stores the flag and continues to the permission check; cancelling does
            // nothing, so the prompt appears again on the next tap.
            commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_QR_DIALOG");
            commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                @Override
                public void onTidDismiss() {
                    SPTools.showQrDialog(mContext);
                    getReadPhonePermission();
                }

                @Override
                public void onCancelDismiss() {
                }
            });
            commonIsOrNoDialog.show();
        }
    }

    /**
     * 打开扫描二维码界面
     */
    private void openQrActivity() {
        sendUmengEvent("garden_qrcode_scaner");
        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);
        config.setPlayBeep(true);// 是否开启声音
        config.setShake(true);
        // Barcode decoding is turned off, so the scanner is set up for QR codes.
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.colorPrimary);// 设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.colorPrimary);// 设置扫描框边框颜色
        config.setScanLineColor(R.color.colorPrimary);// 设置扫描线的颜色
        config.setFullScreenScan(true);// 是否全屏扫描
        intent.putExtra("zxingConfig", config);
        // The scan result returns under request code 150; onActivityResult below acts only on
        // 9099, so for 150 only the base class call runs.
        startActivityForResult(intent, 150);
    }

    /**
     * Opens the scanner at once when the camera permission is already held; otherwise it requests
     * the permission with code 101, and onPermissionsGranted opens the scanner once it is granted.
     */
    @AfterPermissionGranted(101)
    private void getReadPhonePermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.common_sys_str_permission_take_photo), 101, Manifest.permission.CAMERA);
        } else {
            openQrActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only code 101 shows the camera-denied toast, and super is not called, so other codes are
        // ignored here.
        if (requestCode == 101) {// 权限失败的Code
            ToastUtils.showToast(R.string.common_str_permission_forbidden_take_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 101) {
            openQrActivity();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible the unread flag and today's class circle reload;
        // becoming hidden only records the flag.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {// 当前fragment可见时
            refreshUnReadMsg();
            loadToyDayClassCircle();// 可见时刷新班级圈的今日队列
        }
    }

    // 用户信息变更时刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangedBean event) {
        if (event != null) {
            initData();
        }
    }

    private void showMsgsView() {
    }

    private void hideMsgsView() {
        // Resets the stored push-message count to zero.
        SPTools.setPushMessageCount(mContext, 0);
    }

    /**
     * Reads the stored count: a positive value goes to showMsgsView, while zero or less resets the
     * count to 0 through hideMsgsView; with no context it returns at once.
     */
    private void refreshMsgCount() {
        if (mContext == null) return;
        int count = SPTools.getPushMessageCount(mContext);
        if (count > 0) {
            showMsgsView();
        } else {
            hideMsgsView();
        }
    }

    /**
     * 刷新其他人留言我回复但是我没看过的数据
     */
    private void refreshUnReadMsg() {
        // Needs a current class for its id; without one it logs an error and sends no request.
        if (currentClassInfo == null) {
            GLogger.eSuper("current class info is null");
            return;
        }
        CommonService.getInstance().getHasDiscussUnread("" + currentClassInfo.getClass_id(), new CommonStatusListener<CommonMsgBean>() {
            @Override
            public void onSuccess(CommonMsgBean commonresp) {
                // A null response leaves the stored count and the host's dot unchanged.
                if (commonresp != null) {
                    // A true leave flag stores a count of 1 and asks the host to show its mine-tab
                    // dot, while false stores 0 and hides the dot; the instanceof check also fails
                    // when getActivity returns null, so a detached fragment skips the dot update.
                    if (commonresp.isLeave()) {
                        SPTools.setPushMessageCount(mContext, 1);
                        refreshMsgCount();

                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).showMineMsgDot();
                        }
                    } else {
                        SPTools.setPushMessageCount(mContext, 0);
                        refreshMsgCount();

                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).hidenMineMsgDot();
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so events stop reaching the fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes myToolsList, the same list last passed to the adapter, so the
        // two must stay in step.
        Tools tools = myToolsList.get(position);
        GLogger.dSuper("gv click item", tools.getName());
        switch (tools.toolType()) {
            case Tools.TOOL_GARDEN_BIRTHDAY:
                startActivity(new Intent(mContext, GardenBirthdayActivity.class));
                break;
            case Tools.TOOL_CLASS_BIRTHDAY:
                startActivity(new Intent(mContext, ClassBirthdayActivity.class));
                break;
            // These four tool types only show a coming-soon toast.
            case Tools.TOOL_JOIN_GARDEN_EVELUATION:
            case Tools.TOOL_BASE_EVALUATION:
            case Tools.TOOL_SYSTHESIS_EVELUATION:
            case Tools.TOOL_LIFE:
                ToastUtils.showToast(R.string.common_str_func_coming_soon);
                break;
            case Tools.TOOL_MORE:// 更多
                Intent intent = new Intent(mContext, MoreToolsActivity.class);
                List<Tools> toolsList = new ArrayList<>();
                // The first three entries are passed on only when the list holds more than three
                // items; for example, three tools plus "more" (size 4) sends indices 0 to 2, while
                // a list of three or fewer sends an empty list.
                if (myToolsList != null && myToolsList.size() > 3) {
                    for (int index = 0; index < 3; index++) {
                        toolsList.add(myToolsList.get(index));
                    }
                }
                // The ArrayList goes into the intent as a Serializable extra, and the edited list
                // comes back under request code 9099.
                intent.putExtra("myToolsList", (Serializable) toolsList);
                startActivityForResult(intent, 9099);
                break;
            case Tools.TOOL_CHILD_MANAGER:
                sendUmengEvent("garden_child_list");
                startActivity(new Intent(mContext, ChildListSortAgeActivity.class));
                break;
            case Tools.TOOL_PHOTO_ALBUM:
                sendUmengEvent("garden_gallery");
                ClassCircleActivity.open(mContext, 2);
                break;
            case Tools.TOOL_NOTICE:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case Tools.TOOL_SCHOOL_CALENDAR:
                sendUmengEvent("garden_calendar");
                startActivity(new Intent(mContext, SchoolCalendarActivity.class));
                break;
            case Tools.TOOL_ATTENDANCE:
                sendUmengEvent("garden_clock_in");
                startActivity(new Intent(mContext, ClockInReportActivity.class));
                break;
            case Tools.TOOL_SUPPER_APPLE:
                startActivity(new Intent(mContext, SupperApplyActivity.class));
                break;
            case Tools.TOOL_SUPPER_CONFIRM:
                startActivity(new Intent(mContext, SupperAllConfirmActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 9099 with data, whatever the result code, the returned list replaces myToolsList and
        // gets "more" appended again so it stays the last grid cell.
        if (requestCode == 9099 && data != null) {
            myToolsList = (List<Tools>) data.getSerializableExtra("myToolsList");
            if (myToolsList != null) {
                myToolsList.add(Tools.moreTools());// 追加一个更多的工具选项
                toolsAdapter.setTools(myToolsList, false);
            }
        }
    }
}
