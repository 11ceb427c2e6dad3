/*
 * Shows a course library as an expandable list of lesson groups under a header of filter rows, and
 * opens a course list screen for the item the user taps. When mType is 2 one request fills a row
 * of category buttons and the list shows the checked category's children. Otherwise theories fill
 * a horizontal tab row, the checked theory's categories fill a button row, and getSecond fetches
 * the lesson groups of the checked category. setType must be called before the view is created,
 * because onViewCreated reads mType to build the header and pick the request. notifyAdapter is
 * where every load ends: it pushes mCategoryLessonPlanyList into the adapter and expands every
 * group.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.CourseListActivity;
import com.jalmeza.android.teacherpublic.adapter.SelectCourseAdapter;
import com.jalmeza.android.teacherpublic.adapter.category.LessonCategoryTabAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlany;
import com.jalmeza.android.teacherpublic.bean.course.CategoryLessonPlanyChildren;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategory;
import com.jalmeza.android.teacherpublic.bean.course.SearchCategoryCategory;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryResult1;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程库管理
 */
public class SelectCourseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index of the category button that addCategory checks when it rebuilds the row.
     */
    private static final int DEFAULT_FIRST_INDEX = 0;
    private SelectCourseAdapter adapter;
    private View headerView;
    /**
     * Checked button in the category row built by addCategory; categoryOnClickListener unchecks it
     * by hand before checking the newly clicked one.
     */
    private RadioButton currentCategoryRb;

    private GardenItemBean currentGardenItem;
    private ApiService mService;
    /**
     * Groups shown in the list, indexed by both click handlers; replaced by each accepted
     * getSecond response or, when mType is 2, rebuilt from currentCategory in notifyAdapter.
     */
    public List<CategoryLessonPlany> mCategoryLessonPlanyList;
    /**
     * Category tagged on currentCategoryRb; notifyAdapter reads its children when mType is 2, so
     * it must be set before that call.
     */
    private CategoryLessonPlany currentCategory;
    private FilterFlowLayout categoryFfl;

    /**
     * When true, openCourseListActivity uses the overload that also passes this flag.
     */
    private boolean isOpen;

    RecyclerView choose_tab_rcv;
    View line;
    public CategoryResult1 categoryList1;
    public List<SearchCategoryCategory> categoryList = new ArrayList<>();
    /**
     * Checked button in the row built by initTagClassIfy; each button's click listener unchecks
     * it.
     */
    private RadioButton lessonRb2;
    public List<SearchCategory> mSearchCategoryList;
    public SearchCategoryCategory mSearchCategoryCategory;
    /**
     * Theory whose tab is checked; its theory id is copied onto clicked items, and it stays null
     * when mType is 2 because initTagClass never runs then.
     */
    private SearchCategory mSearchCategory;
    private LessonCategoryTabAdapter lessonCateAdatper;
    /**
     * Call counter for getSecond; a response is applied only if no later call has started since
     * its own.
     */
    private int mSecondRequestSeq;

    private int mType; // 2 为蒙台梭利课程库

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Read when an item is tapped and passed on to CourseListActivity; starts as true.
     */
    private boolean isCheck = true;
    private String mChildId; // 孩子的id

    public void setIsChecked(boolean isChecked) {
        isCheck = isChecked;
    }

    public void setNeedOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setChildId(String childId) {
        this.mChildId = childId;
    }

    /**
     * Click handler for the category buttons added by addCategory.
     */
    private final View.OnClickListener categoryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View categoryRb) {
            if (categoryRb == currentCategoryRb) {
                // The same category button of clicked before, no need
                // to refresh the content, so just return.
                return;
            }
            RadioButton radioButton = (RadioButton) categoryRb;
            currentCategoryRb.setChecked(false);
            radioButton.setChecked(true);
            // Or, current checked child category button mismatches;
            // so switch to others.
            currentCategory = (CategoryLessonPlany) categoryRb.getTag();
            currentCategoryRb = radioButton;
            // Rebuilds the list from the newly checked category's children.
            notifyAdapter();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_course;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service and current garden must be set here, because initData starts requests that
        // use both.
        mService = NetworkUtils.getInstance().createApiService();
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();

        GLogger.eSuper("gardenItem: " + currentGardenItem.getName());
        // Resets the shared lesson plan fields in ConstantConfig each time the view is created.
        ConstantConfig.mLessPlan = null;
        ConstantConfig.mLessPlanList = null;
        initView();
        initData();
    }

    private void initView() {
        setDividerVisibility(View.VISIBLE);
        // Must run before addHeaderView below, which needs headerView.
        initHeaderView();
        contentLv.setGroupIndicator(null);
        adapter = new SelectCourseAdapter(getActivity());

        contentLv.setAdapter(adapter);
        contentLv.addHeaderView(headerView);
        contentLv.setDivider(null);
        // A group with null children is a leaf: tapping it builds a child bean from the group's
        // lesson plan and name and opens it. Returning true consumes every group tap, so groups
        // never collapse by touch.
        contentLv.setOnGroupClickListener((expandableListView, view, position, l) -> {
            if (mCategoryLessonPlanyList.get(position).getChildren() == null) {
                CategoryLessonPlanyChildren categoryBean = new CategoryLessonPlanyChildren();
                categoryBean.setLesson_plan(mCategoryLessonPlanyList
                        .get(position).getLesson_plan());
                categoryBean.setName(mCategoryLessonPlanyList
                        .get(position).getName());
                if (mSearchCategory != null) {
                    categoryBean
                            .setTheory_id(mSearchCategory.getTheory_id());
                } else {
                    // With no checked theory the id falls back to "5", the same value
                    // getMontessoriLesson sends.
                    categoryBean.setTheory_id("5");
                }

                // 传递参数 打开列表
                openCourseListActivity(categoryBean, isCheck);

            }
            return true;
        });
        contentLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {
                // The tapped child bean is changed in place: its theory id is overwritten before
                // it is opened.
                CategoryLessonPlanyChildren categoryBean = mCategoryLessonPlanyList
                        .get(groupPosition).getChildren().get(childPosition);

                if (mSearchCategory != null) {
                    categoryBean
                            .setTheory_id(mSearchCategory.getTheory_id());
                } else {
                    categoryBean.setTheory_id("5");
                }
                String totalStr = categoryBean.getTotal();
                GLogger.eSuper("total: " + totalStr);
                // A total of exactly "0" opens nothing; any other string, including null, goes on
                // to open the list.
                if (TextUtils.equals("0", totalStr)) {
                    GLogger.eSuper("error no children  .. ");
                    return false;
                }

                // 打开列表
                openCourseListActivity(categoryBean, isCheck);

                return false;
            }
        });
    }

    /**
     * isOpen picks the overload; the host activity must be a BaseActivity or the cast fails.
     */
    private void openCourseListActivity(CategoryLessonPlanyChildren categoryBean, boolean isCheck) {
        if (isOpen) {
            CourseListActivity.openActivityForResult((BaseActivity) getActivity(), categoryBean, isCheck, isOpen);
        } else {
            CourseListActivity.openActivityForResult((BaseActivity) getActivity(), categoryBean, isCheck);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent because the list adopts it as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_select_course, null);
        choose_tab_rcv = (RecyclerView) headerView.findViewById(R.id.choose_tab_rcv);
        lessonCateAdatper = new LessonCategoryTabAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        choose_tab_rcv.setLayoutManager(layoutManager);

        choose_tab_rcv.setAdapter(lessonCateAdatper);
        line = headerView.findViewById(R.id.line);
        categoryFfl = (FilterFlowLayout) headerView.findViewById(R.id.category_ffl);
        // When mType is 2 the theory tab row and its divider are hidden; only the category row is
        // used.
        if (mType == 2) { // 蒙台梭利
            line.setVisibility(View.GONE);
            choose_tab_rcv.setVisibility(View.GONE);
        }
    }

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    @Override
    public void initData() {
        // mType 2 loads categories straight into the button row; any other value starts from the
        // theory list.
        if (mType == 2) { // 蒙台梭利
            getMontessoriLesson();
        } else {
            getfirst();
        }
    }

    /**
     * 蒙台梭利 课程列表
     */
    private void getMontessoriLesson() {
        mService.getMotenssoriLessons(HttpConfig.getAccessTokenMap(), "5")
                .enqueue(new ResponeCallBack<List<CategoryLessonPlany>>() {
                    @Override
                    public void onSuccess(BaseBean<List<CategoryLessonPlany>> baseBean) {
                        super.onSuccess(baseBean);

                        List<CategoryLessonPlany> items = baseBean.getResult();
                        // A null or empty result leaves the previous buttons and list as they
                        // were.
                        if (items != null && !items.isEmpty()) {
                            addCategory(items);
                            notifyAdapter();
                        }
                    }
                });
    }

    /**
     * Replaces the category row with one button per item and checks the first. For items A, B, C
     * it adds three buttons, checks A and makes A currentCategory, so the notifyAdapter call that
     * follows shows A's children.
     */
    private void addCategory(List<CategoryLessonPlany> items) {
        categoryFfl.removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            final CategoryLessonPlany item = items.get(i);
            RadioButton categoryRb = (RadioButton) getRadioButton(categoryFfl);
            categoryRb.setText(item.getName());
            categoryFfl.addView(categoryRb);
            categoryRb.setTag(item);
            categoryRb.setOnClickListener(categoryOnClickListener);

            if (i == DEFAULT_FIRST_INDEX ) {
                currentCategoryRb = categoryRb;
                currentCategory = item;
                currentCategoryRb.setChecked(true);
            }

        }
    }


    /**
     * Loads the theories for the current garden; on a non-empty result it fills the tab row and
     * the first theory's category row, then requests lessons for that theory's first category.
     */
    private void getfirst() {
        Map<String, String> map = HttpConfig.getHttpMap();
        map.put("garden_id", "" + currentGardenItem.getGarden_id());
        mService.getSearchCategory(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<List<SearchCategory>>() {
                    @Override
                    public void onSuccess(BaseBean<List<SearchCategory>> baseBean) {
                        super.onSuccess(baseBean);
                        mSearchCategoryList = baseBean.getResult();

                        if (mSearchCategoryList == null
                                || mSearchCategoryList.size() == 0) {
                            return;
                        }
                        initViewVel();

                        SearchCategory searchCategory = mSearchCategoryList.get(0);
                        if (searchCategory != null && searchCategory.getCategory() != null && searchCategory.getCategory().size() > 0) {
                            getSecond(searchCategory.getTheory_id(), searchCategory
                                    .getCategory().get(0).getCategory_id());
                        }

                    }
                });
    }

    /**
     * Theory "99999" uses the garden lesson request, which also sends the garden id; any other
     * theory uses the category request. child_id is sent only when set. Each response replaces the
     * whole list, and a null result keeps the previous list shown. A response that belongs to an
     * earlier call than the latest one is dropped.
     */
    private void getSecond(String theory_id, String category_id) {
        Map<String, String> map = HttpConfig.getHttpMap();
        GLogger.dSuper("getSecond : ", "theory_id : " + theory_id + " category_id: " + category_id);
        // Pre-increment gives this call the counter's new value. Two quick clicks take 1 and 2; if
        // the reply to 1 comes after the counter reached 2, it is ignored.
        final int requestSeq = ++mSecondRequestSeq;
        if (TextUtils.equals(Theory1.DEFAULT_GARDEN_LESSON_THEORY_ID, theory_id)) {
            map.put("category_id", category_id); // 园本课程
            map.put("garden_id", "" + currentGardenItem.getGarden_id());
            if (!TextUtils.isEmpty(mChildId)) {
                map.put("child_id", mChildId);
            }
            mService.getGardenLessonList(HttpConfig.getAccessTokenMap(), map)
                    .enqueue(new ResponeCallBack<List<CategoryLessonPlany>>() {
                        @Override
                        public void onSuccess(
                                BaseBean<List<CategoryLessonPlany>> baseBean) {
                            super.onSuccess(baseBean);
                            if (requestSeq != mSecondRequestSeq) {
                                return;
                            }
                            mCategoryLessonPlanyList = baseBean.getResult();
                            if (mCategoryLessonPlanyList == null) {
                                return;
                            }
                            notifyAdapter();
                        }
                    });
        } else {
            map.put("category_id", category_id);
            if (!TextUtils.isEmpty(mChildId)) {
                map.put("child_id", mChildId);
            }

            mService.getCategoryLessonPlany(HttpConfig.getAccessTokenMap(), map)
                    .enqueue(
                            new ResponeCallBack<List<CategoryLessonPlany>>() {
                                @Override
                                public void onSuccess(
                                        BaseBean<List<CategoryLessonPlany>> baseBean) {
                                    super.onSuccess(baseBean);
                                    if (requestSeq != mSecondRequestSeq) {
                                        return;
                                    }
                                    mCategoryLessonPlanyList = baseBean.getResult();
                                    if (mCategoryLessonPlanyList == null) {
                                        return;
                                    }
                                    notifyAdapter();
                                }
                            }
                    );


        }

    }

    /**
     * Fills the tab row, then the category row for the first theory.
     */
    private void initViewVel() {
        initTagClass();

        if (mSearchCategoryList != null
                && mSearchCategoryList.size() > 0) {
            initTagClassIfy(mSearchCategoryList.get(0));
        }
    }


    private void initTagClass() {
        if (mSearchCategoryList != null
                && mSearchCategoryList.size() > 0) {
            lessonCateAdatper.setData(mSearchCategoryList);
            lessonCateAdatper.setOnTabCheckedListener(new LessonCategoryTabAdapter.OnTabCheckedListener() {
                @Override
                public void onChecked(int posion, SearchCategory searchChecked) {
                    mSearchCategory = searchChecked;
                    initTagClassIfy(searchChecked);
                }
            });
            // Checks the first tab and sets mSearchCategory to match, so taps made before any tab
            // change carry that theory's id.
            lessonCateAdatper.setCheckedIndex(0);
            mSearchCategory = mSearchCategoryList.get(0);

        }
    }

    /**
     * Rebuilds the category row for one theory. The first category is checked and its lessons
     * requested at once; each button click unchecks the previous button, checks itself and
     * requests that category's lessons. A null or empty category list leaves the row empty and the
     * list unchanged.
     */
    private void initTagClassIfy(final SearchCategory theory) {
        // Clears the previous theory's buttons, whose listeners captured the old theory.
        categoryFfl.removeAllViews();

        categoryList = theory.getCategory();
        if (categoryList != null && categoryList.size() > 0) {
            boolean checkedfirst = true;
            for (SearchCategoryCategory tagItem : categoryList) {
                View view;
                if (checkedfirst) {
                    checkedfirst = false;
                    RadioButton button = (RadioButton) getRadioButton(categoryFfl);
                    button.setText(tagItem.getName());
                    button.setChecked(true);
                    categoryFfl.addView(button);
                    lessonRb2 = button;
                    mSearchCategoryCategory = tagItem;
                    view = button;

                    getSecond(theory.getTheory_id(), tagItem.getCategory_id());
                } else {
                    RadioButton button = (RadioButton) getRadioButton(categoryFfl);
                    button.setText(tagItem.getName());
                    view = button;

                    categoryFfl.addView(button);
                }
                view.setTag(tagItem);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike categoryOnClickListener there is no early return, so tapping the
                        // checked button requests its lessons again.
                        lessonRb2.setChecked(false);
                        RadioButton radioButton = (RadioButton) v;
                        radioButton.setChecked(true);

                        lessonRb2 = radioButton;
                        SearchCategoryCategory searchCategoryCategory = (SearchCategoryCategory) v.getTag();
                        mSearchCategoryCategory = searchCategoryCategory;
                        // Uses the theory captured when this row was built, not mSearchCategory.
                        getSecond(theory.getTheory_id(), searchCategoryCategory.getCategory_id());
                    }
                });

            }
        }

    }

    private View getRadioButton(FilterFlowLayout filterFlowLayout) {
        // Inflated with the flow layout as parent for layout params but not attached; callers cast
        // the result to RadioButton and add it themselves, so the layout's root must be a
        // RadioButton.
        View convertView = LayoutInflater.from(filterFlowLayout.getContext()).inflate(R.layout.common_select_course, filterFlowLayout, false);

        return convertView;
    }

    /**
     * Assigned by SelectCourseFragment_ViewBinding.
     */
    @BindView(R.id.content_lv)
    ExpandableListView contentLv;

    /**
     * When mType is 2 the list is rebuilt from currentCategory's children through
     * CategoryLessonPlany.change, so currentCategory must be non-null here. Every group is
     * expanded after the refresh, which keeps children visible since group taps never toggle them.
     */
    private void notifyAdapter() {
        if (mType == 2) { // 蒙台梭利
            mCategoryLessonPlanyList = CategoryLessonPlany
                    .change(currentCategory
                            .getChildren());
        }
        adapter.setItems(mCategoryLessonPlanyList);
        adapter.notifyDataSetChanged();
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            contentLv.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Items collected from every 1001 result while this fragment lives; created on the first one.
     */
    private List<CategoryItem> selectCategoryList;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results carrying extras are handled.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            if (requestCode == 1002) {
                GLogger.eSuper("data: " + data);
                // Hands the picked data back to whoever started the host activity and closes it.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if ((requestCode == 1001)) {
                if (selectCategoryList == null) {
                    selectCategoryList = new ArrayList<>();
                }
                // An absent itemList extra changes nothing.
                List<CategoryItem> categories = (List<CategoryItem>) data.getSerializableExtra("itemList");
                if (categories == null) {
                    return;
                }
                if (selectCategoryList.isEmpty()) {
                    selectCategoryList.addAll(categories);
                    return;
                }
                // Later results go through Utils.removeRepeat with the collected list before being
                // appended.
                Utils.removeRepeat(selectCategoryList, categories);
                selectCategoryList.addAll(categories);
            }
        }
    }
}
