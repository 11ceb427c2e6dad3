/*
 * Shows lesson plans for the user to pick from and hands the choice back to the caller. The plans
 * come either from a category passed in the intent or from a server search by keyword or teaching
 * area. onCreate reads the intent flags, then initView picks the data source and, for filterable
 * lists, fetches the filter conditions that the header popups need. Popup selections call
 * filterData, which narrows mLessPlanList by tags or age brackets and redisplays the result.
 * Checking rows updates the selection and the submit button; submit or a row tap stores the choice
 * in ConstantConfig, sets RESULT_OK and finishes.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.adapter.CourseListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.Config;
import com.jalmeza.android.teacherpublic.bean.FilterConditionResult;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.discover.AgeTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import com.jalmeza.android.teacherpublic.bean.observer.AgeBracketBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.CourseListBackEvent;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.CategoryMenuTagPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.ClassPlanDivider;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindowFifter;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The full unfiltered list that filterData always starts from. It is filled from the category
     * bean or from the search response.
     */
    private List<LessPlan> mLessPlanList;
    /**
     * Both category openers use this request code, and callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE_OBSERVER_NOTE = 1002;
    public static final int REQUEST_CODE_CLASS_PLAN = 1001;
    private static final String KEY_CATEGORY = "category";
    /**
     * 来自观察记录
     */
    public static final int TYPE_FROM_OBSERVER_NOTE = 0;
    /**
     * 来自班级计划的单次活动
     */
    public static final int TYPE_FROM_CLASS_PLAN = 1;

    /**
     * 来自班级计划的每日活动
     */
    public static final int TYPE_FROM_CLASS_PLAN_DAILY = 2;
    @BindView(R.id.course_list_rv)
    RecyclerView courseListRv;
    /**
     * A public static copy of the category read from the intent. onDestroy resets it to null.
     */
    public static CategoryLessonPlanyChildren categoryBean;
    private CourseListAdapter adapter;
    /**
     * Checked plans in multi-select mode, in the order they were checked. filterData clears it
     * because a new filter rebuilds the rows unchecked.
     */
    private List<LessPlan> categoryItems;
    /**
     * The single checked plan when multi-select is off. Null means nothing is chosen and submit is
     * disabled.
     */
    private LessPlan categoryItem;
    /**
     * When true, rows are multi-select and the result is returned as a list. onCreate defaults it
     * to true when the extra is absent.
     */
    private boolean isCheck = false;
    /**
     * When true, submit also opens ObserverRecordActivity for the chosen plan after returning the
     * result.
     */
    private boolean isOpen = false;
    @BindView(R.id.tv_submit)
    Button tv_submit;
    @BindView(R.id.ll_search_no)
    View ll_search_no;
    private ApiService mService;
    /**
     * Filter options from the server. It stays null until a getClassAttribute request succeeds,
     * and neither popup opens before then.
     */
    private FilterConditionResult mClassTagEntityList;
    private boolean isFilter;
    private boolean isMontessori;
    private List<ClassTagEntity> mClassList;
    private SelectPopupWindowFifter selectPopupWindow2;
    /**
     * Defaults that the popup callback compares against to skip refiltering. Only the popup
     * callback overwrites them.
     */
    private String age_begin = "1.0", age_end = "6.0";
    /**
     * Numeric forms of the age fields. The popup callback writes them and only isContains reads
     * them.
     */
    private double age_beginD, age_endD;
    private String grade_id;
    /**
     * Decides which popup the header button opens: 2 and 9 use tags, all other values use age
     * brackets. filterData uses the same split.
     */
    private int theory_id;
    private List<AgeTagEntity> mAgeTagEntityList;
    private CategoryMenuTagPopupWindow mCategoryMenuTagPopupWindow;
    /**
     * Tag codes chosen in the tag popup. An empty array means no tag filter, so every plan is
     * kept.
     */
    private String[] mTags;
    /**
     * Output list of filterData, reused across calls and handed to the adapter.
     */
    private List<LessPlan> categoryFilters;
    private String mKeyWords = "";
    private String childId;
    private Config config;
    private String teach_area_id = "";

    /**
     * Opens in category mode with the given bean; the result comes back under
     * REQUEST_CODE_OBSERVER_NOTE.
     */
    public static void openActivityForResult(BaseActivity activity, CategoryLessonPlanyChildren bean, boolean isCheck) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATEGORY, bean);
        intent.putExtra("isCheck", isCheck);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_OBSERVER_NOTE);
    }

    /**
     * Same as the shorter form, but it also sets isOpen so that a submit chains into
     * ObserverRecordActivity.
     */
    public static void openActivityForResult(BaseActivity activity, CategoryLessonPlanyChildren bean, boolean isCheck, boolean open) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATEGORY, bean);
        intent.putExtra("isCheck", isCheck);
        intent.putExtra("isOpen", open);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_OBSERVER_NOTE);
    }

    /**
     * Opens in teaching-area mode through startActivity, so the caller receives no result. Only
     * teach_area_id and isCheck=false are put in the intent.
     */
    public static void openActivityForResult(BaseActivity activity, String keyWork, String teach_area_id) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra("teach_area_id", teach_area_id);
        intent.putExtra("isCheck", false);
        activity.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before initView runs, because initView uses these fields to choose
        // the list source.
        isCheck = getIntent().getBooleanExtra("isCheck", true);
        childId = getIntent().getStringExtra("childId");
        isFilter = getIntent().getBooleanExtra("isFilter", true);
        mService = NetworkUtils.getInstance().createApiService();
        // Null when the caller supplied no category; the teaching-area and keyword branches of
        // initView do not read it.
        categoryBean = (CategoryLessonPlanyChildren) getIntent().getExtras().getSerializable(KEY_CATEGORY);
        mKeyWords = getIntent().getStringExtra("keyWork");
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        isMontessori = getIntent().getBooleanExtra("isMontessori", false);
        teach_area_id = getIntent().getStringExtra("teach_area_id");
        initView();
        initData();
    }

    private void initView() {
        tv_submit.setOnClickListener(this);
        adapter = new CourseListAdapter(this, isCheck);
        new ClassPlanDivider(this, true);
        adapter.setIOnCheckedChangeListener(changeListener);
        adapter.setIOnClickListener(itemClickListener);
        // Sources are tried in priority order. A teaching area id starts a server search with the
        // tag filter, a keyword starts a search with no filter button, and otherwise the category
        // bean's own plans are shown.
        if (!TextUtils.isEmpty(teach_area_id)) {
            iv_head_right_one.setVisibility(View.VISIBLE);
            iv_head_right_one.setImageResource(R.drawable.tab_head_select);
            iv_head_right_one.setOnClickListener(this);
            // Fixed to 2 so that the header button opens the tag popup and filterData matches by
            // tags.
            theory_id = 2;
            getClassAttribute();
            loadData();
        } else if (mKeyWords != null && !"".equals(mKeyWords)) {
            loadData();
            tvHeadMiddle.setVisibility(View.VISIBLE);
            tvHeadMiddle.setText(mKeyWords);
            iv_head_right_one.setVisibility(View.GONE);
        } else {
            // The same list both feeds filtering and fills the first display. Filtering later
            // replaces the adapter data with categoryFilters.
            mLessPlanList = categoryBean.getLesson_plan();
            adapter.addData(categoryBean.getLesson_plan());
            iv_head_right_one.setOnClickListener(this);
            tvHeadMiddle.setVisibility(View.VISIBLE);
            tvHeadMiddle.setText(categoryBean.getName());
            iv_head_right_one.setVisibility(View.VISIBLE);
            iv_head_right_one.setImageResource(R.drawable.tab_head_select);
            theory_id = Integer.parseInt(categoryBean.getTheory_id());
            GLogger.dSuper("initView", "theoryId : " + categoryBean.getTheory_id());
            // The default garden theory hides the filter button and skips fetching filter
            // conditions, so neither popup can open.
            if (Theory1.DEFAULT_GARDEN_LESSON_THEORY_ID.equals(categoryBean.getTheory_id())) {
                iv_head_right_one.setVisibility(View.GONE);
            } else {
                iv_head_right_one.setVisibility(View.VISIBLE);
                getClassAttribute();
            }
        }
        courseListRv.setLayoutManager(new LinearLayoutManager(this));
        courseListRv.setAdapter(adapter);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_submit:
                // Multi-select hands back the whole checked list and single mode hands back one
                // plan. The caller reads ConstantConfig after receiving RESULT_OK.
                if (isCheck) {
                    ConstantConfig.mLessPlanList = categoryItems;
                } else {
                    ConstantConfig.mLessPlan = categoryItem;
                }
                setResult(RESULT_OK);
                finish();
                // finish only schedules closing, so this activity can still launch the next
                // screen. Any exception, such as one from parsing the plan id, is printed and
                // ignored so that the event below is still posted.
                if (isOpen) {
                    try {
                        ObserverRecordActivity.openActivityForResult(this, ObserverRecordActivity.TYPE_MONTESSORI, new ArrayList<>(), Integer.parseInt(categoryItem.getLesson_plan_id()), "1", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted on every submit, whether or not the chained screen opened.
                EventBus.getDefault().post(new CourseListBackEvent("Close"));
                break;
            case R.id.iv_head_right_one:
                // Theories 2 and 9 filter by tags; every other theory filters by age bracket.
                if (theory_id == 2 || theory_id == 9) {
                    showCategoryTag();
                } else {
                    showSelectPopup();
                }
                break;
        }
    }

    private void showSelectPopup() {

        // The popup is built once and reused. If the filter conditions have not arrived yet, the
        // tap only requests them and the user must tap again.
        if (selectPopupWindow2 == null) {
            if (mClassTagEntityList == null) {
                getClassAttribute();
                return;
            }
            selectPopupWindow2 = new SelectPopupWindowFifter(this, iv_head_left, theory_id, mClassTagEntityList);
            selectPopupWindow2.setSelectClickListener(new SelectPopupWindowFifter.OnSelectClickListener() {
                @Override
                public void onSelectBackData(PassData passData) {
                    if (passData == null) {
                        return;
                    }
                    // Restores the defaults if an earlier selection stored null, so the equality
                    // check below cannot throw.
                    if (age_end == null) {
                        age_end = "6.0";
                    }
                    if (age_begin == null) {
                        age_begin = "1.0";
                    }
                    // An unchanged age range and grade would give the same list, so refiltering is
                    // skipped.
                    if (age_end.equals(passData.getAge_end()) && age_begin.equals(passData.getAge_begin()) && grade_id == passData.getGrade_id()) {
                        return;
                    }

                    age_begin = passData.getAge_begin();
                    age_end = passData.getAge_end();
                    grade_id = passData.getGrade_id();
                    age_beginD = convertDouble(age_begin);
                    age_endD = convertDouble(age_end);
                    // filterData matches ages against mAgeTagEntityList. The numeric ages above
                    // serve only isContains.
                    mClassList = passData.getConfig();
                    mAgeTagEntityList = passData.getAgeTagEntity();
                    filterData();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        selectPopupWindow2.show();

    }

    private void showCategoryTag() {
        if (mCategoryMenuTagPopupWindow == null) {
            if (mClassTagEntityList == null) {
                getClassAttribute();
                return;
            }
            mCategoryMenuTagPopupWindow = new CategoryMenuTagPopupWindow(mContext, iv_head_left, mClassTagEntityList.getClass_tags());
            mCategoryMenuTagPopupWindow.setOnCategoryClickListener(new CategoryMenuTagPopupWindow.OnCategoryClickListener() {
                @Override
                public void onSelectBackData(String passData, String passData_id) {
                    // An empty string means every tag was cleared, and the resulting empty array
                    // makes filterData keep all plans. For example, "a,b" becomes two tag codes.
                    if (!"".equals(passData)) {
                        mTags = passData.split(",");
                        filterData();
                    } else {
                        mTags = new String[0];
                        filterData();
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        mCategoryMenuTagPopupWindow.show();
    }

    /**
     * Null gives 0.0, and an unparseable string logs the error and also gives 0. For example,
     * "3.5" gives 3.5 and "abc" gives 0.
     */
    private double convertDouble(String str) {
        double value = 0;
        try {
            if (str == null) {
                return 0.0;
            } else {
                value = Double.parseDouble(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    private void filterData() {
        // The previous selection is dropped and submit is disabled, because the rows are rebuilt
        // unchecked and old checks would no longer be visible.
        if (categoryItems != null) {
            categoryItems.clear();
        }
        categoryItem = null;
        tv_submit.setEnabled(false);
        tv_submit.setClickable(false);
        if (categoryFilters == null) {
            categoryFilters = new ArrayList<>();
        } else {
            categoryFilters.clear();
        }
        List<LessPlan> items = mLessPlanList;
        for (int i = 0; i < items.size(); i++) {
            LessPlan lessPlan = items.get(i);
            // Tag mode keeps a plan once if any of its tags equals any selected tag. The labeled
            // break stops at the first match. For example, plan tags [x, y] with selected [y, z]
            // are kept on y.
            if (("2".equals(theory_id + "")) || ("9".equals(theory_id + ""))) {
                List<String> tagCodes = java.util.Arrays.asList(lessPlan.getTags());
                L:
                for (String tagCode : tagCodes) {
                    for (String mTag : mTags) {
                        if (tagCode.equals(mTag)) {
                            if (!categoryFilters.contains(lessPlan)) {
                                lessPlan.setChecked(false);
                                categoryFilters.add(lessPlan);
                            }
                            break L;
                        }
                    }
                }
                // With no tags selected the loop above adds nothing, so each plan is added here
                // exactly once.
                if (mTags.length == 0) {
                    lessPlan.setChecked(false);
                    categoryFilters.add(lessPlan);
                }
            } else {
                // Age mode removes every 岁 from each bracket string and splits it on "-". A plan
                // is kept when its min..max range overlaps any bracket, ends included. For
                // example, with bracket "3-4", a plan from 2 to 3 is kept (2 ≤ 4 and 3 ≥ 3), while
                // a plan from 5 to 6 is skipped because 5 > 4.
                for (int j = 0; j < mAgeTagEntityList.size(); j++) {
                    String[] vals = mAgeTagEntityList.get(j).getAge().replaceAll("岁", "").split("-");
                    String lessMin = lessPlan.getMin_age();
                    String lessMax = lessPlan.getMax_age();
                    // Locals, so the fields keep the values the popup callback last stored.
                    String bracketBegin = vals[0];
                    String bracketEnd = vals[1];
                    if (Float.parseFloat(lessMin) > Float.parseFloat(bracketEnd)) {
                        continue;
                    }
                    if (Float.parseFloat(lessMax) < Float.parseFloat(bracketBegin)) {
                        continue;
                    }
                    lessPlan.setChecked(false);
                    categoryFilters.add(lessPlan);
                    // Stopping at the first overlapping bracket adds a plan once even when it
                    // matches several brackets.
                    break;
                }
                // An empty bracket list means no age filter, so every plan is kept.
                if (mAgeTagEntityList.size() == 0) {
                    lessPlan.setChecked(false);
                    categoryFilters.add(lessPlan);
                }
            }
        }
        // Shows the empty-result view when no plan passed the filter.
        if (categoryFilters == null || categoryFilters.size() == 0) {
            ll_search_no.setVisibility(View.VISIBLE);
        } else {
            ll_search_no.setVisibility(View.GONE);
        }
        adapter.setData(categoryFilters);
    }

    /**
     * True when the bean's age range overlaps the range last chosen in the popup, ends included.
     * For example, against a chosen range of 3 to 6, a bean from 2 to 3 gives true and a bean from
     * 7 to 8 gives false.
     */
    private boolean isContains(AgeBracketBean bean) {
        if (bean.getAge_beginD() > age_endD) {
            return false;
        }
        if (bean.getAge_endD() < age_beginD) {
            return false;
        }
        return true;
    }

    /**
     * A row tap returns RESULT_OK with an empty intent and hands back the tapped plan through
     * ConstantConfig.
     */
    private CourseListAdapter.IOnClickListener itemClickListener = new CourseListAdapter.IOnClickListener() {
        @Override
        public void onClick(LessPlan selLessPlan) {
            // In multi-select mode the tapped plan is wrapped in a one-element list, so the caller
            // reads the same field as after a submit.
            if (isCheck) {
                List<LessPlan> selected = new ArrayList<>();
                selected.add(selLessPlan);
                ConstantConfig.mLessPlanList = selected;
            } else {
                ConstantConfig.mLessPlan = selLessPlan;
            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    /**
     * Keeps the selection and the submit button in step with row checks.
     */
    private CourseListAdapter.IOnCheckedChangeListener changeListener = new CourseListAdapter.IOnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(boolean isChecked, LessPlan item) {
            if (categoryItems == null) {
                categoryItems = new ArrayList<>();
            }
            GLogger.dSuper("onCheckedChanged", "isChecked: " + isChecked + " item : " + item);
            // In multi-select mode the list acts as a set and ignores duplicates. Submit stays
            // enabled while at least one plan is checked.
            if (isCheck) {
                if (isChecked) {
                    if (!categoryItems.contains(item)) {
                        categoryItems.add(item);
                        tv_submit.setEnabled(true);
                        tv_submit.setClickable(true);
                    }
                } else {
                    if (categoryItems.contains(item)) {
                        categoryItems.remove(item);
                        if (categoryItems.size() == 0) {
                            tv_submit.setEnabled(false);
                            tv_submit.setClickable(false);
                        }
                    }
                }
            } else {
                // In single mode the latest checked plan replaces any earlier one. Unchecking
                // clears the choice and disables submit.
                if (isChecked) {
                    categoryItem = item;
                    tv_submit.setEnabled(true);
                    tv_submit.setClickable(true);
                } else {
                    categoryItem = null;
                    tv_submit.setEnabled(false);
                    tv_submit.setClickable(false);
                }
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that the category bean is not held after the screen
        // closes.
        categoryBean = null;
    }

    /**
     * The request is asynchronous, and only its success callback sets mClassTagEntityList. Until
     * then the field keeps its previous value.
     */
    private void getClassAttribute() {
        mService.getFilterCondition(HttpConfig.getAccessTokenMap()).enqueue(new ResponeCallBack<FilterConditionResult>() {
            @Override
            public void onSuccess(BaseBean<FilterConditionResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mClassTagEntityList = resultBaseBean.getResult();
            }
        });
    }

    private void loadData() {
        // An insertion-ordered map keeps the parameters in the order added. Keyword and teaching
        // area are added only when non-empty.
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(mKeyWords)) {
            keyValue.put("keyword", mKeyWords);
        }
        if (!TextUtils.isEmpty(teach_area_id)) {
            keyValue.put("teach_area_id", teach_area_id);
        }
        // This log is written before theory_id is added, so the Montessori parameter never appears
        // in it.
        GLogger.eSuper("pa", keyValue.toString());
        // Montessori searches are limited to theory "5".
        if (isMontessori) {
            keyValue.put("theory_id", "5");
        }
        mService.getCategorySearch1(HttpConfig.getAccessTokenMap(), keyValue).enqueue(new ResponeCallBack<List<SearchLessonItem>>() {
            @Override
            public void onSuccess(BaseBean<List<SearchLessonItem>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<LessPlan> lessPlans = new ArrayList<LessPlan>();
                // The result list must be non-null. Only id, source, title, category, tags and ages
                // are copied into each plan.
                for (SearchLessonItem searchLessonItem : resultBaseBean.getResult()) {
                    LessPlan lessPlan = new LessPlan();
                    lessPlan.setLesson_plan_id(searchLessonItem.getLesson_plan_id());
                    lessPlan.setLesson_source(searchLessonItem.getLesson_source());
                    lessPlan.setTitle(searchLessonItem.getTitle());
                    // The category id is turned into text before it is stored.
                    lessPlan.setCategory_id(searchLessonItem.getCategory_id() + "");
                    lessPlan.setTags(searchLessonItem.getTags());
                    lessPlan.setMin_age(searchLessonItem.getMin_age());
                    lessPlan.setMax_age(searchLessonItem.getMax_age());
                    lessPlans.add(lessPlan);
                }
                // The converted list becomes the base for filterData and is appended to the
                // adapter. The empty-result view shows whether the search returned anything.
                mLessPlanList = lessPlans;
                adapter.addData(lessPlans);
                if (lessPlans.size() == 0) {
                    ll_search_no.setVisibility(View.VISIBLE);
                } else {
                    ll_search_no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // When the refresh token can no longer be used, the login state is checked again.
                if (refreshTokenIsDead) {
                    checkUserLoggedin();
                }
            }
        });
    }


}
