/*
 * Shows evaluation results for a list of children, one EvaluationResultFragment per child in a
 * pager. When there is more than one child, the header title acts as a child switcher. onCreate
 * reads the student list, option and exam record id from the intent before initView and initData
 * run, and initData closes the screen when the list or id is absent. currentFragment tracks the
 * page on screen and drives the publish button, report release and keyboard notice. Released
 * reports and exits with unreleased reports are announced as EvaluationResult events on EventBus,
 * and back asks for confirmation while any report is unreleased.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.event.EvaluationResult;
import com.jalmeza.android.teacherpublic.fragment.evaluation.EvaluationResultFragment;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.EvaChildListPopupWindow;
import com.jalmeza.android.teacherpublic.ui.guide.EvaluationGuideLinearLayout;
import com.jalmeza.android.teacherpublic.ui.guide.GuideViewShared;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 测评结果 <br>
 */
public class EvaluationResultActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 传入的待评测的儿童列表
     * 根据所选的id，将对应的儿童选中
     * 默认为第一个
     */
    private StudentList studentList;
    /**
     * Child list taken from studentList; after initData it has one entry per fragment in the same
     * order, so an index is valid in both lists.
     */
    private List<ChildInfoBean> childList = new ArrayList<>();
    private EvaluationTxtOption option;
    /**
     * Built once in initData and indexed like childList; getItem, isAllReleased and page changes
     * all read it.
     */
    private List<EvaluationResultFragment> fragments = new ArrayList<>();

    /**
     * Zero means no record; initData treats it as absent and finishes.
     */
    private int exam_record_id;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_result;
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * The id is read back with getIntExtra, so an id of 0 makes the screen close itself in
     * initData.
     */
    public static void openActivity(Context context
            , EvaluationTxtOption txtOption, StudentList studentList, Integer exam_record_id) {
        Intent intent = new Intent(context, EvaluationResultActivity.class);
        intent.putExtra("studentList", studentList);
        intent.putExtra("option", txtOption);
        intent.putExtra("exam_record_id", exam_record_id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentList = (StudentList) getIntent().getSerializableExtra("studentList");
        option = (EvaluationTxtOption) getIntent().getSerializableExtra("option");
        exam_record_id = getIntent().getIntExtra("exam_record_id", 0);

        initView();
        initData();
    }


    TabLayout title_tab;
    NewViewPager view_pager;

    TextView publish_tv;

    /**
     * Index of the page on screen, kept equal to the pager position by onPageSelected and the
     * child chooser.
     */
    private int currentTabIndex;
    private PagerAdapter adapter;

    /**
     * Created only when there are at least two children; it stays null otherwise, which turns a
     * header tap into a no-op.
     */
    private EvaChildListPopupWindow childListPopupWindow;

    private void initView() {

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);

        tvHeadMiddle.setText(getString(R.string.common_str_eavluation_result));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // Tapping the title opens the child chooser; initData later shows or hides the arrow
        // depending on the child count.
        tvHeadMiddle.setOnClickListener(this);

        ivHeadMidArrow.setImageResource(R.drawable.icon_head_common_arrow_down);
        ivHeadMidArrow.setVisibility(View.VISIBLE);
        ivHeadMidArrow.setOnClickListener(this);


        publish_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Runs after onCreate has read the extras. The list must also hold at least one child,
        // because its first entry is taken below.
        if (studentList == null || exam_record_id == 0) {
            finish();
            return;
        }
        childList = studentList.getChild_list();

        // A single child needs no switcher, so the arrow is hidden and the guide overlay is
        // skipped.
        if (childList.size() == 1) {
            ivHeadMidArrow.setVisibility(View.INVISIBLE);
        } else {
            ivHeadMidArrow.setVisibility(View.VISIBLE);
            showGuideDialog();
        }

        for (ChildInfoBean childInfoBean : childList) {

            // One fragment per child, all sharing the same option and record id. After a rotation
            // or process restore the pager finds its restored fragment under this tag and never
            // asks getItem, so that one is reused and given its data before it loads.
            EvaluationResultFragment fragment = (EvaluationResultFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + fragments.size());
            if (fragment == null) {
                fragment = new EvaluationResultFragment();
            }

            // Data is set on every fragment, new or restored, before the pager attaches it.
            fragment.setChildInfoBean(childInfoBean);
            fragment.setEvaluationTxtOption(option);
            fragment.setExamRecordId(exam_record_id);

            fragments.add(fragment);
        }

        // The first child is the initial choice, so the search returns 0 and the pager opens on
        // the first page.
        choosedChildInfo = childList.get(0);
        currentTabIndex = findChoosedChildIndex(choosedChildInfo, childList);
        currentFragment = fragments.get(currentTabIndex);

        //如果已经递交过报告，则修改按钮样式
        if (!currentFragment.isReleased()) {
            publish_tv.setVisibility(View.VISIBLE);
        } else {
            publish_tv.setVisibility(View.GONE);
        }
        // The adapter is set only after fragments is complete, because getItem reads from it.
        adapter = new PagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.setScanScroll(false);
        // The jump has no animation, and the listener is added afterwards, so this first selection
        // relies on the visibility check above.
        view_pager.setCurrentItem(currentTabIndex, false);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change moves currentFragment and refreshes the publish button from
                // that fragment's released flag.
                currentTabIndex = position;
                currentFragment = fragments.get(currentTabIndex);
                //如果已经递交过报告，则修改按钮样式
                if (currentFragment.isReleased()) {
                    publish_tv.setVisibility(View.GONE);
                } else {
                    publish_tv.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // Tabs are unused; switching goes through the header chooser instead.
        title_tab.setVisibility(View.GONE);


        // Marks the first child and builds the chooser popup when there are several children.
        initChildList(childList);

        //注册弹出键盘监听
        registerKeyBoardListener();

    }

    /**
     * Infers the soft keyboard from decor layout changes by measuring the gap between the view's
     * bottom and the visible frame's bottom. A gap of zero or less means hidden, and more than a
     * quarter of the screen height means shown. Example: a 2000 px screen gives a 500 threshold;
     * bottom 2000 with visible bottom 1200 gives 800, which counts as shown. Layouts where either
     * bottom is 0 are ignored, gaps between the limits change nothing, and KeyStatus makes each
     * state fire once per transition, with only the shown state notifying currentFragment.
     */
    private void registerKeyBoardListener() {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            private final int STATUS_HIDE = 1;
            private final int STATUS_SHOW = 2;

            private int KeyStatus;
            private int tempheight;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                tempheight = ScreenUtils.getScreenHeight() / 4;
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0 && KeyStatus != STATUS_HIDE) {
                    Log.d(TAG, "键盘消失");
                    KeyStatus = STATUS_HIDE;
                } else if (bottom != 0 && oldBottom != 0 && bottom - r.bottom > tempheight && KeyStatus != STATUS_SHOW) {
                    Log.d(TAG, "弹出键盘");
                    KeyStatus = STATUS_SHOW;
                    if (currentFragment != null) {
                        currentFragment.keyBoardShow();
                    }
                }
            }
        });
    }

    /**
     * Hands back the prebuilt fragments, so the fragment state seen by this activity is the same
     * one the pager shows. Restored fragments are found by the pager itself and are the ones
     * initData put in fragments.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Count and titles follow childList, which matches fragments in size and order.
            return childList.get(position).getName();
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    private ChildInfoBean choosedChildInfo;

    /**
     * Linear search by child id using TextUtils.equals, which also matches two null ids; it
     * returns the first match. Example: with ids a, b, c and chosen b it returns 1, and an id not
     * in the list gives 0, the first page.
     */
    private int findChoosedChildIndex(ChildInfoBean choosedChildInfo, List<ChildInfoBean> childList) {
        int index = 0;
        for (int i = 0; i < childList.size(); i++) {
            if (TextUtils.equals(childList.get(i).getChild_id(), choosedChildInfo.getChild_id())) {
                return i;
            }
        }
        return index;
    }

    /**
     * Acts only with two or more children: it flags the chosen child, puts its name in the header
     * and builds a new popup from the flagged list, replacing any earlier one. With one child the
     * header keeps the generic title and no popup exists.
     */
    private void initChildList(List<ChildInfoBean> childList) {
        if (childList != null && childList.size() > 1) {
            for (ChildInfoBean bean : childList) {
                if (bean.getChild_id().equals(choosedChildInfo.getChild_id())) {
                    bean.setChoosed(true);
                    tvHeadMiddle.setText(bean.getName());
                } else {
                    bean.setChoosed(false);
                }
            }
            childListPopupWindow = new EvaChildListPopupWindow(mContext, tvHeadMiddle, ivHeadMidArrow, childList);
        }
    }

    /**
     * The guide appears only when GuideViewShared.guideViewFirstIn reports a first entry, and that
     * state is stored once the guide is gone.
     */
    private void showGuideDialog() {
        if (GuideViewShared.guideViewFirstIn(this)) {
            EvaluationGuideLinearLayout guideLayout = new EvaluationGuideLinearLayout.Builder(this).build();
            guideLayout.setOnGuideViewGoneListener((relativeLayout) -> {
                GuideViewShared.guideViewStateStore(this);
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                onBackPressed();
                break;

            case R.id.publish_tv:
                submit();
                break;

            case R.id.tv_head_middle:
                showChooseChildDialog();

                break;
        }
    }

    /**
     * The listener is attached on each opening. A pick updates the chosen child, rebuilds the
     * flags and popup, sets the header and moves the pager without animation; when the page
     * actually changes, onPageSelected updates currentFragment and the publish button.
     */
    private void showChooseChildDialog() {
        if (childListPopupWindow != null) {

            childListPopupWindow.setOnPopwindowClickListener(choosedChildInfo -> {
                this.choosedChildInfo = choosedChildInfo;
                initChildList(childList);
                tvHeadMiddle.setText(this.choosedChildInfo.getName());
                currentTabIndex = findChoosedChildIndex(this.choosedChildInfo, childList);
                view_pager.setCurrentItem(currentTabIndex, false);
            });

            childListPopupWindow.show();
        }
    }


    /**
     * Releases the report of the child on screen. Only a true result hides the button and posts
     * EvaluationResult with true for that child and record; a false result, an error or a failure
     * leaves the button visible.
     */
    private void submit() {
        if (currentFragment != null) {
            currentFragment.releaseReport(new CommonStatusListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {

                        publish_tv.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EvaluationResult(currentFragment.getChildInfoBean().getChild_id(), currentFragment.getExamRecordId(), true));

                    }
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onFailure(int errorstatus, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves directly only when every child's report is released; otherwise the
        // confirmation dialog decides.
        if (!isAllReleased()) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();

        }
    }

    /**
     * Returns true when no fragment is unreleased, which includes an empty list.
     */
    private boolean isAllReleased() {
        for (EvaluationResultFragment fragment : fragments) {
            if (!fragment.isReleased()) {
                return false;
            }
        }
        return true;
    }

    private CommonIsOrNoDialog exitConfirmDialog;
    /**
     * Page currently on screen; it is set in initData and on every page change, and read by
     * publish, exit and keyboard handling.
     */
    private EvaluationResultFragment currentFragment;

    private void showExitConfirmDialog() {
        // An old dialog is dismissed before a new one replaces it, so only one is on screen.
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }
        // Several children get the plural message, and one child gets the singular one.
        int resStringId = childList.size() > 1 ? R.string.common_str_hasno_complete_morechild_surequit
                : R.string.common_str_hasno_complete_child_surequit;
        exitConfirmDialog = new CommonIsOrNoDialog(this, resStringId, R.string.common_str_tips);
        exitConfirmDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Leaving posts EvaluationResult with false for the child on screen only, then
                // finishes; the cancel callback keeps the activity open.
                EventBus.getDefault().post(new EvaluationResult(currentFragment.getChildInfoBean().getChild_id(), currentFragment.getExamRecordId(), false));
                finish();
            }

            @Override
            public void onCancelDismiss() {

            }
        });
        exitConfirmDialog.show();
    }

}
