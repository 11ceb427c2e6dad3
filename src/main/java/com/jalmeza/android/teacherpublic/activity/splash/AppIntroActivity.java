/*
 * Plays a three-slide intro where each slide waits three seconds, then sends the user onward.
 * Slides are AppIntroFragment pages, created on first request and cached by position in
 * contentMap. A CountDownTimer moves to the next slide when it finishes. On the last slide,
 * enterMain can be reached from a still-running timer, from the skip text, or by dragging past the
 * end. enterMain records this version as opened. A logged-in user's info is then fetched to pick
 * the main or welcome screen; any failure, or no login, leads to the login screen.
 */
package com.jalmeza.android.teacherpublic.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginPwdActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.fragment.AppIntroFragment;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.PackageUtil;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AppIntroActivity extends BaseActivity {

    /**
     * Each slide constant is a drawable id, passed to its fragment as the intro resource.
     */
    public static final int CREATE_INPUT_USERINFO = R.drawable.appintro_slide_bg_1;
    public static final int CREATE_INPUT_CLASSNAME = R.drawable.appintro_slide_bg_2;
    public static final int APP_INTRO_ENTER = R.drawable.appintro_slide_bg_3;
    public int selectedPagerPosition = 0;
    @BindView(R.id.intro_vpager)
    ViewPager intro_vpager;
    @BindView(R.id.skip_step_tv)
    TextView skip_step_tv;
    private HashMap<Integer, AppIntroFragment> contentMap = new HashMap<>();

    private MyAdapter mAdapter;

    /**
     * Set when a drag starts on the last slide and read by the next onPageScrolled.
     */
    private boolean mPageEnd;
    private CountDownTimer mCountDownTimer;
    private UserInfo userinfo;

    /**
     * In milliseconds, as CountDownTimer expects: 3000 gives three seconds per slide.
     */
    private final static long WAIT_TIME_SECONDS = 3000;
    /**
     * Stops enterMain from running more than once when it is triggered by a swipe; it is reset
     * whenever a non-last slide is selected.
     */
    private boolean callHappened;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        skip_step_tv.setOnClickListener(v -> enterMain());
    }


    @Override
    public void initData() {
        initFrags();
    }

    public void enterMain() {
        // Cancelling keeps a pending onFinish from scrolling or calling enterMain again after
        // leaving.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        SPTools.setCurrentVerFirstOpen(mContext, PackageUtil.getAppVersionName(mContext));

        enterApp();
    }

    private void enterApp() {

        if (AppContext.getInstance().isLogined()) {
            extractUserinfo();
        } else {
            goLogin();
        }
    }

    private void extractUserinfo() {
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> result) {
                super.onSuccess(result);

                userinfo = result.getResult();
                // A success with no result counts as an error: a toast is shown and the user goes
                // to login.
                if (userinfo != null) {
                    AppContext.getInstance().saveUserInfo(userinfo);
                    letGo();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                    goLogin();
                }
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                goLogin();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                goLogin();
            }
        });
    }

    /**
     * Opens the main screen when a current class is stored, otherwise WelcomeActivity. The
     * activity then finishes either way.
     */
    public void letGo() {

        if (userinfo != null) {
            if (AppContext.getInstance().getCurrentClassInfo() != null) {
                goMainAty();
            } else {
                WelcomeActivity.open(mContext);
            }
        }
        finish();
    }

    /**
     * True if a current garden and class are already stored. Otherwise true if any garden in
     * userinfo has have_class == 1; for example, gardens with values 0 and 1 give true. userinfo
     * must be non-null by then.
     */
    private boolean isHasClass() {
        GardenItemBean currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        if (currentGardenItem != null) {
            if (AppContext.getInstance().getCurrentClassInfo() != null) {
                return true;
            }
        }
        List<GardenItemBean> garden = userinfo.getGarden();
        if (garden == null || garden.isEmpty()) return false;
        boolean isHasClass = false;
        for (int i = 0; i < garden.size(); i++) {//是否存在已绑定班级
            int classnum = garden.get(i).getHave_class();
            if (classnum == 1) {
                isHasClass = true;
                break;
            }
        }
        return isHasClass;
    }

    private void goMainAty() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void goLogin() {
        startActivity(new Intent(this, LoginPwdActivity.class));
        finish();
    }


    private void initFrags() {
        Integer[] introList = new Integer[]{CREATE_INPUT_USERINFO, CREATE_INPUT_CLASSNAME, APP_INTRO_ENTER};

        mAdapter = new MyAdapter(getSupportFragmentManager(), Arrays.asList(introList));
        intro_vpager.setAdapter(mAdapter);
        // The listener is added afterwards and no selection event fires for the first page, so the
        // first timer is started directly.
        scroll2Position(0, true);
        nextFragment();
        intro_vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//如果是最后一张，滑动监听

                // On the last slide (position 2), dragging further keeps position at 2, which
                // enters the app. Dragging back reports position 1, which only clears the flag.
                if (mPageEnd && position == selectedPagerPosition && !callHappened) {
                    mPageEnd = false;
                    callHappened = true;
                    enterMain();
                } else {
                    mPageEnd = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPagerPosition = position;
                // getItem returns the cached fragment or creates one, so refresh reaches the page
                // actually shown.
                if (mAdapter.getItem(selectedPagerPosition) != null) {
                    mAdapter.getItem(selectedPagerPosition).refresh();
                }
                // Selecting the last slide starts no new timer. On non-last slides the old timer
                // is replaced, so only one timer is ever running.
                if (selectedPagerPosition != mAdapter.getCount() - 1) {
                    callHappened = false;
                    // mCountDownTimer is never null here, because initFrags starts a timer before
                    // adding this listener.
                    mCountDownTimer.cancel();
                    nextFragment();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (selectedPagerPosition == mAdapter.getCount() - 1 && ViewPager.SCROLL_STATE_DRAGGING == state) {
                    mPageEnd = true;
                }
            }
        });
    }

    public void scroll2Position(int page, boolean smoothScroll) {

        intro_vpager.setCurrentItem(page, smoothScroll);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous slide. Only on the first slide does it cancel the timer and
        // leave.
        if (selectedPagerPosition > 0) {
            scroll2Position(selectedPagerPosition - 1, true);
        } else {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.onBackPressed();
        }
    }

    private void nextFragment() {
        // Ticks every second but acts only when it finishes, after WAIT_TIME_SECONDS.
        mCountDownTimer = new CountDownTimer(WAIT_TIME_SECONDS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (selectedPagerPosition == mAdapter.getCount() - 1) {
                    enterMain();
                } else {
                    scroll2Position(selectedPagerPosition + 1, true);
                }
            }
        }.start();
    }

    /**
     * Pages come from the list of drawable ids, and getItem caches each fragment in the activity's
     * contentMap so repeat calls return the same instance.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        List<Integer> fraglist;

        public MyAdapter(FragmentManager fm, List<Integer> fraglist) {
            super(fm);
            this.fraglist = fraglist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the drawable id as text; it is not shown as a tab.
            return "" + String.valueOf(fraglist.get(position));
        }

        @Override
        public int getCount() {
            return fraglist.size();
        }

        @Override
        public AppIntroFragment getItem(int position) {
            if (contentMap.containsKey(position)) {
                return contentMap.get(position);
            }
            AppIntroFragment frag = new AppIntroFragment();
            frag.setAppIntroActivity(AppIntroActivity.this);
            frag.setIntrores(fraglist.get(position));
            contentMap.put(position, frag);
            return frag;
        }

    }

}
