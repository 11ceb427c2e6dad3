package com.jalmeza.android.teacherpublic.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.activity.plans.MonthPlanHistListActivity;
import com.jalmeza.android.teacherpublic.activity.plans.WeekPlanHistListActivity;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.DailyCourseActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeCourseListActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.common.AppModel;
import com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.common.AppConfig;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.event.UserInfoChangedBean;
import com.jalmeza.android.teacherpublic.fragment.GardenMgrFragment;
import com.jalmeza.android.teacherpublic.fragment.MineFragment;
import com.jalmeza.android.teacherpublic.fragment.TeachFragment;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EvaluatorFragment;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.receiver.JalmeZaBroadCastReceiver;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonNotOpenModelDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonTipsDialog;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.utils.CircularAnimUtil;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements JalmeZaBroadCastReceiver.LogStatusEventHandler {
    private static final int DEFAULT_CHOOSED_INDEX = 1;
    public static final String PUSH_FLAG = "PUSH_FLAG";
    private GardenItemBean currentChoosedGarden;
    private ClassItemBean currentChoosedClass;
    private GardenMgrFragment gardenMgrFragment;
    private TeachFragment teachFragment;
    private int currentTabIndex;
    private Fragment[] fragments;
    private Fragment currentFragment;
    private EvaluatorFragment evaluatorFragment;
    private MineFragment mineFragment;
    private Button  [] mTabs;
    private CommonNotOpenModelDialog commonNotOpenModelDialog;
    private CommonTipsDialog emptyTipsDialog;

    @BindView(R.id.add_teach_btn)
    Button add_teach_btn;

    @BindView(R.id.teach_btn)
    Button teach_btn;

    @BindView(R.id.garden_mgr_btn)
    Button garden_mgr_btn;

    @BindView(R.id.evaluation_btn)
    Button evaluation_btn;

    @BindView(R.id.mine_btn)
    Button mine_btn;

    @BindView(R.id.vp_index)
    NewViewPager vp_index;

    @BindView(R.id.add_teach_tv)
    TextView addTeachTv;

    @BindView(R.id.has_unread_mine_iv)
    View has_unread_mine_iv;

    @BindView(R.id.miniFab01)
    Button miniFab01;

    @BindView(R.id.miniFab02)
    Button miniFab02;

    @BindView(R.id.miniFab03)
    Button miniFab03;
    @BindView(R.id.main_bottom)
    View bottomView;

    @BindView(R.id.add_bill_rl)
    View rlAddBill;


    private PagerAdapter adapter;

    boolean isAdd = false;

    private AnimatorSet addBillTranslate1;
    private AnimatorSet addBillTranslate2;
    private AnimatorSet addBillTranslate3;

    @BindView(R.id.ll01)
    View ll01;
    @BindView(R.id.ll02)
    View lifeView;
    @BindView(R.id.ll03)
    View newStudentView;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This receives the class-change and publish events on the main thread.
        EventBus.getDefault().register(this);

        StatusBarUtils.setStatusBarTransparenLight(this);

        // A logout broadcast reaches onLogStatusChange and closes this screen.
        JalmeZaBroadCastReceiver.mLogStatusListeners.add(this);
        currentChoosedGarden = AppContext.getInstance().getCurrentGardenItem();
        currentChoosedClass = AppContext.getInstance().getCurrentClassInfo();
        HttpConfig.getAccessTokenMap();
        // Without both a garden and a class the requests below have no ids. The user is sent to
        // choose a class and this screen closes. The return skips initView, so views and fragments
        // stay unset.
        if (currentChoosedClass == null || currentChoosedGarden == null) {
            ToastUtils.showToast(R.string.common_str_please_choose_your_class);

            ClassChooseActivity.open(mContext);
            finish();
            return;
        }
        isMongTaiSorri();

        initView();
        initData();
        checkVersionUpdate();
    }

    /**
     * 是否使用了蒙泰利
     */
    private void isMongTaiSorri() {
        // The life-work entry is shown only for classes flagged isMongTaiSorri. INVISIBLE rather
        // than GONE keeps its space, so the new-student entry anchored above ll02 keeps its place
        // either way.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) newStudentView.getLayoutParams();
        //true 启用 false 未启用
        if (currentChoosedClass != null && currentChoosedClass.isMongTaiSorri()) {
            lifeView.setVisibility(View.VISIBLE);
            lp.addRule(RelativeLayout.ABOVE, R.id.ll02);
            newStudentView.setLayoutParams(lp);
        } else {
            lifeView.setVisibility(View.INVISIBLE);
            lp.addRule(RelativeLayout.ABOVE, R.id.ll02);
            newStudentView.setLayoutParams(lp);
        }
    }


    /**
     * Modules opened for the current garden. It stays empty until getGardenAppModel succeeds, so
     * until then every tab with a const_appmodel entry is refused.
     */
    private List<AppModel> controlModel = new ArrayList<>();

    private void initView() {
        setDefaultValues();

        gardenMgrFragment = new GardenMgrFragment();
        teachFragment = new TeachFragment();
        evaluatorFragment = new EvaluatorFragment();
        mineFragment = new MineFragment();
        // This order fixes the tab indexes: 0 garden, 1 teach, 2 evaluator, 3 mine. mTabs,
        // DEFAULT_CHOOSED_INDEX and the hard-coded indexes in onTabClicked and
        // onClassCirclePublish must match it.
        fragments = new Fragment[]{gardenMgrFragment, teachFragment, evaluatorFragment,mineFragment};

        mTabs = new Button[] { garden_mgr_btn, teach_btn, evaluation_btn,mine_btn };
        // mTabs uses the same order as fragments, so one index selects both the button and the
        // page.
        mTabs[DEFAULT_CHOOSED_INDEX].setSelected(true);
        currentTabIndex = DEFAULT_CHOOSED_INDEX;
        currentFragment = fragments[currentTabIndex];

        add_teach_btn.setVisibility(View.VISIBLE);

        // Clicks are re-enabled after 400 ms, the same delay hideFastAction uses.
        add_teach_btn.postDelayed(()->{
            add_teach_btn.setClickable(true);
        },400);

        adapter = new PagerAdapter(getSupportFragmentManager());
        vp_index.setAdapter(adapter);
        vp_index.setCurrentItem(currentTabIndex);
        vp_index.setScanScroll(false);
        // An offscreen limit equal to the page count keeps all four fragments attached, and
        // getItem always returns the prebuilt instances, so adapter.getItem(index) is the fragment
        // the pager shows.
        vp_index.setOffscreenPageLimit(fragments.length);

        vp_index.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab buttons and currentFragment in step however the page changes.
                mTabs[currentTabIndex].setSelected(false);
                mTabs[position].setSelected(true);
                currentTabIndex = position;
                currentFragment = fragments[currentTabIndex];

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onLogStatusChange(boolean isLoggedin) {
        GLogger.dSuper("onLogStatusChange", "isLogedin: " + isLoggedin);
        if (!isLoggedin) {
            finish();
        }
    }

    @Override
    public void initData() {
        if (!AppContext.getInstance().isLogined()) {
            checkUserLoggedin();
            return;
        }
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>(true) {
            @Override
            protected void onRetrieveRequest(boolean isRefreshTokenDead) {
                super.onRetrieveRequest(isRefreshTokenDead);
                // A dead refresh token means the user must log in again. Otherwise the token was
                // renewed and all of initData reruns, which re-sends the garden requests as well.
                if (isRefreshTokenDead) {
                    checkUserLoggedin();
                } else {
                    initData();
                }

            }

            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                UserInfo userInfo = resultBaseBean.getResult();
                if (userInfo != null) {
                    AppContext.getInstance().saveUserInfo(userInfo);
                }
            }
        });

        if (currentChoosedGarden != null) {
            CommonService.getInstance().getGardenAppModel("" + currentChoosedGarden.getGarden_id(), new ResponeCallBack<List<AppModel>>() {
                @Override
                public void onSuccess(BaseBean<List<AppModel>> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    // This replaces the whole list that onTabClicked checks.
                    controlModel = resultBaseBean.getResult();
                    GLogger.iSuper("getGardenAppModel", "controlModel: " + controlModel);
                }
            });
        }
        if (currentChoosedGarden != null) {
            CommonService.getInstance().getBaseConfig("" + currentChoosedGarden.getGarden_id(), new ResponeCallBack<BaseConfigBean>() {
                @Override
                public void onSuccess(BaseBean<BaseConfigBean> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    BaseConfigBean config = resultBaseBean.getResult();
                    // A null config leaves the previously saved one in place.
                    if (config != null) SPTools.saveBaseConfig(config);
                }
            });
        }

        if (currentChoosedGarden != null) {
            CommonService.getInstance().getHolidayList(null);
        }
    }

    /**
     * 检查app版本更新
     */
    private void checkVersionUpdate() {
        AppContext.getInstance().checkUpdate(this, false);
    }

    public void showMineMsgDot() {
        if (has_unread_mine_iv != null)
            has_unread_mine_iv.setVisibility(View.VISIBLE);
    }

    public void hidenMineMsgDot() {
        if (has_unread_mine_iv != null)
            has_unread_mine_iv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnReadMsg();
    }

    private void refreshUnReadMsg() {
        if (currentChoosedClass == null) {
            GLogger.eSuper("current class info is null");
            return;
        }
        // The dot follows isLeave alone.
        CommonService.getInstance().getHasDiscussUnread("" + currentChoosedClass.getClass_id(), new CommonStatusListener<CommonMsgBean>() {
            @Override
            public void onSuccess(CommonMsgBean commonresp) {
                if (commonresp != null) {
                    commonresp.isMessage();
                    boolean isLeave = commonresp.isLeave();
                    if (isLeave) {
                        showMineMsgDot();
                    } else {
                        hidenMineMsgDot();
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

    @OnClick({R.id.teach_btn, R.id.garden_mgr_btn, R.id.evaluation_btn,R.id.mine_btn})
    public void onTabClicked(View view) {
        // The index starts as the current tab, so an unmatched id returns at the equality check.
        // The mine tab leaves appModelKey at 0, so it is gated only if const_appmodel holds an
        // entry for 0.
        int index = currentTabIndex;
        int appModelKey = 0;
        switch (view.getId()) {
            case R.id.teach_btn:
                index = 1;
                appModelKey = AppConfig.TEACH_MGR;
                sendUmengEvent("teach_home");
                break;
            case R.id.garden_mgr_btn:
                index = 0;
                appModelKey = AppConfig.GARDEN_MGR;
                break;
            case R.id.evaluation_btn:
                index = 2;
                appModelKey = AppConfig.EVELUATOR_MGR;
                sendUmengEvent("evaluation_home");
                break;
            case R.id.mine_btn:
                index = 3;
                sendUmengEvent("mine_home");
                break;
        }
        // Tapping the current tab again does nothing, not even a teach refresh.
        if (index == currentTabIndex) {
            GLogger.eSuper("has already checked index : " + index);
            return;
        }
        AppModel appModel = AppConfig.const_appmodel.get(appModelKey);
        // A tab whose module entry is not in controlModel shows the not-open dialog instead of
        // switching. The dialog is created once and reused, and isShowing stops a second show on
        // repeated taps.
        if (appModel != null && !controlModel.contains(appModel)) {
            if (commonNotOpenModelDialog == null) {
                commonNotOpenModelDialog = new CommonNotOpenModelDialog(mContext);
                commonNotOpenModelDialog.setOnTipMiss(new CommonNotOpenModelDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        if (commonNotOpenModelDialog != null) {
                            commonNotOpenModelDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelDismiss() {
                        if (commonNotOpenModelDialog != null) {
                            commonNotOpenModelDialog.dismiss();
                        }
                    }
                });
            }
            if (!commonNotOpenModelDialog.isShowing()) {
                commonNotOpenModelDialog.show();
            }

            return;
        }

        BaseFragment fragment = ((BaseFragment) adapter.getItem(index));
        // The teach tab reloads its data each time it is entered. The isAdded check avoids calling
        // it before the fragment is attached.
        if (fragment instanceof TeachFragment && fragment.isAdded()) {
            (((TeachFragment) fragment)).initData();
        }
        // With false the switch is immediate. setCurrentItem also fires onPageSelected, which sets
        // the same tab state, so the lines below end in the same selection.
        vp_index.setCurrentItem(index, false);

        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        // The add button is shown only on the teach tab.
        if (currentTabIndex == 1) {
            add_teach_btn.setVisibility(View.VISIBLE);
        } else {
            add_teach_btn.setVisibility(View.INVISIBLE);
        }
        GLogger.dSuper("onTabClicked", "currentTabIndex " + currentTabIndex);
    }


    /**
     * This starts the screen with the tab index in the choosedTabIndex extra.
     */
    public static void goMain(Context context, int choosedIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("choosedTabIndex", choosedIndex);
        context.startActivity(intent);
    }


    private void setDefaultValues() {
        // Three separate sets are needed because each gets its own target and start delay; one
        // shared set could drive only one fab.
        addBillTranslate1 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.add_bill_anim);
        addBillTranslate2 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.add_bill_anim);
        addBillTranslate3 = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.add_bill_anim);

        setAlphaAndScale(miniFab01);
        setAlphaAndScale(miniFab02);
        setAlphaAndScale(miniFab03);
    }


    /**
     * The time of the last back press in milliseconds, used for the double-press exit.
     */
    private long clickTime;

    @OnClick({R.id.miniFab_month,R.id.miniFab_week,R.id.miniFab01,R.id.miniFab02,R.id.miniFab03, R.id.theme_course_miniFab01, R.id.theme_entry_tv, R.id.week_plan_tv, R.id.month_plan_tv,R.id.add_bill_rl,R.id.add_teach_btn, R.id.add_teach_tv, R.id.new_student_tv,R.id.life_tv,R.id.class_circle_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.new_student_tv:
            // These entries need the network. Without it only a toast appears, and the overlay
            // stays open.
            case R.id.miniFab03:{
                if (NetUtil.checkNetWorkInfo(mContext)) {
                    ObserverRecordActivity.openActivityForResult(this, ObserverRecordActivity.TYPE_NEW_STUDENT, null,0,"1",0);
                    sendUmengEvent("teach_plus_new_student");
                    hideFastAction();
                } else {
                    ToastUtils.showToast(R.string.common_str_network_error);
                }
                return;
            }
            case R.id.life_tv:
            case R.id.miniFab02:{
                if (NetUtil.checkNetWorkInfo(mContext)) {
                    DailyCourseActivity.openActivity(this);
                    sendUmengEvent("teach_plus_life_work");
                    hideFastAction();
                } else {
                    ToastUtils.showToast(R.string.common_str_network_error);
                }
                return;
            }
            case R.id.class_circle_tv:
            case R.id.miniFab01: {
                if (NetUtil.checkNetWorkInfo(mContext)) {
                    sendUmengEvent("teach_random_note");
                    CreateRecordActivity.openActivity(mContext);
                    hideFastAction();
                } else {
                    ToastUtils.showToast(R.string.common_str_network_error);
                }
                return;
            }
            // Case order does not matter in a switch; unlisted ids just leave it.
            default:
                break;
            case R.id.month_plan_tv:
            case R.id.miniFab_month:
                sendUmengEvent("month_teach_plan");
                MonthPlanHistListActivity.openActivityForResult(this, false);
                hideFastAction();
                return;
            case R.id.week_plan_tv:
            case R.id.miniFab_week:
                sendUmengEvent("week_teach_plan");
                WeekPlanHistListActivity.openActivityForResult(this);
                hideFastAction();
                return;
            case R.id.add_bill_rl:
                hideFastAction();
                break;
            case R.id.theme_course_miniFab01:
            case R.id.theme_entry_tv:
                sendUmengEvent("teacher_enter_theme");
                ThemeCourseListActivity.openActivityForResult(this, false);
                hideFastAction();
                break;
            case R.id.add_teach_tv:
            case R.id.add_teach_btn:

                if (!NetUtil.checkNetWorkInfo(mContext)) {
                    ToastUtils.showToast(R.string.common_str_network_error);
                    return;
                }
                // The first press opens the overlay. The fabs are reset to hidden, then grow in
                // staggered at 100, 150 and 200 ms. A press while the overlay is open starts a new
                // teach plan instead.
                if (!isAdd){
                    isAdd = true;
                    setAlphaAndScale(miniFab01);
                    setAlphaAndScale(miniFab03);
                    setAlphaAndScale(miniFab02);
                    // isAdd is true here, so this always sets the plan icon.
                    add_teach_btn.setBackgroundResource(isAdd?R.drawable.icon_add_teach_plan :R.drawable.icon_teach_add);

                    CircularAnimUtil.show(rlAddBill);
                    addTeachTv.setVisibility(View.VISIBLE);
                    addBillTranslate1.setTarget(miniFab01);
                    addBillTranslate1.setStartDelay(100);
                    addBillTranslate1.start();
                    addBillTranslate2.setTarget(miniFab02);
                    addBillTranslate2.setStartDelay(150);
                    addBillTranslate2.start();
                    addBillTranslate3.setTarget(miniFab03);
                    addBillTranslate3.setStartDelay(200);
                    addBillTranslate3.start();
                }else {
                    // Only the teach tab can start a plan. On any other tab a second press does
                    // nothing and the overlay stays open.
                    if (currentFragment != null && currentFragment instanceof TeachFragment){
                        TeachFragment fragment = (TeachFragment) currentFragment;

                        // This is in seconds, to compare with the fragment's timestamp.
                        int currentTimestamp = (int) (DateUtils.getDate().getTime() / 1000);
                        int fragmentStamp = fragment.getTimestamp();

                        // Plans cannot start earlier than now
                        if (fragmentStamp >= currentTimestamp) {
                            AddTeachPlanActivity.open(this,fragmentStamp);
                        }else{
                            AddTeachPlanActivity.open(this, currentTimestamp);
                        }

                        sendUmengEvent("teach_plus_teach_plan");
                        hideFastAction();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangedBean bean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean e) {
        currentChoosedGarden = e.getCheckedGardenItem();
        currentChoosedClass = e.getClassItemBean();
        isMongTaiSorri();
        initData();
    }


    @Override
    public void onBackPressed() {
        // Back must be pressed twice within 1500 ms to leave; the first press only records the
        // time. Presses at 0 and 1200 ms exit, while presses at 0 and 2000 ms only re-arm.
        if (System.currentTimeMillis() - clickTime > 1500) {
            clickTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Zero alpha and scale hide the view but keep its layout, so the animators can grow it from
     * nothing.
     */
    private void setAlphaAndScale(View v) {
        v.setAlpha(0f);
        v.setScaleX(0f);
        v.setScaleY(0f);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reused dialog is dismissed so it does not outlive the window.
        if (commonNotOpenModelDialog != null) {
            commonNotOpenModelDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    public void showBottom(){
        bottomView.setVisibility(View.VISIBLE);
    }

    public void hideBottom(){
        bottomView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCirclePublish(ClassCirclePublishBean bean) {
        hideFastAction();
        add_teach_btn.setVisibility(View.INVISIBLE);
        vp_index.setCurrentItem(0, false);
        mTabs[currentTabIndex].setSelected(false);
        mTabs[0].setSelected(true);
    }

    /**
     * This closes the overlay and restores the add icon. Taps on the add button within the next
     * 400 ms are ignored while the overlay hides.
     */
    private void hideFastAction(){
        isAdd = false;
        add_teach_btn.setBackgroundResource(R.drawable.icon_teach_add);
        add_teach_btn.setClickable(false);
        CircularAnimUtil.hide(rlAddBill);
        add_teach_btn.postDelayed(()->{
            add_teach_btn.setClickable(true);
        },400);
    }

    /**
     * Returns null if the package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            versionName = null;
        }
        return versionName;
    }

}
