/*
 * Keyword search screen that switches between a saved search history and a results list. A query
 * comes in from the keyboard search action, the header right button or a tap on a history entry. A
 * typed query is first saved at the front of the persisted history, which holds at most five
 * entries. The query is then either handed to a course-list screen, when the launching intent asks
 * for course selection, or sent to the search service. Results come back in two groups: lesson
 * items go into a header view with their own nested list, and tool items become rows of the main
 * recycler view. Emptying the input reloads the history, and the shared keyWork field carries the
 * current query into the "more" screens.
 */
package com.jalmeza.android.teacherpublic.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.CourseListActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity;
import com.jalmeza.android.teacherpublic.adapter.LessonPlanContentAdapter;
import com.jalmeza.android.teacherpublic.adapter.LessonPlanSearchToolsAdapter;
import com.jalmeza.android.teacherpublic.adapter.category.SearchHistoryAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.category.SearchHistoryBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.discover.LessonPlanToolData;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for its own header buttons, delete icon and clear-history footer, and receives
 * the XRecyclerView paging callbacks, although initData switches off both pull-refresh and
 * load-more.
 */
public class CategorySearchActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.tv_search_key)
    EditText tv_search_key;
    @BindView(R.id.iv_search_del)
    ImageView iv_search_del;
    @BindView(R.id.tv_head_right_one)
    TextView tv_head_right_one;
    @BindView(R.id.lv_search_history)
    ListView lv_search_history;
    @BindView(R.id.iv_head_left)
    ImageView iv_head_left;
    @BindView(R.id.search_content_xrv)
    XRecyclerView search_content_xrv;
    // 用户选择 素材/指导
    public static final int SEARCH_TYPE_ALL = 0;
    // 用户选择 指导
    public static final int SEARCH_TYPE_LESSON_PLAN = 1;

    // 用户选择 素材
    public static final int SEARCH_TYPE_LESSON_TOOLS = 2;
    public static final int MAX_NUM_MIX_MODEL = 5;
    @BindView(R.id.tv_no_history)
    TextView tv_no_history;
    @BindView(R.id.tv_search_num)
    TextView tv_search_num;
    @BindView(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.ll_search_no)
    View ll_search_no;
    /**
     * Footer holding the clear-history button. It is inflated once and attached to the history
     * list only while that list has no footers, so repeated history refreshes do not stack copies.
     */
    private ViewGroup footViewHistory;
    private SearchHistoryAdapter historyAdapter;
    /**
     * In-memory copy of the persisted history. initSearchHistory reloads it from SPTools and puts
     * an empty bean in place of a missing one, so it is not null after that call.
     */
    private SearchHistoryBean historyBean;
    private boolean chooseForNote;
    private boolean chooseForPlans;
    private boolean isMontessori;
    private LessonPlanSearchToolsAdapter lessonPlanSearchToolsAdapter;

    private LinearLayout ll_clean_history;
    /**
     * Upper bound on stored history keys. performSearch trims the list to its first five entries,
     * so the oldest queries drop off the end.
     */
    private final int HISTORY_NUM = 5;
    private boolean changePlan = false;
    private PassData changePlanData;
    /**
     * Current results page, counted from 1. Each new search resets it to 1 and onLoadMore raises
     * it.
     */
    private int page = 1;
    private final int  pagesize=20;
    /**
     * Last submitted query. Click listeners that open the more-results screen read it later, so it
     * must be set before loadData runs.
     */
    private String keyWork = "";
    /**
     * Read from the launching intent. When true, a search opens CourseListActivity instead of
     * loading results here.
     */
    private boolean isSelectCourse = false;
    /**
     * Defaults to true when the intent lacks it and is only passed on to CourseListActivity.
     */
    private boolean isCheck = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_category;
    }

    private ApiService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this ,getResources().getColor(R.color.theme_color));
        mService = NetworkUtils.getInstance().createApiService();
        isSelectCourse = getIntent().getBooleanExtra("isSelectCourse", false);
        isMontessori = getIntent().getBooleanExtra("isMontessori", false);

        initData();
    }

    @Override
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    @Override
    public void initData() {
        chooseForNote = getIntent().getBooleanExtra(ObserverDiscoversActivity.CHOOSE_DISCOVER, false);
        chooseForPlans = getIntent().getBooleanExtra(ObserverDiscoversActivity.CHOOSE_PLANS, false);
        isCheck = getIntent().getBooleanExtra("isCheck", true);
        if (changePlan) {
            changePlanData = (PassData) getIntent().getSerializableExtra("_plan_for_change");
        }
        iv_head_left.setOnClickListener(this);
        // The delete icon starts hidden and is shown once a search has been issued.
        iv_search_del.setVisibility(View.GONE);
        iv_search_del.setOnClickListener(this);
        tv_head_right_one.setOnClickListener(this);
        iv_search_del.setOnClickListener(this);


        // Inflated with a null parent, so layout params from the root of search_history_foot are
        // not applied. The view is kept for later addFooterView calls.
        footViewHistory = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.search_history_foot, null);
        ll_clean_history = (LinearLayout) footViewHistory.findViewById(R.id.ll_clean_history);
        ll_clean_history.setOnClickListener(this);
        // Shows either the history or the empty-history text before any query is typed.
        initSearchHistory();
        /**
         * 键盘输入框的搜索
         */
        tv_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the search action consumes it; other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        tv_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, whether by typing or through the delete icon, switches back
                // to the history panel and re-reads history from storage.
                if (TextUtils.isEmpty(s.toString())) {
                    initSearchHistory();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lessonPlanSearchToolsAdapter = new LessonPlanSearchToolsAdapter(this);
        lessonPlanSearchToolsAdapter.setOnItemListener(new LessonPlanSearchToolsAdapter.LessonOnItemListener() {
            @Override
            public void onItemClick(LessonPlanToolData item, int position) {
                if (item == null) {
                    GLogger.eSuper("item is null ");
                    return;
                }
                // Any tool row opens the full tools results for the current keyWork. The clicked
                // item and its position are not passed on.
                CategorySearchMoreActivity.open(mContext,SEARCH_TYPE_LESSON_TOOLS,keyWork);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        manager.setOrientation(RecyclerView.VERTICAL);
        search_content_xrv.setLayoutManager(manager);
        // Header views are cleared at setup; loadData later adds at most one lesson header.
        search_content_xrv.removeAllHeaderView();
        // With pull-refresh and load-more both disabled here, the shown results come from the
        // page-1 fetch that each search issues.
        search_content_xrv.setPullRefreshEnabled(false);
        search_content_xrv.setLoadingListener(this);
        search_content_xrv.setLoadingMoreEnabled(false);
        search_content_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        search_content_xrv.setAdapter(lessonPlanSearchToolsAdapter);
        search_content_xrv.setFootViewText(getResources().getString(R.string.common_str_loading), getResources().getString(R.string.common_str_load_complete));
        search_content_xrv.setShowFooterView(false);
    }

    /**
     * Passes the query and the launch flags isMontessori, isCheck and isOpen to CourseListActivity
     * with request code 1012, then closes this screen. It does nothing unless isSelectCourse is
     * set.
     */
    private void startSelectCourseActivity(String keyWork) {
        if (isSelectCourse) {
            Intent intent = new Intent(this, CourseListActivity.class);
            intent.putExtra("keyWork", keyWork);
            intent.putExtra("isMontessori", isMontessori);
            intent.putExtra("isCheck", isCheck);
            intent.putExtra("isOpen", getIntent().getBooleanExtra("isOpen", false));
            startActivityForResult(intent, 1012);
            finish();
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the query is stored in keyWork and added to the
     * history, the history is saved, and then the search is either forwarded or loaded here.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(tv_search_key.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_search_content_not_empty));
        } else {
            keyWork = tv_search_key.getText().toString();
            if (historyBean == null) {
                historyBean = new SearchHistoryBean(new ArrayList<String>());
            }
            if (historyBean.getSearchHistoryKeys() != null) {
                // A repeated query is not added again and keeps its old position in the list.
                if (!historyBean.getSearchHistoryKeys().contains(tv_search_key.getText().toString())) {
                    historyBean.getSearchHistoryKeys()
                            .add(0, tv_search_key.getText().toString());
                }
            }
            // Worked example: history [b,c,d,e,f] plus new query a becomes [a,b,c,d,e,f], which
            // has six entries, so it is cut to the copy [a,b,c,d,e].
            if (historyBean != null && historyBean.getSearchHistoryKeys().size() > HISTORY_NUM) {
                ArrayList<String> list = new ArrayList<>(
                        historyBean.getSearchHistoryKeys().subList(0, HISTORY_NUM));
                historyBean.setSearchHistoryKeys(list);
            }
            SPTools.setSearchHistoryList(historyBean);
            if (isSelectCourse) {
                startSelectCourseActivity(keyWork);
            } else {
                iv_search_del.setVisibility(View.VISIBLE);
                // page=1 resets the field and passes 1 as the argument in one step.
                loadData(SEARCH_TYPE_ALL, keyWork,page=1);
            }

        }
    }

    /**
     * Re-reads history from storage and toggles the panels. With no keys, only the no-history text
     * is visible; otherwise the history list is shown with its footer. A fresh adapter is built on
     * each call, and deleting an entry saves the history and calls back into this method to
     * redraw.
     */
    private void initSearchHistory() {
        historyBean = SPTools.getSearchHistory();
        if (historyBean == null || historyBean.getSearchHistoryKeys() == null
                || historyBean.getSearchHistoryKeys().size() == 0) {
            ll_search_history.setVisibility(View.GONE);
            ll_search_result.setVisibility(View.GONE);
            tv_no_history.setVisibility(View.VISIBLE);
            ll_search_no.setVisibility(View.GONE);
            // An empty bean stands in for missing history so that performSearch and the delete
            // handler can add to or remove from it directly.
            historyBean = new SearchHistoryBean(new ArrayList<String>());
        } else {
            tv_no_history.setVisibility(View.GONE);
            ll_search_history.setVisibility(View.VISIBLE);
            ll_search_result.setVisibility(View.GONE);
            ll_search_no.setVisibility(View.GONE);
            // This guard keeps a single footer across repeated calls. The clear-history click
            // removes the footer, so it is added again the next time history exists.
            if (lv_search_history.getFooterViewsCount() == 0) {
                lv_search_history.addFooterView(footViewHistory);
            }

            historyAdapter = new SearchHistoryAdapter(mContext,
                    new SearchHistoryAdapter.DelLintenner() {

                        @Override
                        public void clickDel(int persion) {
                            // Removes by list position, which matches the adapter order because
                            // the adapter was filled from this same list.
                            historyBean.getSearchHistoryKeys().remove(persion);
                            SPTools.setSearchHistoryList(historyBean);
                            initSearchHistory();
                        }
                    });
            historyAdapter.clearData();
            lv_search_history.setAdapter(historyAdapter);

            historyAdapter.addData(historyBean.getSearchHistoryKeys());

            lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap puts the key in the field, moves the cursor to its end, then
                    // searches without reordering or saving the history.
                    keyWork = historyAdapter.getItem(position);
                    tv_search_key.setText(keyWork);
                    int textLength = tv_search_key.getText().length();
                    tv_search_key.setSelection(textLength);
                    iv_search_del.setVisibility(View.VISIBLE);
                    if (isSelectCourse) {
                        startSelectCourseActivity(keyWork);
                    } else {
                        loadData(SEARCH_TYPE_ALL, keyWork,page=1);
                    }

                }
            });
        }
    }

    /**
     * Restarts from page 1, which makes loadData clear the old results first.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData(SEARCH_TYPE_ALL, keyWork,1);
    }

    @Override
    public void onLoadMore() {
        // Raises page before fetching. Because the page is above 1, loadData skips clearing and
        // the loading dialog and appends tool rows to the existing ones.
        page++;
        iv_search_del.setVisibility(View.VISIBLE);
        loadData(SEARCH_TYPE_ALL, keyWork,page);
    }

    /**
     * The keyWork parameter shadows the field. Page 1 clears the existing tool rows and the lesson
     * header and shows a loading dialog; other pages append. Page number and size are sent as
     * strings, 20 per page.
     */
    private void loadData(int searchType, String keyWork,int page) {
        if (page==1){
            lessonPlanSearchToolsAdapter.clearData();
            search_content_xrv.removeAllHeaderView();
        }
        Utils.hideInputMethod(this);
        if (page == 1) {
            showLoadingDialog();
        }

        CommonService.getInstance().searchLessonPlan(searchType, keyWork, page + "", pagesize+"",new ResponeCallBack<CategoryData>() {
            @Override
            public void onSuccess(BaseBean<CategoryData> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ll_search_history.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
                tv_no_history.setVisibility(View.GONE);
                // Both completion calls end any loading-footer or refresh state of the list.
                search_content_xrv.loadMoreComplete();
                search_content_xrv.refreshComplete();
                CategoryData result = resultBaseBean.getResult();
                List<SearchLessonItem> data = result.getData();
                // Lesson results go into a header above the tool rows. With no lessons, no header
                // is added, and for page 1 the old header was already removed.
                if (!result.lessonIsEmpty()) {
                    initLessonPlanHeader(data);
                }
                List<LessonPlanToolData> realia_data = result.getRealia_data();
                if (!result.lessonToolsEmpty()) {
                    lessonPlanSearchToolsAdapter.addData(realia_data);

                }
                // The no-result view is shown and the list hidden only when both groups are empty.
                // Otherwise setNoMore(true) marks the list as complete after this page.
                if (result.lessonIsEmpty() && result.lessonToolsEmpty()) {
                    tv_search_num.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.VISIBLE);
                    search_content_xrv.setVisibility(View.GONE);
                } else {
                    tv_search_num.setText(String.format(mContext.getString(R.string.search_category), resultBaseBean.getResult().getTotal() + ""));
                    tv_search_num.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.GONE);
                    search_content_xrv.setVisibility(View.VISIBLE);
                    search_content_xrv.setNoMore(true);
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The loading dialog is dismissed in onAfter; for pages above 1, loadData showed
                // no dialog.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a header holding a nested vertical list of lesson items and swaps it in for any
     * previous header. The more link appears only for five or more items: 4 items hide it, while 5
     * show it, and tapping it opens the lesson results for keyWork.
     */
    private void initLessonPlanHeader(List<SearchLessonItem> items) {
        search_content_xrv.removeAllHeaderView();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discover_search_header, null);
        View viewById = inflate.findViewById(R.id.lesson_more_tv);
        if (items.size() < 5) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategorySearchMoreActivity.open(mContext,SEARCH_TYPE_LESSON_PLAN,keyWork);
                }
            });
        }
        NewRecyclerView nrv = (NewRecyclerView) inflate.findViewById(R.id.lesson_content_nrv);
        LessonPlanContentAdapter adapter = new LessonPlanContentAdapter(this, 0);
        adapter.setOnItemListener((item, position) -> {

            if (item == null) return;
            // Tapping a lesson opens its detail page, keyed by lesson source and plan id.
            LessonLibraryState state = new LessonLibraryState(item.getLesson_source(), item.getLesson_plan_id());
            CourseDetailActivity.openActivity(mContext,state);

        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        nrv.setLayoutManager(manager);
        adapter.clearData();
        nrv.setAdapter(adapter);
        adapter.addData(items);
        search_content_xrv.addHeaderView(inflate);


    }

    @Override
    public void onClick(View v) {
        // Back hides the keyboard and then closes. Delete clears the text, which reloads the
        // history through the text watcher. The right header button runs the same search as the
        // keyboard action.
        switch (v.getId()) {
            case R.id.iv_head_left:
                Utils.hideInputMethod(this);
                finish();
                break;
            case R.id.iv_search_del:
                tv_search_key.setText("");
                iv_search_del.setVisibility(View.GONE);
                ll_search_no.setVisibility(View.GONE);
                break;
            case R.id.tv_head_right_one:
                performSearch();
                break;
            case R.id.ll_clean_history:
                // Removes the footer and replaces the saved history with an empty bean;
                // initSearchHistory then shows the no-history text.
                lv_search_history.removeFooterView(footViewHistory);
                SPTools.setSearchHistoryList(new SearchHistoryBean(new ArrayList<String>()));
                initSearchHistory();
                break;
        }

    }

}
