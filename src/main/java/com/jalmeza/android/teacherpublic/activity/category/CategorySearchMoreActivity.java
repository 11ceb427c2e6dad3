/*
 * Shows one paged list of search results for a keyword: lesson plans when the search type is 1,
 * teaching tools when it is 2. onCreate reads the intent extras, and initView builds the header
 * and the adapter for that type. initData then runs the first search, unless course selection is
 * on, in which case the keyword goes to CourseListActivity and this screen closes. Each request
 * asks for a page of 20. Its callback records which page was loaded, then replaces the list on
 * page 1 or appends to it on later pages, and updates the result count and the load-more footer.
 * Pull-to-refresh starts again from page 1, and load-more asks for the page after the last one
 * that loaded.
 */
package com.jalmeza.android.teacherpublic.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.CourseListActivity;
import com.jalmeza.android.teacherpublic.adapter.LessonPlanContentAdapter;
import com.jalmeza.android.teacherpublic.adapter.LessonPlanSearchToolsMoreAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.discover.LessonPlanToolData;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.LessonLibraryState;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 搜索更多
 */
public class CategorySearchMoreActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.tv_search_num)
    TextView tv_search_num;
    /**
     * Last page that loaded successfully, starting at 1; onLoadMore asks for page + 1, and the
     * response callback writes the new value back.
     */
    private int page = 1;
    /**
     * Sent to the server as a string on every request, so each page holds at most 20 items.
     */
    private final int pagesize = 20;

    @BindView(R.id.search_content_xrv)
    XRecyclerView search_content_xrv;

    /**
     * 搜索类型
     */
    private int searchType;

    /**
     * 教案内容适配器
     */
    private LessonPlanContentAdapter planContentAdapter;

    /**
     * 搜索导入方式 是否选择课程
     */
    private boolean isSelectCourse = false;

    /**
     * Read from the intent only so it can be forwarded to CourseListActivity; nothing else here
     * uses it.
     */
    private boolean isCheck = true;
    /**
     * 搜索到的教具适配器
     */
    private LessonPlanSearchToolsMoreAdapter planSearchToolsMoreAdapter;
    /**
     * 关键字
     */
    private String searchKey;

    /**
     * Like isCheck, it is only passed on to CourseListActivity.
     */
    private boolean isMontessori;

    /**
     * 跳转当前类
     *
     * @param searchType 搜索类型
     * @param searchKey  关键字
     */
    public static void open(Context context, int searchType, String searchKey) {
        Intent intent = new Intent(context, CategorySearchMoreActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.theme_color));
        // Each extra has a default for when it is absent: course selection off, isCheck true, and
        // search type 1 (lesson plans).
        isSelectCourse = getIntent().getBooleanExtra("isSelectCourse", false);
        isMontessori = getIntent().getBooleanExtra("isMontessori", false);
        isCheck = getIntent().getBooleanExtra("isCheck", true);
        searchType = getIntent().getIntExtra("searchType", 1);
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setOnClickListener(this);
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        // For example, key "math" with type 1 gives "更多关于math的教案"; any type other than 1 shows
        // "教具".
        tvHeadMiddle.setText("更多关于"
                + searchKey
                + "的"
                + (searchType == 1 ? "教案" : "教具"));
        tvHeadMiddle.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_content_xrv.setLayoutManager(linearLayoutManager);
        search_content_xrv.removeAllHeaderView();
        search_content_xrv.setPullRefreshEnabled(true);
        search_content_xrv.setLoadingListener(this);
        search_content_xrv.setLoadingMoreEnabled(true);
        search_content_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        search_content_xrv.setFootViewText(getResources().getString(R.string.common_str_loading),
                getResources().getString(R.string.common_str_load_complete));
        search_content_xrv.setShowFooterView(true);

        // Only one of the two adapters is created; with a type other than 1 or 2, no adapter is
        // set at all.
        if (searchType == 1) {
            planContentAdapter = new LessonPlanContentAdapter(this, 0);
            // Items that are null are ignored; otherwise the lesson source and plan id open the
            // course detail screen.
            planContentAdapter.setOnItemListener((item, position) -> {
                if (item == null) {
                    return;
                }
            LessonLibraryState state = new LessonLibraryState(item.getLesson_source(), item.getLesson_plan_id());
            CourseDetailActivity.openActivity(mContext, state);
            });
            search_content_xrv.setAdapter(planContentAdapter);
        } else if (searchType == 2) {
            planSearchToolsMoreAdapter = new LessonPlanSearchToolsMoreAdapter(this);
            // Clicking a tool item does nothing.
            planSearchToolsMoreAdapter.setOnItemListener(new LessonPlanSearchToolsMoreAdapter.LessonOnItemListener() {
                @Override
                public void onItemClick(LessonPlanToolData item, int position) {
                }
            });
            search_content_xrv.setAdapter(planSearchToolsMoreAdapter);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_category_more;
    }

    @Override
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void initData() {
        performSearch();
    }

    /**
     * 搜索导入方式 选择课程
     */
    private void startSelectCourseActivity(String str) {
        // Passes the keyword under "keyWork" along with the forwarded flags, then closes this
        // activity right after starting the list.
        if (isSelectCourse) {
            Intent intent = new Intent(this, CourseListActivity.class);
            intent.putExtra("keyWork", str);
            intent.putExtra("isMontessori", isMontessori);
            intent.putExtra("isCheck", isCheck);
            intent.putExtra("isOpen", getIntent().getBooleanExtra("isOpen", false));
            startActivityForResult(intent, 1012);
            finish();
        }
    }

    /**
     * 搜索操作
     */
    private void performSearch() {

        if (isSelectCourse) {
            startSelectCourseActivity(searchKey);
        } else {
            // Resets the field to 1 before the first request, so the first search always loads
            // page one.
            loadData(searchType, searchKey, (page = 1));
        }

    }

    @Override
    public void onRefresh() {
        // Resets the page before the request, so the callback clears the adapter and replaces the
        // list.
        page = 1;
        loadData(searchType, searchKey, page);
    }

    @Override
    public void onLoadMore() {
        // The next page number is stored once its response arrives.
        loadData(searchType, searchKey, page + 1);
    }


    /**
     * The page parameter hides the field; the field changes only on success, so a failed load-more
     * asks for the same page number again next time.
     */
    private void loadData(int searchType, String lesson, final int page) {
        Utils.hideInputMethod(this);
        // The blocking dialog appears only for page 1; later pages rely on the list's loading
        // footer.
        if (page == 1) {
            showLoadingDialog();
        }
        CommonService.getInstance().searchLessonPlan(searchType, lesson, page + "", pagesize + "", new ResponeCallBack<CategoryData>() {
            @Override
            public void onSuccess(BaseBean<CategoryData> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Records the page only once a response arrives, keeping the field equal to the
                // last page that loaded.
                CategorySearchMoreActivity.this.page = page;
                search_content_xrv.loadMoreComplete();
                search_content_xrv.refreshComplete();
                CategoryData result = resultBaseBean.getResult();
                if (searchType == 1) {
                    // Clearing on page 1 lets a refresh replace the old results instead of adding
                    // to them.
                    if (page == 1) {
                        planContentAdapter.clearData();
                    }
                    tv_search_num.setText(String.format(mContext.getString(R.string.search_category), result.getTotal() + ""));
                    // A page with results keeps load-more open; an empty page sets no-more and
                    // stops further paging.
                    if (!result.lessonIsEmpty()) {
                        planContentAdapter.addData(result.getData());

                        search_content_xrv.setNoMore(false);
                    } else {
                        search_content_xrv.setNoMore(true);
                    }
                } else if (searchType == 2) {
                    // Tool results come from a separate list in the same response, and the tool
                    // adapter has its own empty check.
                    List<LessonPlanToolData> data = result.getRealia_data();
                    if (page == 1) {
                        planSearchToolsMoreAdapter.clearData();
                    }
                    tv_search_num.setText(String.format(mContext.getString(R.string.search_category), result.getTotal() + ""));
                    if (!result.lessonToolsEmpty()) {
                        planSearchToolsMoreAdapter.addData(data);
                        search_content_xrv.setNoMore(false);
                    } else {
                        search_content_xrv.setNoMore(true);
                    }
                }
                // Both the count and the list are hidden only when the first page has neither
                // lessons nor tools; an empty later page leaves the shown results as they are.
                if (result.lessonIsEmpty() && result.lessonToolsEmpty() && page == 1) {
                    tv_search_num.setVisibility(View.GONE);
                    search_content_xrv.setVisibility(View.GONE);
                } else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    search_content_xrv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The dialog may not have been shown, since only page 1 shows it, but it is
                // dismissed every time.
                dismissLoadingDialog();
                // onAfter runs on every outcome, so a failed request also ends both indicators.
                search_content_xrv.loadMoreComplete();
                search_content_xrv.refreshComplete();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Hides the keyboard before closing so it does not stay open over the previous screen.
        if (i == R.id.iv_head_left) {
            Utils.hideInputMethod(this);
            finish();

        }
    }
}
