/*
 * Lets the user pick a course category, opens a course list for it, and passes a chosen result
 * back to the caller. onCreate reads the launch extras (type, isCheck, isOpen, childId), registers
 * on EventBus, clears two shared ConstantConfig fields, and builds a header with two rows of radio
 * tags above an ExpandableListView. In the Montessori type, one request fills the category row and
 * the children of the selected tag become the list. Otherwise, a first request fills the top row.
 * Choosing a top tag rebuilds the second row, and the selected second-row tag drives a request for
 * the list. Clicking a child, or a group without children, opens CourseListActivity. A search
 * result under request code 1102 is relayed to this screen's caller, and a CourseListBackEvent
 * finishes the screen.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity;
import com.jalmeza.android.teacherpublic.adapter.SelectCourseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlany;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategory;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategoryCategory;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryResult1;
import com.jalmeza.android.teacherpublic.bean.discover.Theory;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import com.jalmeza.android.teacherpublic.bean.observer.TheoryBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.CourseListBackEvent;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择课程activity
 */
public class SelectCourseActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_TYPE_FROM = "type_from";
    private static final String KEY_CHILD_ID = "child_id";
    /**
     * Values for the type_from extra. Only TYPE_FROM_OBSERVER_NOTE_MONTESSORI (2) is compared in
     * this class; any other value, including 0 from a missing extra, takes the search-category
     * path.
     */
    public static final int TYPE_FROM_NEW_OBSERVER_NOTE = 1;
    public static final int TYPE_FROM_OBSERVER_NOTE_MONTESSORI = 2;
    public static final int TYPE_FROM_OBSERVER_NOT_LIFE_RULE = 3;
    public static final int TYPE_FROM_NEW_PLAN = 4;

    private FilterFlowLayout lessonFfl;
    private FilterFlowLayout categoryFfl;
    private View headerView;
    private SelectCourseAdapter adapter;
    private int fromType;
    /**
     * The selected Montessori category; notifyAdapter builds the list from its children in that
     * mode, so addCategory must have set it before the first refresh.
     */
    private CategoryLessonPlany currentCategory;
    private RadioButton currentCategoryRb;
    ExpandableListView contentLv;
    private View line;
    private LinearLayout libraryOfLessonsParent;
    private int mType;
    /**
     * Overwritten in onCreate from the launch extra, then passed on to CourseListActivity and to
     * the search screen.
     */
    private boolean isCheck = true;
    private CategoryItem selectCategoryItem;
    /**
     * Collects items returned under request 1001; batches after the first pass through
     * Utils.removeRepeat before being appended.
     */
    private List<CategoryItem> selectCategoryList;
    private RadioButton currentLessonRb;

    private List<Theory> theoryList = new ArrayList<>();
    private ApiService mService;
    private TheoryBean theoryBean;
    private Map<Integer, TheoryBean> cacheTheory;
    private boolean isOpen;
    /**
     * When non-empty, sent as child_id with every lesson request in getSecond.
     */
    private String mChildId;
    private boolean autoFilterChecked = false;
    public List<Theory1> theoryList1 = new ArrayList<>();

    public CategoryResult1 categoryList1;
    public SearchCategoryCategory mSearchCategoryCategory;
    public List<SearchCategoryCategory> categoryList = new ArrayList<>();
    public List<SearchCategory> mSearchCategoryList;
    public List<CategoryLessonPlany> mCategoryLessonPlanyList;
    /**
     * The top-row selection. Its theory id is written onto clicked items; while it is null, "5" is
     * used instead.
     */
    private SearchCategory mSearchCategory;
    /**
     * Each row's currently checked button; the row's click handlers uncheck it before checking the
     * new one, so the row acts as a single choice.
     */
    private RadioButton lessonRb1;
    private RadioButton lessonRb2;

    /**
     * Sets a type and isOpen and always sends isCheck as false. Every overload uses request code
     * 1012.
     */
    public static void openActivityForResult(Activity activity, int typeFrom, boolean isOpen) {
        Intent intent = new Intent(activity, SelectCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE_FROM, typeFrom);
        intent.putExtras(bundle);
        intent.putExtra("isCheck", false);
        intent.putExtra("isOpen", isOpen);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * No type extra is set, so mType becomes 0 and the search-category path is used; isOpen falls
     * back to false.
     */
    public static void openActivityForResult(Activity activity, boolean isCheck) {
        Intent intent = new Intent(activity, SelectCourseActivity.class);
        intent.putExtra("isCheck", isCheck);
        activity.startActivityForResult(intent, 1012);
    }

    public static void openActivityForResult(Activity activity, boolean isCheck, String childId) {
        Intent intent = new Intent(activity, SelectCourseActivity.class);
        intent.putExtra("isCheck", isCheck);
        intent.putExtra("childId", childId);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * childId goes into the bundle under the same "childId" key used by the other overload, so
     * onCreate reads it either way; isCheck is absent here, so it falls back to true.
     */
    public static void openActivityForResult(Activity activity, int typeFrom, String childId) {
        Intent intent = new Intent(activity, SelectCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE_FROM, typeFrom);
        bundle.putString("childId", childId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1012);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_course;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // The extras are read before initView because initHeaderView and initData both branch on
        // mType.
        mType = getIntent().getIntExtra(KEY_TYPE_FROM, 0);
        isCheck = getIntent().getBooleanExtra("isCheck", true);
        cacheTheory = new HashMap<>(5);
        isOpen = getIntent().getBooleanExtra("isOpen",false);
        mChildId = getIntent().getStringExtra("childId");
        // Registered so that a CourseListBackEvent closes this screen.
        EventBus.getDefault().register(this);
        // Resets the shared static lesson-plan selection on every entry so a value from an earlier
        // visit is not carried into this one.
        ConstantConfig.mLessPlan = null;
        ConstantConfig.mLessPlanList = null;
        initView();
        initData();
    }

    private void initView() {
        setDividerVisibility(View.VISIBLE);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setBackgroundResource(R.drawable.return_ico);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_choose_course);

        initHeaderView();
        // A null indicator hides the expand arrow; groups are instead expanded by notifyAdapter.
        contentLv.setGroupIndicator(null);
        adapter = new SelectCourseAdapter(this);
        contentLv.setAdapter(adapter);
        contentLv.addHeaderView(headerView);
        contentLv.setDivider(null);
        // Only groups whose children list is null act. A stand-alone child is built from the
        // group's name and lesson plan, so CourseListActivity receives the same type as for a
        // child click. Returning true consumes every group tap, so tapping never collapses or
        // expands a group.
        contentLv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mCategoryLessonPlanyList.get(groupPosition).getChildren() == null) {
                CategoryLessonPlanyChildren children = new CategoryLessonPlanyChildren();
                children.setLesson_plan(mCategoryLessonPlanyList.get(groupPosition).getLesson_plan());
                children.setName(mCategoryLessonPlanyList.get(groupPosition).getName());
                if (mSearchCategory != null) {
                    children.setTheory_id(mSearchCategory.getTheory_id());
                } else {
                    // Without a top-row selection (the Montessori path never sets
                    // mSearchCategory), the same theory id "5" that getMontessoriLesson requests
                    // is used.
                    children.setTheory_id("5");
                }
                openCourseListActivity(children, isCheck);

            }
            return true;
        });

        contentLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child object in the list is modified in place, so its theory id stays set
                // after this click.
                CategoryLessonPlanyChildren categoryLessonPlanyChildren = mCategoryLessonPlanyList.get(groupPosition).getChildren().get(childPosition);
                if (mSearchCategory != null) {
                    categoryLessonPlanyChildren.setTheory_id(mSearchCategory.getTheory_id());
                } else {
                    categoryLessonPlanyChildren.setTheory_id("5");
                }
                openCourseListActivity(categoryLessonPlanyChildren, isCheck);
                // Returning false leaves the click unconsumed after the course list has been
                // opened.
                return false;
            }
        });
    }

    private void openCourseListActivity(CategoryLessonPlanyChildren children, boolean isCheck) {
        // The overload that carries isOpen is used only when it is true; otherwise the
        // three-argument form is used.
        if (isOpen)
            CourseListActivity.openActivityForResult(this, children, isCheck, isOpen);
        else
            CourseListActivity.openActivityForResult(this, children, isCheck);
    }

    private void initHeaderView() {
        // Inflated with no parent because it is added as a list header, not attached to a layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_select_course, null);
        lessonFfl = headerView.findViewById(R.id.lesson_ffl);
        libraryOfLessonsParent = headerView.findViewById(R.id.library_of_lessons_parent);
        line = headerView.findViewById(R.id.line);
        categoryFfl = headerView.findViewById(R.id.category_ffl);
        // The Montessori path fills only categoryFfl, so the top row and its divider line are
        // hidden.
        if (mType == TYPE_FROM_OBSERVER_NOTE_MONTESSORI) {
            line.setVisibility(View.GONE);
            libraryOfLessonsParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_head_right_one:
                // Opened with request code 1102; onActivityResult passes its OK result straight
                // back to this screen's caller.
                Intent intent = new Intent(mContext, CategorySearchActivity.class);
                intent.putExtra(ObserverDiscoversActivity.CHOOSE_DISCOVER, true);
                intent.putExtra(ObserverDiscoversActivity.CHOOSE_PLANS, true);
                intent.putExtra("isSelectCourse", true);
                if (mType == TYPE_FROM_OBSERVER_NOTE_MONTESSORI) {
                    intent.putExtra("isOpen",isOpen);
                    intent.putExtra("isMontessori", true);
                }
                intent.putExtra("isCheck", isCheck);
                startActivityForResult(intent, 1102);
                break;
        }
    }

    @Override
    protected void initData() {
        // Montessori loads one fixed category list. The other path loads the top-level groups
        // first, and those then trigger the lesson request.
        if (mType == TYPE_FROM_OBSERVER_NOTE_MONTESSORI) {
            getMontessoriLesson();
        } else {
           //初次进入情况
          getfirst();
        }
    }

    private void getMontessoriLesson() {
        // Only success is handled here; errors and failures go no further than the base callback.
        mService.getMotenssoriLessons(HttpConfig.getAccessTokenMap(), "5").
                enqueue(new ResponeCallBack<List<CategoryLessonPlany>>() {
                    @Override
                    public void onSuccess(BaseBean<List<CategoryLessonPlany>> body) {
                        super.onSuccess(body);
                        List<CategoryLessonPlany> result = body.getResult();
                        // A null or empty result leaves the tags and the list untouched. Errors go
                        // only to the base callback.
                        if (result != null && !result.isEmpty()) {
                            addCategory(result);
                            notifyAdapter();

                        }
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
     * Rebuilds the category row from scratch with one radio button per result, each tagged with
     * its data. The first button is checked and made current, so the notifyAdapter call that
     * follows has a currentCategory. For example, three results give three buttons with the first
     * checked.
     */
    private void addCategory(List<CategoryLessonPlany> result) {
        categoryFfl.removeAllViews();
        for (int i = 0; i < result.size(); i++) {
            CategoryLessonPlany categoryLessonPlany = result.get(i);
            View radioButton = getRadioButton(categoryFfl);
            RadioButton radioButton1 = (RadioButton) radioButton;
            radioButton1.setText(categoryLessonPlany.getName());
            categoryFfl.addView(radioButton);
            // The tag carries the category so that categoryOnClickListener can read it back from
            // the clicked view.
            radioButton.setTag(categoryLessonPlany);
            radioButton.setOnClickListener(categoryOnClickListener);
            if (i == 0) {
                currentCategoryRb = radioButton1;
                currentCategory = categoryLessonPlany;
                currentCategoryRb.setChecked(true);
            }
        }
    }

    private View.OnClickListener categoryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the already-selected tag returns early, so the list is not rebuilt.
            if (v == currentCategoryRb) {
                return;
            }
            RadioButton tempRb = (RadioButton) v;
            currentCategoryRb.setChecked(false);
            tempRb.setChecked(true);
            currentCategory = (CategoryLessonPlany) v.getTag();
            currentCategoryRb = tempRb;
            // Refreshes the list from the newly selected category's children.
            notifyAdapter();
        }
    };


    private void getfirst() {
        // Sent with an empty parameter map. Only onSuccess is overridden, so errors and failures
        // stop at the base callback and leave the screen empty.
        mService.getSearchCategory(HttpConfig.getAccessTokenMap(), new HashMap<>()).enqueue(new ResponeCallBack<List<SearchCategory>>() {
            @Override
            public void onSuccess(BaseBean<List<SearchCategory>> body) {
                super.onSuccess(body);
                mSearchCategoryList = body.getResult();
                //获取成功
                if(mSearchCategoryList!=null&&mSearchCategoryList.size()!=0) {
                    // Builds the top row, then the second row for the first group; initTagClassIfy
                    // in turn requests lessons for that row's first entry.
                    initViewVel();
                    //获取分类成功后，根据mSearchCategoryList的第一个的第一条数据CategoryId查找对应课程
                    if (mSearchCategoryList.get(0).getCategory()!=null&&mSearchCategoryList.get(0).getCategory().size()>0) {
                        getSecond(mSearchCategoryList.get(0).getCategory().get(0).getCategory_id());
                    }
                }
            }
        });
    }

    private void getSecond(String category_id) {
        // Starts from HttpConfig's base parameters and adds the category id, plus the child id
        // when one was passed at launch.
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        //网络请求参数
        httpMap.put("category_id", category_id);
        if(!TextUtils.isEmpty(mChildId)){
            httpMap.put("child_id",mChildId);
        }
        mService.getCategoryLessonPlany(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<List<CategoryLessonPlany>>() {
            @Override
            public void onSuccess(BaseBean<List<CategoryLessonPlany>> body) {
                super.onSuccess(body);
                mCategoryLessonPlanyList = body.getResult();
                // A null result keeps the previous list and leaves the adapter untouched.
                if (mCategoryLessonPlanyList == null) {
                    return;
                }
                notifyAdapter();
            }
        });
    }

    private void initViewVel() {
        initTagClass();
        if (mSearchCategoryList != null && mSearchCategoryList.size()>0) {
            initTagClassIfy(mSearchCategoryList.get(0));
        }
    }

    /**
     * Adds one button per top-level group without clearing the row first, so it relies on being
     * run once, from getfirst. The first group starts checked and becomes both lessonRb1 and
     * mSearchCategory.
     */
    private void initTagClass() {
        if (mSearchCategoryList != null && mSearchCategoryList.size()>0) {
            boolean isFrist = true;
            for (SearchCategory searchCategory : mSearchCategoryList) {
                View radioButton;
                RadioButton radioButton1;
                if (isFrist) {
                    radioButton = getRadioButton(lessonFfl);
                    radioButton1 = (RadioButton) radioButton;
                    radioButton1.setText(searchCategory.getName());
                    radioButton1.setChecked(true);
                    lessonFfl.addView(radioButton);
                    isFrist = false;
                    lessonRb1 = radioButton1;
                    mSearchCategory = searchCategory;
                } else {
                    radioButton = getRadioButton(lessonFfl);
                    radioButton1 = (RadioButton) radioButton;
                    radioButton1.setText(searchCategory.getName());
                    lessonFfl.addView(radioButton);
                }
                radioButton.setTag(searchCategory);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lessonRb1.setChecked(false);
                        RadioButton tempRb = (RadioButton) view;
                        tempRb.setChecked(true);
                        lessonRb1 = tempRb;
                        SearchCategory searchCategory = (SearchCategory) view.getTag();
                        mSearchCategory = searchCategory;
                        initTagClassIfy(searchCategory);
                    }
                });
            }
        }
    }

    /**
     * Clears the second row and rebuilds it from the group's categories. With a null or empty list
     * the row stays empty and no lesson request runs, so the list keeps the previous lessons. For
     * example, a group with categories A and B gives two buttons with A checked, then calls
     * getSecond with A's id.
     */
    private void initTagClassIfy(SearchCategory searchCategory) {
        categoryFfl.removeAllViews();
        categoryList = searchCategory.getCategory();
        if (categoryList != null && categoryList.size()>0) {
            boolean isFrist = true;
            for (SearchCategoryCategory categoryCategory : categoryList) {
                RadioButton radioButton1;
                View radioButton;
                if (isFrist) {
                    radioButton = getRadioButton(categoryFfl);
                    radioButton1 = (RadioButton) radioButton;
                    radioButton1.setText(categoryCategory.getName());
                    radioButton1.setChecked(true);
                    categoryFfl.addView(radioButton);
                    isFrist = false;
                    lessonRb2 = radioButton1;
                    mSearchCategoryCategory = categoryCategory;
                    // Loads lessons for the first entry as soon as the row is built, so the list
                    // matches the checked tag.
                    getSecond(categoryCategory.getCategory_id());
                } else {
                    radioButton = getRadioButton(categoryFfl);
                    radioButton1 = (RadioButton) radioButton;
                    radioButton1.setText(categoryCategory.getName());
                    categoryFfl.addView(radioButton);
                }
                radioButton.setTag(categoryCategory);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lessonRb2.setChecked(false);
                        RadioButton tempRb = (RadioButton) view;
                        tempRb.setChecked(true);
                        lessonRb2 = tempRb;
                        SearchCategoryCategory categoryCategory = (SearchCategoryCategory) view.getTag();
                        mSearchCategoryCategory = categoryCategory;
                        // Each tap on a second-row tag requests that category's lessons, including
                        // a tap on the one already checked.
                        getSecond(categoryCategory.getCategory_id());
                    }
                });
            }
        }
    }

    private View getRadioButton(FilterFlowLayout ffl) {
        // Passing the parent gives the button that parent's layout params, and attachToRoot false
        // leaves it to the caller to add. Callers cast the result to RadioButton, so the layout's
        // root must be one.
        return LayoutInflater.from(this).inflate(R.layout.common_select_course, ffl, false);
    }

    private void notifyAdapter() {
        // In Montessori mode the list is rebuilt from the selected category's children through
        // CategoryLessonPlany.change. Otherwise the last lesson response is shown.
        if (mType == TYPE_FROM_OBSERVER_NOTE_MONTESSORI) {
            mCategoryLessonPlanyList = CategoryLessonPlany.change(currentCategory.getChildren());
        }
        adapter.setItems(mCategoryLessonPlanyList);
        adapter.notifyDataSetChanged();
        int groupCount = adapter.getGroupCount();
        // Every group is expanded after each refresh, because group taps are consumed and cannot
        // expand them.
        for (int i = 0; i < groupCount; i++) {
            contentLv.expandGroup(i);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry extras are handled. A CourseListActivity result stores a
        // single item, 1102 relays the search result to this screen's caller, and 1001
        // accumulates a list.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            if (requestCode == CourseListActivity.REQUEST_CODE_OBSERVER_NOTE) {
                if (data != null) {
                    // Only the last single item picked in CourseListActivity is kept; a later
                    // result replaces it.
                    selectCategoryItem = (CategoryItem) data.getSerializableExtra("_observer_get_contact");
                }
            } else if (requestCode == 1102) {
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 1001) {
                if (selectCategoryList == null) {
                    selectCategoryList = new ArrayList<>();
                }
                // A missing list ends handling without changing the collected items.
                List<CategoryItem> itemList = (List<CategoryItem>) data.getSerializableExtra("itemList");
                if (itemList == null) {
                    return;
                }
                // The first batch is taken as it is; later batches go through Utils.removeRepeat
                // against the collected list before being appended.
                if (selectCategoryList.isEmpty()) {
                    selectCategoryList.addAll(itemList);
                } else {
                    Utils.removeRepeat(selectCategoryList, itemList);
                    selectCategoryList.addAll(itemList);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, where finishing the activity is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseListBackEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the theory references once the screen is destroyed.
        super.onDestroy();
        theoryBean = null;
        cacheTheory = null;
    }
}
