/*
 * Shows a paged, filterable list of activities fetched from the server and, depending on the
 * launch type, lets the user browse them or pick one or several. onCreate reads the launch extras,
 * builds the list and adapter in initView, and then initData requests the filter options and the
 * first page. Four filter popups edit the option lists. When a popup is dismissed (or, for
 * category, when a choice is confirmed), the label is updated and getActivityLibrary refetches
 * with the current filters. Check changes fill mSelectedBeans and slide the bottom bar in or out,
 * and in single mode the publish button returns the chosen activity to the caller.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ActivityLibraryAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivitiesBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityLibraryChoseBean;
import com.jalmeza.android.teacherpublic.bean.activity.LibraryOptionBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ActivityChoosedEvent;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.ActivityCategoryPopupWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.ActivityLibraryPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.pullrecycleview.PullLoadMoreRecyclerView;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;

/**
 * 活动库
 */

public class ActivityLibraryActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.search_parent)
    RelativeLayout mSearchParent;
    @BindView(R.id.option_ll)
    LinearLayout mOptionLl;
    @BindView(R.id.activity_library_type)
    RelativeLayout mActivityLibraryType;
    @BindView(R.id.type_arrow_iv)
    ImageView mTypeArrowIv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.apply_age)
    RelativeLayout mApplyAge;
    @BindView(R.id.apply_age_arrow_iv)
    ImageView mApplyAgeArrowIv;
    @BindView(R.id.apply_age_tv)
    TextView mApplyAgeTv;
    @BindView(R.id.activity_category)
    RelativeLayout mActivityCategory;
    @BindView(R.id.category_arrow_iv)
    ImageView mCategoryArrowIv;
    @BindView(R.id.category_tv)
    TextView mCategoryTv;
    @BindView(R.id.group_category)
    RelativeLayout mGroupCategory;
    @BindView(R.id.group_category_arrow_iv)
    ImageView mGroupCategoryArrowIv;
    @BindView(R.id.group_category_tv)
    TextView mGroupCategoryTv;
    @BindView(R.id.content_prv)
    PullLoadMoreRecyclerView mContentPrv;
    @BindView(R.id.bottom_fl)
    FrameLayout mBottomFl;
    @BindView(R.id.load_empty)
    View mLoadEmpty;
    @BindView(R.id.tips_tv)
    TextView mTipsTv;
    @BindView(R.id.publish_activity_tv)
    TextView mPublishActivityTv;

    /**
     * Retrofit service created in onCreate; it must exist before initData issues the first
     * requests.
     */
    private ApiService mService;
    private ActivityLibraryPopupWindow mLibraryPopup;
    /**
     * Option lists for the four filters. They are created in initView and filled by prepareOption
     * from the server response, and a popup may replace them with the list it hands back.
     * getActivityLibrary reads whichever list the field holds at request time.
     */
    private List<ActivityLibraryChoseBean> mTypeItems;
    private List<ActivityLibraryChoseBean> mAgeItems;
    private List<ActivityLibraryChoseBean> mCategoryItems;
    private List<ActivityLibraryChoseBean> mGroupItems;
    private ActivityLibraryPopupWindow mGroupPopup;
    private ActivityLibraryPopupWindow mAgePopup;
    private ActivityCategoryPopupWindow mCategoryPopup;
    /**
     * Last ids sent as theme_encode and range_encode; both are recomputed from the option lists on
     * every request.
     */
    private int mThemeEncode;
    private int mRangeEncode;
    /**
     * Page number starting at 1. It is reset to 1 on refresh and increased on load-more, and
     * prepareData uses it to choose between replacing and appending rows.
     */
    private int mPage;
    /**
     * Comma-joined age bracket ids, or "-1" for no age filter, in which case the parameter is left
     * out of the request.
     */
    private String mAgeBracketIds = "-1";
    /**
     * Comma-joined category ids written by showSelectResult; "-1" means no category filter.
     */
    private String mActivityCategoryIds = "-1";
    private ActivityLibraryAdapter mAdapter;
    /**
     * In single mode, the button that was checked last, so that a new check can uncheck it.
     */
    private CompoundButton mCheckButton;
    /**
     * Beans the user has checked. Whether this list is empty decides whether the bottom bar is
     * shown and whether publishing does anything.
     */
    private List<ActivityBean> mSelectedBeans;
    /**
     * One of TYPE_NORMAL, TYPE_SINGLE or TYPE_MULTIPLE, read from the "type" extra; it selects the
     * adapter mode and whether check changes are tracked.
     */
    private int mType;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    private int mFrom;
    private boolean mShowAgeTag;


    /**
     * Starts the library for a result with request code 103, which the caller must match in its
     * own onActivityResult. Without the showAgeTag extra, onCreate shows age tags only in normal
     * mode.
     */
    public static void openActivity(Activity activity, int  type) {
        Intent intent = new Intent(activity, ActivityLibraryActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Same as the two-argument form, but states explicitly whether rows show their age tag.
     */
    public static void openActivity(Activity activity, int type, boolean showAgeTag) {
        Intent intent = new Intent(activity, ActivityLibraryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showAgeTag", showAgeTag);
        activity.startActivityForResult(intent, 103);
    }

    /**
     * @param activity
     * @param type 用于展示单选还是复选时的展示
     * @param from 表示从哪里进入的
     */
    public static void openActivity(Activity activity, int  type, int from) {
        // Uses request code 103 like the other overloads; the from value is read into mFrom in
        // onCreate.
        Intent intent = new Intent(activity, ActivityLibraryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 103);
    }



    @Override
    protected void initData() {
        // getOption is asynchronous, so the first page request is sent without waiting for the
        // options; both responses are handled later in their own callbacks.
        getOption();
        getActivityLibrary();
    }

    /**
     * 获取筛选项
     */
    private void getOption() {

        // The response's result goes to prepareOption; the retry and after hooks only defer to the
        // base callback.
        Call<BaseBean<LibraryOptionBean>> call = mService.getLibraryOption(HttpConfig.getAccessTokenMap());
        call.enqueue(new ResponeCallBack<LibraryOptionBean>() {
            @Override
            public void onSuccess(BaseBean<LibraryOptionBean> optionBean) {
                super.onSuccess(optionBean);
                prepareOption(optionBean.getResult());
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            protected void onRetrieveRequest(boolean isRetryRequest) {
                super.onRetrieveRequest(isRetryRequest);
            }
        });
    }

    /**
     * A null result leaves the option lists as they were. Items are appended rather than replaced,
     * so the age list keeps the default entry with id -1 that initView put first.
     */
    private void prepareOption(LibraryOptionBean optionBean) {
        if (optionBean == null) {
            return;
        }
        // The group list feeds range_encode and the type list feeds theme_encode, matching the
        // parameters getActivityLibrary builds from mGroupItems and mTypeItems.
        mGroupItems.addAll(ActivityLibraryChoseBean.getChoseBean(optionBean.getRange_encode()));
        mTypeItems.addAll(ActivityLibraryChoseBean.getChoseBean(optionBean.getTheme_encode()));
        List<ActivityLibraryChoseBean> categoryItems = ActivityLibraryChoseBean.getChoseBean6(optionBean.getActivity_category());
        mCategoryItems.addAll(categoryItems);
        mAgeItems.addAll(ActivityLibraryChoseBean.getChoseBean3(optionBean.getAge_bracket()));
    }

    /**
     * 获取活动库数据
     */
    private void getActivityLibrary() {
        // Shows the refresh indicator for each request; onAfter below ends it through
        // setPullLoadMoreCompleted.
        mContentPrv.setRefreshing(true);
        Map<String, String> param = new HashMap<>();
        // The page size of 20 here must agree with the 20 * mPage test in prepareData, or the
        // has-more decision goes wrong.
        param.put("page", "" + mPage);
        param.put("page_size", "20");
        // getChoseId returns the first chosen item's id, or -1 when nothing is chosen. Both -1 and
        // 0 leave the theme filter off; a chosen theme with id 3 adds theme_encode=3.
        mThemeEncode = getChoseId(mTypeItems);
        if (mThemeEncode != 0 && mThemeEncode != -1) {
            param.put("theme_encode", "" + mThemeEncode);
        }

        // The range filter is built the same way from mGroupItems.
        mRangeEncode = getChoseId(mGroupItems);
        if (mRangeEncode != 0 && mRangeEncode != -1) {
            param.put("range_encode", "" + mRangeEncode);
        }
        // getAgeIds refreshes mAgeBracketIds from the current age list before it is tested. The
        // category ids are not recomputed here and keep the value showSelectResult last wrote.
        getAgeIds();
        if (!TextUtils.equals("-1", mAgeBracketIds)) {
            param.put("age_bracket_id", mAgeBracketIds);
        }

        if (!TextUtils.equals("-1", mActivityCategoryIds)) {
            // Any "-1," pieces, which come from an 'all' entry, are stripped before sending; for
            // example, "-1,4,9," is sent as "4,9,".
            param.put("activity_category_id", mActivityCategoryIds.replace("-1,",""));
        }

        GLogger.dSuper("ceshi", param.toString());
        Call<BaseBean<ActivitiesBean>> call = mService.getActivityLibrary(HttpConfig.getAccessTokenMap(), param);
        call.enqueue(new ResponeCallBack<ActivitiesBean>() {
            @Override
            public void onSuccess(BaseBean<ActivitiesBean> data) {
                super.onSuccess(data);
                // prepareData reads mPage as it stands when the response arrives.
                prepareData(data.getResult());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends both the pull-to-refresh and the load-more indicators for this request.
                mContentPrv.setPullLoadMoreCompleted();
            }

            @Override
            protected void onRetrieveRequest(boolean isRetryRequest) {
                super.onRetrieveRequest(isRetryRequest);
            }
        });
    }

    private void prepareData(ActivitiesBean activitiesBean) {
        // Page 1 replaces the adapter contents and shows the empty view when no rows came back;
        // later pages append and hide the empty view.
        if (mPage == 1) {
            mAdapter.setData(activitiesBean.getData());
            if (activitiesBean.getData() != null && !activitiesBean.getData().isEmpty()) {
                mLoadEmpty.setVisibility(View.INVISIBLE);
            } else {
                mLoadEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addData(activitiesBean.getData());
            mLoadEmpty.setVisibility(View.INVISIBLE);
        }

        // There are no more pages once the server total fits in the pages loaded so far. With a
        // total of 45, page 2 covers 40, so more remain; page 3 covers 60, so load-more stops and
        // the adapter gets its footer.
        if (activitiesBean.getTotal() <= 20 * mPage) {
            mContentPrv.setHasMore(false);
            mAdapter.addFooter();
        } else {
            mContentPrv.setHasMore(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection list and mType must be set before initView, because the adapter and its
        // change listener read them.
        mSelectedBeans = new ArrayList<>();
        mType = getIntent().getIntExtra("type", TYPE_NORMAL);
        mService = NetworkUtils.getInstance().createApiService();
        mFrom = getIntent().getIntExtra("from", 0);
        // When showAgeTag is absent, the age tag shows in NORMAL mode only, as the adapter
        // defaults to.
        mShowAgeTag = getIntent().getBooleanExtra("showAgeTag",mType == TYPE_NORMAL);
        // Starts at the first page before initData issues the first request.
        mPage = 1;
        initView();
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_library;
    }

    private void initView() {

        mContentPrv.setLinearLayout();
        mContentPrv.setColorSchemeResources(R.color.theme_color_green);
        // The adapter receives mType so rows can be drawn for browsing, single choice or multiple
        // choice.
        mAdapter = new ActivityLibraryAdapter(ActivityLibraryActivity.this, mType);
        mAdapter.setShowAge(mShowAgeTag);
        mTipsTv.setText(getString(R.string.common_str_cannot_find_activity));
        // In every mode, a row tap opens the activity detail by id, separately from checking.
        mAdapter.setListener((bean, position) -> {
            //跳转详情
            ActivityDetailActivity.openActivity(mContext, bean.getActivity_id());
        });
        // Check changes are tracked only outside normal mode, so in normal mode the selection
        // stays empty and the bottom bar is never shown.
        if (mType != TYPE_NORMAL) {
            mAdapter.setChangeListener((buttonView, isChecked, bean) -> {
                if (mType == TYPE_SINGLE) {
                    // In single mode, checking a button unchecks the previously tracked button if
                    // it is still checked, so that only one stays checked. A check replaces the
                    // selection, and unchecking the tracked button clears it.
                    if (isChecked) {
                        CompoundButton previous = mCheckButton;
                        mCheckButton = buttonView;
                        if (previous != null && previous != buttonView && previous.isChecked()) {
                            previous.setChecked(false);
                        }
                        mSelectedBeans.clear();
                        mSelectedBeans.add(bean);
                    } else if (buttonView == mCheckButton) {
                        mSelectedBeans.clear();
                    }
                } else if (mType == TYPE_MULTIPLE) {
                    // Multiple mode mirrors each check state into the list. The remove call relies
                    // on the bean's equality, and unchecking a bean that is not in the list
                    // changes nothing.
                    if (isChecked) {
                        mSelectedBeans.add(bean);
                    } else {
                        mSelectedBeans.remove(bean);
                    }
                }

                // The visibility checks keep the slide animation from restarting when the
                // selection merely changes size, for example from two beans to three.
                if (mSelectedBeans.isEmpty()) {
                    if (mBottomFl.getVisibility() == View.VISIBLE) {
                        bottomHide();
                    }
                } else {
                    if (mBottomFl.getVisibility() != View.VISIBLE) {
                        bottomShow();
                    }
                }
            });
        }
        mContentPrv.setAdapter(mAdapter);
        mContentPrv.setOnPullLoadMoreListener(this);


        // The age list starts with an 'all' entry of id -1; getAgeIds treats that entry being
        // chosen as no age filter.
        ActivityLibraryChoseBean defaultBean = new ActivityLibraryChoseBean();
        defaultBean.setId(-1);
        defaultBean.setName(getResources().getString(R.string.common_str_class_plans_all));
        mAgeItems = new ArrayList<>();
        mTypeItems = new ArrayList<>();
        mCategoryItems = new ArrayList<>();
        mGroupItems = new ArrayList<>();
        mAgeItems.add(defaultBean);
    }

    /**
     * Offset the bottom bar had when a hide started; the hide's end listener restores it so the
     * next show slides to the same resting place.
     */
    private float translationY;

    /**
     * Makes the bar visible, then slides it from one bar height below its current offset back up
     * to that offset over 200 ms.
     */
    private void bottomShow() {
        mBottomFl.setVisibility(View.VISIBLE);
        ObjectAnimator mShowTransAnimator = ObjectAnimator.ofFloat(mBottomFl, "translationY",
                mBottomFl.getTranslationY() + mBottomFl.getHeight(), mBottomFl.getTranslationY());
        mShowTransAnimator.setDuration(200);
        mShowTransAnimator.start();
    }

    /**
     * Slides the bar down by its own height over 200 ms. It then hides the bar and puts the offset
     * back, so the bar waits out of sight at its normal offset, ready for bottomShow.
     */
    private void bottomHide() {
        translationY = mBottomFl.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomFl, "translationY",
                translationY, translationY + mBottomFl.getHeight());
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restoring the saved offset after hiding keeps repeated hide and show cycles from
                // shifting the bar further down each time.
                mBottomFl.setVisibility(View.GONE);
                mBottomFl.setTranslationY(translationY);
            }
        });
        animator.start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over at page 1, so prepareData replaces the rows instead of
        // appending.
        mPage = 1;
        getActivityLibrary();
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request, so prepareData appends the next 20 rows.
        mPage ++;
        getActivityLibrary();
    }


    @OnClick({R.id.back_iv, R.id.search_parent, R.id.option_ll,
            R.id.activity_library_type, R.id.apply_age, R.id.activity_category, R.id.group_category,
            R.id.publish_activity_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_parent:
                // The search screen receives the pick type only when this screen was opened for
                // choosing.
                if (mType == TYPE_NORMAL) {
                    ActivitySearchActivity.openActivity(this);
                } else {
                    ActivitySearchActivity.openActivity(this, mType);
                }
                break;

            case R.id.activity_library_type://活动库类型筛选
                chooseLibrary();
                break;
            case R.id.apply_age://适用年龄筛选
                chooseAge();
                break;
            case R.id.activity_category://活动分类筛选
                chooseCategory();
                break;
            case R.id.group_category://范围
                chooseGroup();
                break;
            case R.id.publish_activity_tv:
                    // Publishing needs at least one selected bean; in multiple mode nothing
                    // further happens here.
                    if (mSelectedBeans == null || mSelectedBeans.isEmpty()) {
                        break;
                    }
                    // Single mode delivers the choice twice. It posts an ActivityChoosedEvent on
                    // the default EventBus, carrying the id as a string and the bean, and it
                    // returns a RESULT_OK intent with the int id under "id" to the caller of
                    // openActivity.
                    if (mType == TYPE_SINGLE) {
                        ArrayList<ActivityBean> serializable = (ArrayList<ActivityBean>) getIntent().getSerializableExtra("data");
                        int activityId = mSelectedBeans.get(0).getActivity_id();
                        EventBus.getDefault().post(new ActivityChoosedEvent("" + activityId, mSelectedBeans.get(0)));

                        Intent intent = new Intent();
                        intent.putExtra("id", activityId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                break;
        }
    }

    private void chooseLibrary() {
        // Each popup is built on first use and kept, so its listeners are registered once and
        // later clicks only show it again.
        if (mLibraryPopup == null) {
            mLibraryPopup = new ActivityLibraryPopupWindow(mContext, mOptionLl, mTypeArrowIv, mTypeItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_LIBRARY);
            mLibraryPopup.setOutsideTouchable(true);
            // Closing the popup, by a choice or by a tap outside, relabels the type filter and
            // refetches the list.
            mLibraryPopup.setOnDismissListener(() -> {
                checkTypeResult();
            });

            mLibraryPopup.setPopUpWinListener(new ActivityLibraryPopupWindow.PopUpWinListener() {
                @Override
                public void onShow() {
                    mTypeTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                }

                @Override
                public void onChooseBackList(List<ActivityLibraryChoseBean> choseBeans) {
                    // Keeps the list the popup hands back, so the next getActivityLibrary builds
                    // theme_encode from it.
                    mTypeItems = choseBeans;
                }
            });
        }
        mLibraryPopup.show();
    }

    private void chooseCategory() {
        if (mCategoryPopup == null) {
            mCategoryPopup = new ActivityCategoryPopupWindow(mContext, mOptionLl, mCategoryArrowIv, mCategoryItems);
            mCategoryPopup.setOutsideTouchable(true);

            mCategoryPopup.setPopUpWinListener(new ActivityCategoryPopupWindow.PopUpWinListener() {
                @Override
                public void onShow() {
                    mCategoryTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                }

                @Override
                public void onChooseBackList(List<ActivityLibraryChoseBean> choseBeans, boolean refresh) {
                   // Only a choice flagged for refresh updates the label and the list. An empty
                   // choice becomes a single 'all' entry with id -1, which showSelectResult shows
                   // as the default category label.
                   if (!refresh) return;
                   if (choseBeans.isEmpty()) {
                       choseBeans.add(new ActivityLibraryChoseBean(-1, "全部", true));
                   }
                    checkCategoryResult(choseBeans, refresh);
                }
            });
        }
        mCategoryPopup.setChange(false);
        mCategoryPopup.show();
    }

    private void chooseAge() {
        if (mAgePopup == null) {
            // Built over mAgeItems, whose first entry is the 'all' item added in initView.
            mAgePopup = new ActivityLibraryPopupWindow(mContext, mOptionLl, mApplyAgeArrowIv, mAgeItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_APPLY_AGE);
            mAgePopup.setOutsideTouchable(true);
            mAgePopup.setOnDismissListener(() -> {
                checkApplyAgeResult();
            });

            mAgePopup.setPopUpWinListener(new ActivityLibraryPopupWindow.PopUpWinListener() {
                @Override
                public void onShow() {
                    mApplyAgeTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                }

                @Override
                public void onChooseBackList(List<ActivityLibraryChoseBean> choseBeans) {
                    // getAgeIds reads this list at the next request.
                    mAgeItems = choseBeans;
                }
            });
        }
        mAgePopup.show();
    }

    private void chooseGroup() {
        if (mGroupPopup == null) {
            mGroupPopup = new ActivityLibraryPopupWindow(mContext, mOptionLl, mGroupCategoryArrowIv, mGroupItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_GROUP);
            mGroupPopup.setOutsideTouchable(true);
            mGroupPopup.setOnDismissListener(() -> {
                checkGroupResult();
            });

            mGroupPopup.setPopUpWinListener(new ActivityLibraryPopupWindow.PopUpWinListener() {
                @Override
                public void onShow() {
                    mGroupCategoryTv.setTextColor(mContext.getResources().getColor(R.color.text_77b));
                }

                @Override
                public void onChooseBackList(List<ActivityLibraryChoseBean> choseBeans) {
                    // The next request derives range_encode from the list kept here.
                    mGroupItems = choseBeans;
                }
            });
        }
        mGroupPopup.show();
    }

    private void checkTypeResult(){
        checkResult(mTypeArrowIv, mTypeTv, mActivityLibraryType, mTypeItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_LIBRARY);
    }

    private void checkApplyAgeResult() {
        checkResult(mApplyAgeArrowIv, mApplyAgeTv, mApplyAge, mAgeItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_APPLY_AGE);
    }

    private void checkGroupResult() {
        checkResult(mGroupCategoryArrowIv, mGroupCategoryTv, mGroupCategory, mGroupItems, ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_GROUP);
    }

    private void checkCategoryResult(List<ActivityLibraryChoseBean> choseBeans, boolean refresh) {
        showSelectResult(mCategoryArrowIv, mCategoryTv, choseBeans, refresh);
    }
    /**
     * Writes the category label and mActivityCategoryIds from the beans the category popup
     * returned, then refetches if refresh is set. A lone entry with id -1 shows the default label.
     * Otherwise, ids collects each childless bean's id, or every child id of a bean that has
     * children, each followed by a comma. The label joins the names of the beans whose id is not
     * -1.
     */
    private void showSelectResult(ImageView arrowIv, TextView tv, List<ActivityLibraryChoseBean> choseBeans, boolean refresh) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        //如果是全部给点名字全部
        if (choseBeans.size() == 1 && choseBeans.get(0).getId() == -1) {
            tv.setText(getString(R.string.common_str_activity_category));
        } else {
            // Example: a childless bean 3 named Art and a bean 7 named Music with children 8 and 9
            // give ids "3,8,9," and the label "Art,Music".
            int size = choseBeans.size();
            for (int i = 0; i < size; ++i){
                ActivityLibraryChoseBean bean = choseBeans.get(i);
                if (bean.getBeans() == null || bean.getBeans().isEmpty()) {
                    ids.append(bean.getId());
                    ids.append(",");
                } else {
                    int s = bean.getBeans().size();
                    for (int j = 0; j < s; ++j){
                        ids.append(bean.getBeans().get(j).getId());
                        ids.append(",");
                    }
                }
                int id = bean.getId();
                if (id != -1) {
                    names.append(bean.getName());
                    if (i < size - 1) {
                        names.append(",");
                    }
                }
            }
            // If every bean had id -1, no names were added, so the default label is used instead.
            if (TextUtils.isEmpty(names)) {
                tv.setText(getString(R.string.common_str_activity_category));
            } else {
                tv.setText(names);
            }
        }
        tv.setTextColor(getResources().getColor(R.color.text_77b));
        // Removing "-1," drops the ids of 'all' entries, leaving the string that is sent as
        // activity_category_id.
        mActivityCategoryIds = ids.toString().replace("-1,","");
        if (refresh) {
            getActivityLibrary();
        }
    }

    /**
     * The type codes are ActivityLibraryPopupWindow's CHOOSE_TYPE_FLAG_ values for library type,
     * age, group and category. The list is always refetched after the label is updated, whether
     * or not anything is chosen.
     */
    private void checkResult(ImageView arrowIv, TextView tv, View rootView, List<ActivityLibraryChoseBean> items, int type) {
        // A list with a chosen item shows the chosen names in the text_77b color. Otherwise, the
        // arrow is reset, and the label falls back to the filter's default text in the text_555
        // color.
        if (hasChoseItems(items)) {
            if (type == ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_CATEGORY) {
                tv.setText(getCategoryNames());
            } else {
                tv.setText(getChoseItemsName(items));
            }
            tv.setTextColor(getResources().getColor(R.color.text_77b));
        } else {
            arrowIv.setVisibility(View.VISIBLE);
            arrowIv.setBackgroundResource(R.drawable.icon_category_arrow);
            if (type == ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_CATEGORY) {
                tv.setText(R.string.common_str_activity_category);
            } else if (type == ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_APPLY_AGE) {
                tv.setText(R.string.common_str_apply_to_age);
            } else if (type == ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_LIBRARY){
                tv.setText(R.string.common_str_activity_library_type);
            }else if (type == ActivityLibraryPopupWindow.CHOOSE_TYPE_FLAG_GROUP) {
                tv.setText(R.string.common_str_group_personal);
            }
            tv.setTextColor(getResources().getColor(R.color.text_555));
        }
        getActivityLibrary();
    }

    /**
     * Reads a single choice: only the first chosen item counts, and -1 stands for nothing chosen.
     */
    private int getChoseId(List<ActivityLibraryChoseBean> items) {
        for (ActivityLibraryChoseBean bean : items) {
            if (bean.isChoose()) {
                return bean.getId();
            }
        }
        return -1;
    }

    /**
     * Rebuilds mAgeBracketIds from mAgeItems. An empty list, or a chosen 'all' item with id -1
     * found at any position, yields "-1", which drops the age filter. Otherwise, each chosen id is
     * appended with a trailing comma.
     */
    private void getAgeIds() {
        if (mAgeItems == null || mAgeItems.isEmpty()) {
            mAgeBracketIds = "-1";
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (ActivityLibraryChoseBean bean : mAgeItems) {
            if (!bean.isChoose()) continue;
            if (bean.getId() == -1) {
                mAgeBracketIds = "-1";
                return;
            }
            ids.append(bean.getId());
            ids.append(",");
        }
        // The whole buffer is kept, trailing comma included, so chosen ids 2 and 5 give "2,5,",
        // and nothing chosen gives an empty string.
        mAgeBracketIds = ids.substring(0, ids.length());
    }

    /**
     * Walks the three-level category tree in mCategoryItems and appends the ids of chosen nodes to
     * a buffer that becomes mActivityCategoryIds. A chosen 'all' parent (id -1) stops the walk,
     * and parents without children are skipped.
     */
    private void getCategoryIds() {
        if (mCategoryItems == null || mCategoryItems.isEmpty()) {
            mActivityCategoryIds = "-1";
            return;
        }
        StringBuilder ids = new StringBuilder();
        int size = mCategoryItems.size();
        for (int i = 0; i < size; i++) {
            ActivityLibraryChoseBean parentBean = mCategoryItems.get(i);
            if (parentBean.getId() == -1) {
                if (parentBean.isChoose()) {
                    mActivityCategoryIds = "-1,";
                    break;
                }
                continue;
            }

            if (parentBean.getBeans() == null || parentBean.getBeans().isEmpty()) {
                continue;
            }

            int sizeSon = parentBean.getBeans().size();

            boolean choseSon = false; //是否有选中孙子列表中的item

            for (int k = 0; k < sizeSon; k ++) {
                ActivityLibraryChoseBean sonBean = parentBean.getBeans().get(k);
                // A chosen 'all' child stands for the whole parent: the parent's id is added, and
                // the remaining children are not examined.
                if (sonBean.getId() == -1) {
                    if (sonBean.isChoose()) {
                        ids.append(parentBean.getId());
                        ids.append(",");
                        break;
                    }
                } else if (sonBean.getBeans() == null || sonBean.getBeans().isEmpty()) {
                    if (sonBean.isChoose()) {
                        ids.append(parentBean.getId());
                        ids.append(",");
                    }
                    continue;
                } else {
                    int sizeGrandSon = sonBean.getBeans().size();
                    //二级列表是否有选中孙子列表的item
                    boolean choseGrandSon = false;
                    for (int m = 0; m < sizeGrandSon; m ++) {
                        ActivityLibraryChoseBean grandSonBean = sonBean.getBeans().get(m);
                        // A chosen 'all' grandchild stands for its child, so the child's id is
                        // added and the scan stops; otherwise, each chosen grandchild adds its own
                        // id.
                        if (grandSonBean.isChoose()) {
                            if (grandSonBean.getId() == -1) {
                                choseGrandSon = true;
                                choseSon = true;
                                ids.append(sonBean.getId());
                                ids.append(",");
                                break;
                            }
                            choseSon = true;
                            choseGrandSon = true;
                            ids.append(grandSonBean.getId());
                            ids.append(",");
                        }
                    }

                    // A child counts on its own only when none of its grandchildren is chosen.
                    if (!choseGrandSon) {
                        if (sonBean.isChoose()) {
                            ids.append(sonBean.getId());
                            ids.append(",");
                        }
                    }
                }

                // While no grandchild-level choice has been recorded for this parent, a chosen
                // parent adds its own id; this check runs once per child.
                if (!choseSon) {
                    if (parentBean.isChoose()) {
                        ids.append(parentBean.getId());
                        ids.append(",");
                    }
                }
            }
        }

        // Drops the trailing comma, so "11,12," becomes "11,12" and "5," becomes "5".
        if (ids.length() > 1) {
            mActivityCategoryIds = ids.substring(0, ids.length() - 1);
        } else {
            mActivityCategoryIds = ids.toString();
        }
        GLogger.eSuper(mActivityCategoryIds);
    }

    /**
     * Joins the chosen names with 、 and removes the last separator. A chosen 'all' item (id -1)
     * ends the list, so later choices are not named; nothing chosen gives an empty string.
     */
    private String getChoseItemsName(List<ActivityLibraryChoseBean> items) {
        StringBuilder names = new StringBuilder();
        for (ActivityLibraryChoseBean item : items) {
            if (!item.isChoose()) continue;
            if (item.getId() == -1){
                names.append(item.getName());
                names.append("、");
                break;
            }
            names.append(item.getName());
            names.append("、");
        }
        //去掉最后一个逗号
        return TextUtils.isEmpty(names) ? names.toString() : names.substring(0, names.length() - 1);
    }

    /**
     * Builds the category label with a tree walk like getCategoryIds, collecting names instead of
     * ids. An empty tree also resets mActivityCategoryIds to "-1", and a chosen 'all' parent
     * returns the default label.
     */
    private String getCategoryNames() {
        if (mCategoryItems == null || mCategoryItems.isEmpty()) {
            mActivityCategoryIds = "-1";
            return getString(R.string.common_str_activity_category);
        }
        StringBuilder names = new StringBuilder();
        int size = mCategoryItems.size();
        for (int i = 0; i < size; i++) {
            ActivityLibraryChoseBean parentBean = mCategoryItems.get(i);
            if (parentBean.getId() == -1) {
                if (parentBean.isChoose()) {
                    return getString(R.string.common_str_activity_category);
                }
                continue;
            }

            if (parentBean.getBeans() == null || parentBean.getBeans().isEmpty()) {
                continue;
            }

            int sizeSon = parentBean.getBeans().size();

            boolean choseSon = false;

            for (int k = 0; k < sizeSon; k ++) {
                ActivityLibraryChoseBean sonBean = parentBean.getBeans().get(k);
                // A chosen 'all' child names the parent and ends the scan of that parent's
                // children.
                if (sonBean.getId() == -1) {
                    if (sonBean.isChoose()) {
                        choseSon = true;
                        names.append(parentBean.getName());
                        names.append(",");
                        break;
                    }
                } else if (sonBean.getBeans() == null || sonBean.getBeans().isEmpty()) {
                    if (sonBean.isChoose()) {
                        names.append(parentBean.getName());
                        names.append(",");
                    }
                } else {
                    int sizeGrandSon = sonBean.getBeans().size();
                    //二级列表是否有选中孙子列表的item
                    boolean choseGrandSon = false;
                    for (int m = 0; m < sizeGrandSon; m ++) {
                        ActivityLibraryChoseBean grandSonBean = sonBean.getBeans().get(m);
                        if (grandSonBean.isChoose()) {
                            if (grandSonBean.getId() == -1) {
                                choseSon = true;
                                choseGrandSon = true;
                                names.append(sonBean.getName());
                                names.append(",");
                                break;
                            }
                            choseSon = true;
                            choseGrandSon = true;
                            names.append(grandSonBean.getName());
                            names.append(",");
                        }
                    }

                    if (!choseGrandSon) {
                        if (sonBean.isChoose()) {
                            names.append(sonBean.getName());
                            names.append(",");
                        }
                    }
                }
            }

            // Here the parent's own name is checked once, after all its children, and only when no
            // 'all' child or grandchild was chosen.
            if (!choseSon) {
                if (parentBean.isChoose()) {
                    names.append(parentBean.getName());
                    names.append(",");
                }
            }
        }

        // Labels longer than five characters, trailing comma included, are cut to five characters
        // plus "...", so "Art,Music," becomes "Art,M...". Shorter labels only lose the last comma.
        String str = names.substring(0, names.length());
        if (str.length() > 5) {
            return str.substring(0, 5) + "...";
        }
        return names.length() > 0 ? names.substring(0, names.length() - 1) : names.toString();
    }

    /**
     * True when any item is chosen; a null or empty list counts as nothing chosen.
     */
    private boolean hasChoseItems(List<ActivityLibraryChoseBean> items) {
        if (items == null || items.isEmpty()) return false;
        for (ActivityLibraryChoseBean bean: items) {
            if (bean.isChoose()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 101 returns RESULT_OK with data, that intent
        // becomes this screen's result and the screen closes, so the result reaches whoever opened
        // the library.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
