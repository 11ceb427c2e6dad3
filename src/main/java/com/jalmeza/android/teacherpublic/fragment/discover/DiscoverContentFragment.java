/*
 * Shows a paged, pull-to-refresh list of lessons for one category, filtered by theory, age, grade
 * and tag, and opens a lesson's detail screen when a row is tapped. Filters arrive as a PassData
 * in a bundle, through setArguments or bindBundle. initData builds the adapter, the scroll
 * listeners and the footer, then onRefresh clears the list and asks for page 1. loadData sends the
 * request to one of two endpoints, and one shared callback appends items, manages the footer and
 * the empty view, and ends the refresh spinner. page and isLoadMore are shared by the scroll
 * listener, that callback and loadMoreFailed.
 */
package com.jalmeza.android.teacherpublic.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity;
import com.jalmeza.android.teacherpublic.adapter.DiscoverContentAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppConfig;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.widget.quickreturn.QuickReturnListViewOnScrollListener;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.UIHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Acts as its own row-click listener and pull-to-refresh listener.
 */
public class DiscoverContentFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    //表示子类展示传递过来的参数
    public static String DISCOVER_CONTENT = "_discover_content_";

    /**
     * Read as a string into has_observer, with "0" when the key is absent.
     */
    public static String CHECK_OBSERVER = "_check_observer";

    public static String IS_FROM_DISCOVER = "_is_from_discover";

    @BindView(R.id.srl_pull_push)
    SwipeRefreshLayout srl_pull_push;

    @BindView(R.id.lv_discover_content)
    ListView lv_mong_fragment;

    //页面加载没有内容的情况
    @BindView(R.id.loading_no_content)
    ViewGroup loading_no_content;

    /**
     * Footer row with a progress bar and a text, shown while a later page loads or to say there is
     * no more. A new one is inflated on each initData call.
     */
    private View footView;
    private TextView tv_load_text;
    private ProgressBar progressbar;

    /**
     * Sent as the category_id request parameter. category_id_select holds the value given to the
     * adapter, and only setArguments sets it.
     */
    private int category_id;
    private int category_id_select;
    /**
     * String form of the PassData theory id. Theory1.isGardenLesson on this value picks the
     * endpoint in loadData.
     */
    private String theory_id;
    private DiscoverContentAdapter contentAdapter;

    private boolean chooseForNote = false;
    private boolean chooseForPlans = false;
    private boolean changePlan;
    private PassData changePlanData;

    private QuickReturnListViewOnScrollListener onScrollListener;
    private QuickReturnListViewOnScrollListener.OnScrollListenerY onScrollListenerY;
    private AbsListView.OnScrollListener loadMoreScrollListener;

    /**
     * 1-based page number. onRefresh resets it to 1, the scroll listener raises it, and
     * loadMoreFailed lowers it again after a failed later page.
     */
    private int page = 1;
    /**
     * Sent as page_size on every request.
     */
    private final int pagesize = 20;
    /**
     * Blocks scroll loading while a page is in flight and after a short last page. A response of
     * 4 or more items, or a failed later page, clears it.
     */
    private boolean isLoadMore = false;

    private PassData passData;

    /**
     * Read in onActivityCreated; its garden id goes into every request, so it must be set before
     * loadData runs.
     */
    private GardenItemBean currenGardenItem;
    private ApiService mService;

    /**
     * Optional filters. Each is sent only when not empty. Only bindBundle sets grade_id.
     */
    public String age = "";
    public String grade_id;
    public String tag = "";

    /**
     * Given in dp. It is converted to pixels and negated, so the quick-return header can slide up
     * by at most 89.5 dp.
     */
    private float minHeader = 89.5f;
    private String has_observer;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        GLogger.eSuper("data", "===setArguments");
        if (bundle != null) {
            chooseForNote = bundle.getBoolean(ObserverDiscoversActivity.CHOOSE_DISCOVER);
            has_observer = bundle.getString(CHECK_OBSERVER,"0");

            chooseForPlans = bundle.getBoolean(ObserverDiscoversActivity.CHOOSE_PLANS);

            // Without a PassData the filters keep their earlier values: age and tag stay "", and
            // theory_id stays null.
            passData = (PassData) bundle.getSerializable(DISCOVER_CONTENT);
            if (null != passData) {
                category_id = passData.getCategory_id();
                category_id_select = category_id;

                theory_id = passData.getTheory_id() + "";

                age = passData.getAge();
                tag = passData.getTag();
            }
            // The plan being changed is read from "_plan_for_change" only when the changed flag is
            // set.
            changePlan = bundle.getBoolean(AppConfig.CATEGORYDETAIL_PLANS_CHANGED, false);
            if (changePlan) {
                changePlanData = (PassData) bundle.getSerializable("_plan_for_change");
            }
        }
    }

    /**
     * 引入bundle参数
     * @param bundle
     */
    public void bindBundle(Bundle bundle){
        // Applies a new bundle to a live fragment and reloads at once through initData. Unlike
        // setArguments, it also reads grade_id, leaves category_id_select alone and turns
        // change-plan mode off. A null bundle does nothing. initData uses the bound views, so call
        // this only after they are bound.
        GLogger.eSuper("data", "===bindBundle");
        if (bundle == null) {
            return;
        }
        chooseForNote = bundle.getBoolean(ObserverDiscoversActivity.CHOOSE_DISCOVER);
        chooseForPlans = bundle.getBoolean(ObserverDiscoversActivity.CHOOSE_PLANS);
        has_observer = bundle.getString(CHECK_OBSERVER,"0");
        passData = (PassData) bundle.getSerializable(DISCOVER_CONTENT);
        if (null != passData) {
            category_id = passData.getCategory_id();

            theory_id = passData.getTheory_id() + "";

            age = passData.getAge();
            tag = passData.getTag();
            grade_id = passData.getGrade_id();
        }
        changePlan = false;
        if (changePlan) {
            changePlanData = (PassData) bundle.getSerializable("_plan_for_change");
        }
        initData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        currenGardenItem = AppContext.getInstance().getCurrentGardenItem();
        loading_no_content.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void initData() {
        // Converts 195 dp to pixels for where the refresh spinner stops.
        srl_pull_push.setProgressViewEndTarget(true, DensityUtils.convertDpToPixel(mContext, 195f));
        srl_pull_push.setColorSchemeResources(R.color.color_2FCD87);
        srl_pull_push.setOnRefreshListener(this);
        contentAdapter = new DiscoverContentAdapter(getActivity(),category_id_select);
        contentAdapter.setChooseForNote(chooseForNote);
        contentAdapter.setChooseForPlans(chooseForPlans);
        contentAdapter.setChangeForPlans(changePlan);
        if (changePlan) {
            contentAdapter.setChangePlanData(changePlanData);
        }
        //loading
        loadMoreScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. With 20 rows, firstVisibleItem 14 and
                // visibleItemCount 6, 14 + 6 == 20, so page 2 is requested. totalItemCount > 1
                // keeps an empty or one-row list from paging.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1) {
                    if (!isLoadMore) {
                        isLoadMore = true;
                        // Adds the footer only when none is attached, so repeated bottom scrolls
                        // never stack footers.
                        if (lv_mong_fragment.getFooterViewsCount() == 0) {
                            lv_mong_fragment.addFooterView(footView);
                            progressbar.setVisibility(View.VISIBLE);
                            tv_load_text.setText(getString(R.string.loading));
                        }
                        // Raised before the request; loadMoreFailed lowers it if this page fails.
                        page++;

                        GLogger.eSuper("size", "firstVisibleItem==" + firstVisibleItem);
                        GLogger.eSuper("size", "visibleItemCount==" + visibleItemCount);
                        GLogger.eSuper("size", "totalItemCount==" + totalItemCount);

                        loadData(page);
                    }
                }
            }
        };
        if (getParentFragment() != null) {
            // The parent fragment must implement OnScrollListenerY, or this cast throws.
            onScrollListenerY = (QuickReturnListViewOnScrollListener.OnScrollListenerY) getParentFragment();
            onScrollListener = new QuickReturnListViewOnScrollListener
                    .Builder()
                    .onScrollListenerY(onScrollListenerY)
                    .minHeaderTranslation(-UIHelper.dipToPx(mContext, minHeader))
                    .addOnScrollListener(loadMoreScrollListener)
                    .build();

            lv_mong_fragment.setOnScrollListener(onScrollListener);
        }
        lv_mong_fragment.setAdapter(contentAdapter);
        lv_mong_fragment.setOnItemClickListener(this);

        // Takes the old footer off before a new one is inflated. Otherwise the list would keep a
        // footer that tv_load_text and progressbar no longer point to.
        if (footView != null && lv_mong_fragment.getFooterViewsCount() != 0) {
            lv_mong_fragment.removeFooterView(footView);
        }
        footView = LayoutInflater.from(mContext).inflate(R.layout.listview_foot, null);
        tv_load_text = (TextView) footView.findViewById(R.id.tv_load_text);
        progressbar = (ProgressBar) footView.findViewById(R.id.progressbar);
        lv_mong_fragment.setNestedScrollingEnabled(true);
        // Starts the page-1 load and the spinner.
        onRefresh();
    }

    /**
     * load data for contents
     *
     * @param page
     */
    private void loadData(final int page) {
        if (!isAdded()){
            return ;
        }
        GLogger.eSuper("data", "===theory_id：" + " " + theory_id);
        GLogger.eSuper("data", "===category_id：" + " " + category_id);
        GLogger.eSuper("data", "===age：" + " " + age);
        GLogger.eSuper("data", "===tag：" + " " + tag);
        GLogger.eSuper("data", "===grade_id：" + " " + grade_id);

        HashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("garden_id", currenGardenItem.getGarden_id() + "");
        paramsMap.put("category_id", category_id + "");
        paramsMap.put("page", page+"");
        paramsMap.put("page_size", pagesize + "");
        paramsMap.put("theory_id", theory_id+"");
        //过滤年龄，年级
        if (!StringUtils.isEmpty(age))
            paramsMap.put("age", age);

        // The grade filter goes to the server as class_attribute_encode.
        if (!StringUtils.isEmpty(grade_id))
            paramsMap.put("class_attribute_encode", grade_id);
        //过滤标签
        if (!StringUtils.isEmpty(tag))
            paramsMap.put("tag_id", tag);
        GLogger.eSuper("pa", paramsMap.toString());
        if (!isAdded()){
            return;
        }
        // Garden lessons and other theories use different search endpoints but share one callback.
        if(Theory1.isGardenLesson(theory_id)){
            mService.getCategorySearchGardenLesson(HttpConfig.getAccessTokenMap(),paramsMap).enqueue(categoryDataResponeCallBack);
        }else {
            mService.getCategorySearch(HttpConfig.getAccessTokenMap(),paramsMap).enqueue(categoryDataResponeCallBack);
        }
    }

    /**
     * Handles every page. onSuccess takes one of three branches: a full-enough page (4 or more
     * items), a short page, or no result.
     */
    ResponeCallBack<CategoryData> categoryDataResponeCallBack = new ResponeCallBack<CategoryData>() {
        @Override
        public void onSuccess(BaseBean<CategoryData> resultBaseBean) {
            super.onSuccess(resultBaseBean);
            // Four or more items: append them, allow more scroll paging and drop the footer.
            // Example: page 2 returns 20 items, they are appended, and the next bottom scroll asks
            // for page 3.
            if (resultBaseBean != null && resultBaseBean.getResult() != null && resultBaseBean.getResult().getData().size() >= 4) {
                loading_no_content.setVisibility(View.GONE);
                lv_mong_fragment.setVisibility(View.VISIBLE);
                contentAdapter.addData(resultBaseBean.getResult().getData());
                isLoadMore = false;
                if (lv_mong_fragment.getFooterViewsCount() != 0) {
                    lv_mong_fragment.removeFooterView(footView);
                }
            } else if (resultBaseBean != null && resultBaseBean.getResult() != null && resultBaseBean.getResult().getData().size() >= 0) {
                loading_no_content.setVisibility(View.GONE);
                lv_mong_fragment.setVisibility(View.VISIBLE);
                contentAdapter.addData(resultBaseBean.getResult().getData());
                isLoadMore = true;
                if (lv_mong_fragment.getFooterViewsCount() != 0) {
                    progressbar.setVisibility(View.GONE);
                    tv_load_text.setText(getString(R.string.loading_no_more));
                } else if (lv_mong_fragment.getFooterViewsCount() == 0) {
                    lv_mong_fragment.addFooterView(footView);
                    progressbar.setVisibility(View.GONE);
                    tv_load_text.setText(R.string.loading_no_more);
                    // On page 1 with zero items, the empty view replaces the list and the footer
                    // is taken off again.
                    if (page == 1 && resultBaseBean.getResult().getData().size() == 0) {
                        loading_no_content.setVisibility(View.VISIBLE);
                        if (lv_mong_fragment.getFooterViewsCount() != 0) {
                            lv_mong_fragment.removeFooterView(footView);
                        }
                        lv_mong_fragment.setVisibility(View.GONE);
                    } else {
                        loading_no_content.setVisibility(View.GONE);
                        lv_mong_fragment.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (lv_mong_fragment.getFooterViewsCount() != 0) {
                    lv_mong_fragment.removeFooterView(footView);
                }
                if (page == 1) {
                    loading_no_content.setVisibility(View.VISIBLE);
                    lv_mong_fragment.setVisibility(View.GONE);
                } else {
                    loading_no_content.setVisibility(View.GONE);
                    lv_mong_fragment.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            setSwipeRefreshLoadedState();
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            loadMoreFailed();
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            loadMoreFailed();
        }

        @Override
        protected void onRetrieveRequest(boolean loginSwitch) {
            super.onRetrieveRequest(loginSwitch);
            if (loginSwitch) {
                checkUserLoggedin();
            }
        }
    };

    /**
     * A later page that failed or came back without a result is asked again on the next scroll
     * to the bottom. Its footer stays, as removing it would lay the list out and ask at once.
     */
    private void loadMoreFailed() {
        // A failed first page changes nothing here. Example: page 3 fails, page goes back to 2 and
        // paging opens, so the next bottom scroll asks for page 3 again.
        if (page > 1) {
            page--;
            isLoadMore = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchLessonItem searchLessonItem = (SearchLessonItem) lv_mong_fragment.getItemAtPosition(position);
        if (searchLessonItem == null){
            return;
        }
        // state
        LessonLibraryState libraryState = new LessonLibraryState(
                searchLessonItem.getLesson_source(), searchLessonItem.getLesson_plan_id());
        //open details
        CourseDetailActivity.openActivity(mContext,libraryState);
    }

    public String getTheory_id() {
        return theory_id;
    }

    /**
     * Only stores the value; the next loadData uses it, and no reload starts here.
     */
    public void setTheory_id(String theory_id) {
        this.theory_id = theory_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    /**
     * Only changes the request parameter; the adapter keeps category_id_select.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        if (contentAdapter != null) {
            contentAdapter.clearData();
        }
        if (lv_mong_fragment.getFooterViewsCount() != 0) {
            lv_mong_fragment.removeFooterView(footView);
        }
        page = 1;
        loadData(page);
        setSwipeRefreshLoadingState();
    }

    /**
     * Posted so the spinner shows even when this runs before the layout is measured. Pulling stays
     * off until setSwipeRefreshLoadedState.
     */
    protected void setSwipeRefreshLoadingState() {
        if (srl_pull_push != null) {
            srl_pull_push.post(new Runnable() {
                @Override
                public void run() {
                    srl_pull_push.setRefreshing(true);
                    srl_pull_push.setEnabled(false); // 加载过程中, 禁止进行下拉操作
                }
            });
        }
    }

    /**
     * Runs directly, not posted, once a response is handled.
     */
    protected void setSwipeRefreshLoadedState() {
        if (srl_pull_push != null) {
            srl_pull_push.setRefreshing(false);
            srl_pull_push.setEnabled(true); // 加载完成后, 允许下拉操作
        }
    }


}
