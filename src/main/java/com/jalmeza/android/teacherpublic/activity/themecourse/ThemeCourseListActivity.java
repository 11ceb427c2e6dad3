/*
 * Lists theme courses in two modes, the user's own themes for the current garden and a shared find
 * list, with pull-to-refresh and paging through an XRecyclerView. The flag isCheckedMyTheme
 * chooses which request initData sends, and page chooses the page. Tab handlers, onRefresh and
 * onLoadMore change these fields and then call initData, whose callbacks either replace or append
 * the adapter data and switch to the empty view when nothing is left. When opened with
 * fromMonthChoose, only the my-themes tab is shown, that request adds status 2, and tapping a
 * finished theme returns it to the caller instead of opening it.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity;
import com.jalmeza.android.teacherpublic.adapter.themecourse.ThemeCourseListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeListItem;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeListRespBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description
 * 主题课程列表
 */
public class ThemeCourseListActivity extends BaseActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener {

    @BindView(R.id.course_list_rv)
    XRecyclerView course_list_rv;

    @BindView(R.id.ll_search_no)
    LinearLayout ll_search_no;

    @BindView(R.id.create_tv)
    TextView create_tv;

    @BindView(R.id.my_theme_llay)
    LinearLayout my_theme_llay;
    @BindView(R.id.my_theme_tv)
    TextView my_theme_tv;
    @BindView(R.id.below_v)
    View below_v;

    @BindView(R.id.find_theme_llay)
    LinearLayout find_theme_llay;
    @BindView(R.id.find_theme_tv)
    TextView find_theme_tv;
    @BindView(R.id.below2_v)
    View below2_v;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.tv_head_right_one)
    TextView tv_head_right_one;

    private ThemeCourseListAdapter adapter;

    private GardenItemBean currentGardenItem;
    /**
     * Read from the intent in onCreate; when true it changes which tabs show, adds the status
     * filter to the my-themes request and makes an item tap end the activity with that item as the
     * result.
     */
    private boolean fromMonthChoose;

    /**
     * Page number starting at 1, sent with each request; tab switches and onRefresh set it back to
     * 1, while onLoadMore raises it by one.
     */
    private int page = 1;
    /**
     * Fixed page size sent with both list requests.
     */
    private int page_size = 20;

    // 标记是否是 我的( 可编辑的 ) 主题，用于区分列表时 "我的" 或 "发现"
    private boolean isCheckedMyTheme = true;


    /**
     * Starts this screen with request code 154; the caller receives RESULT_OK and the extra
     * "choosedTheme" only when fromMonthChoose is true and a theme whose status is not "1" is
     * tapped.
     */
    public static void openActivityForResult(Activity activity,boolean fromMonthChoose) {
        Intent intent = new Intent(activity, ThemeCourseListActivity.class);
        intent.putExtra("fromMonthChoose",fromMonthChoose);
        activity.startActivityForResult(intent,154);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests and item URLs need the current garden, so without one the screen shows a retry
        // toast, finishes and runs the login check instead of building the list.
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        if (null == currentGardenItem) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        fromMonthChoose=getIntent().getBooleanExtra("fromMonthChoose",false);
        // The tabs are set before initView creates the adapter, so their adapter calls are skipped
        // here by the null check; each list callback sets the adapter flag again once data
        // arrives.
        if(fromMonthChoose){
            initChooseTab();
        }else{
            initTab();
        }
        initView();
        initData();
    }

    private void initTab() {
        // 默认“我的主题”选择
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(this);
        back_iv.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        checkMyThemeTab();
    }

    /**
     * Picker layout: only the my-themes tab, no underline under it, the find tab hidden. Unlike
     * initTab it does not wire tv_head_right_one, and it leaves page at its starting value of 1.
     */
    private void initChooseTab() {
        isCheckedMyTheme=true;
        if(null != adapter) adapter.setCurrentCheckedMyTheme(true);
        my_theme_llay.setVisibility(View.VISIBLE);
        my_theme_tv.setText(R.string.common_str_my_theme_course);
        below_v.setVisibility(View.GONE);
        my_theme_llay.setOnClickListener(this);
        find_theme_llay.setVisibility(View.GONE);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(this);
        back_iv.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_theme_course_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 150 together with RESULT_OK reloads the list from page 1; any other
        // result is ignored.
        if (requestCode == 150 && resultCode == RESULT_OK){
            GLogger.dSuper("onActivityResult", "onrefresh // add success / ");
            onRefresh();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        adapter = new ThemeCourseListAdapter(this);
        adapter.setIOnClickListener(new ThemeCourseListAdapter.IOnClickListener() {
            @Override
            public void onClick(ThemeListItem item) {
                // 状态为1的主题，继续编辑主题
                if(TextUtils.equals("1",item.getStatus())){
                    ThemeInfoActivity.openActivityForResult(ThemeCourseListActivity.this,item.getTheme_teaching_id());
                }else{
                    if(fromMonthChoose){
                        Intent intent=new Intent();
                        intent.putExtra("choosedTheme",item);
                        setResult(RESULT_OK,intent);
                        finish();
                        return;
                    }
                    // The view URL is built from the theme id and the current garden id, which
                    // onCreate has already checked for null.
                    String url = ThemeInfoBean.makeUrl(item.getTheme_teaching_id(),
                            currentGardenItem.getGarden_id() + "");
                    // The two calls differ only in the fifth and the last boolean arguments, which
                    // are swapped between the my-themes and the find tab.
                    if(isCheckedMyTheme){
                        WebThemeViewActivity.open(ThemeCourseListActivity.this, url, item.getTitle(),
                                true, true,false, item.getTheme_teaching_id(),false);
                    }else{
                        WebThemeViewActivity.open(ThemeCourseListActivity.this, url, item.getTitle(),
                                true, false,false, item.getTheme_teaching_id(),true);
                    }
                }
            }

            @Override
            public void onRemove(ThemeListItem item) {
                delTheme(item);
            }
        });
        create_tv.setOnClickListener(this);
        course_list_rv.setLayoutManager(new LinearLayoutManager(this));
        course_list_rv.setAdapter(adapter);
        // Pull-down calls onRefresh and scrolling to the end calls onLoadMore through the listener
        // set below.
        course_list_rv.setPullRefreshEnabled(true);
        course_list_rv.setLoadingListener(this);
    }

    /**
     * 删除主题
     */
    private void delTheme(ThemeListItem themeListItem) {
        ApiService service = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = HttpConfig.getEmptyToken();
        map.put("theme_teaching_id", themeListItem.getTheme_teaching_id());
        service.delTheme(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A result of 0 leaves the list as it is, with no message; any other value removes
                // the item from the adapter locally, without reloading the list.
                if (resultBaseBean.getResult()!=0) {
                    adapter.remove(themeListItem);
                    ToastUtils.showToast("删除完成");
                }
            }
        });
    }

    /**
     * OnClick
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
            case R.id.back_iv:
                finish();
                break;
            case R.id.create_tv:
            case R.id.tv_head_right_one:
            case R.id.iv_head_right_one:
                // 新建主题
                ThemeInfoActivity.openActivityForResult(this);
                break;
            case R.id.my_theme_llay:
                // In picker mode there is only this tab, so a tap just resets the page and
                // reloads; otherwise checkMyThemeTab resets the flag, the page and the tab
                // styling.
                if(fromMonthChoose){
                    page = 1;
                }else{
                    checkMyThemeTab();
                }
                initData();
                break;
            case R.id.find_theme_llay:
                checkFindThemeTab();
                initData();
                break;
        }
    }

    /**
     * Switches to the find mode: flag false, page 1, header create text hidden, find tab shown at
     * 18sp with its underline and the my tab at 16sp; INVISIBLE keeps the hidden underline's space
     * so the tabs don't shift.
     */
    private void checkFindThemeTab(){
        isCheckedMyTheme=false;
        if(null != adapter) adapter.setCurrentCheckedMyTheme(false);
        page = 1;
        tv_head_right_one.setVisibility(View.GONE);
        my_theme_llay.setVisibility(View.VISIBLE);
        my_theme_llay.setOnClickListener(this);
        my_theme_tv.setText(R.string.common_str_my_theme_course);
        my_theme_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        below_v.setVisibility(View.INVISIBLE);
        find_theme_llay.setVisibility(View.VISIBLE);
        find_theme_llay.setOnClickListener(this);
        find_theme_tv.setText(R.string.common_str_find_theme);
        find_theme_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        below2_v.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of checkFindThemeTab: my tab at 18sp with its underline, find tab at 16sp, and the
     * header create text visible again.
     */
    private void checkMyThemeTab() {
        isCheckedMyTheme=true;
        if(null != adapter) adapter.setCurrentCheckedMyTheme(true);
        page = 1;
        tv_head_right_one.setVisibility(View.VISIBLE);
        my_theme_llay.setVisibility(View.VISIBLE);
        my_theme_llay.setOnClickListener(this);
        my_theme_tv.setText(R.string.common_str_my_theme_course);
        my_theme_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        below_v.setVisibility(View.VISIBLE);
        find_theme_llay.setVisibility(View.VISIBLE);
        find_theme_llay.setOnClickListener(this);
        find_theme_tv.setText(R.string.common_str_find_theme);
        find_theme_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        below2_v.setVisibility(View.INVISIBLE);
    }

    private void loadFindTheme() {
        // Captured so the response is handled as the page it was asked for, even if page changes
        // before the reply comes back.
        final int requestPage = page;
        Map map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        ApiService service = NetworkUtils.getInstance().createApiService();
        service.getFindThemeList(HttpConfig.getAccessTokenMap(),
                map).enqueue(new ResponeCallBack<ThemeListRespBean>() {
            @Override
            public void onSuccess(BaseBean<ThemeListRespBean> bean) {
                super.onSuccess(bean);
                List<ThemeListItem> models = bean.getResult().getData();
                // Both indicators stop before the data check, so even a null list ends the refresh
                // or load-more spinner.
                course_list_rv.loadMoreComplete();
                course_list_rv.refreshComplete();
                if (null != models) {
                    if (null != adapter) adapter.setCurrentCheckedMyTheme(isCheckedMyTheme);
                    // Page 1 replaces the data; later pages append, and an empty later page sets
                    // no-more, e.g. a page 3 with 0 items stops further load-more.
                    if (requestPage == 1) {
                        adapter.setData(models);
                    } else {
                        adapter.addData(models);
                        if (models.size() <= 0) {
                            course_list_rv.setNoMore(true);
                        } else {
                            course_list_rv.setNoMore(false);
                        }
                    }
                    // When the adapter is empty the list is hidden and ll_search_no shown;
                    // create_tv appears only while the my-themes tab is active.
                    if (adapter.getItemCount() > 0) {
                        course_list_rv.setVisibility(View.VISIBLE);
                        ll_search_no.setVisibility(View.GONE);
                        create_tv.setVisibility(View.GONE);
                    } else {
                        course_list_rv.setVisibility(View.GONE);
                        ll_search_no.setVisibility(View.VISIBLE);
                        if(isCheckedMyTheme){
                            create_tv.setVisibility(View.VISIBLE);
                        }else{
                            create_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    course_list_rv.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.VISIBLE);
                    if(isCheckedMyTheme){
                        create_tv.setVisibility(View.VISIBLE);
                    }else{
                        create_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // 显示“我的主题” / “发现主题”
        if(isCheckedMyTheme){
            loadMyThemeData();
        }else{
            loadFindTheme();
        }
    }
    private void loadMyThemeData(){
        final int requestPage = page;
        Map map = new HashMap<>();
        map.put("garden_id", currentGardenItem.getGarden_id() + "");
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // In picker mode the request adds status "2" to the filters.
        if(fromMonthChoose){
            map.put("status","2");
        }
        ApiService service = NetworkUtils.getInstance().createApiService();
        service.getThemeList(HttpConfig.getAccessTokenMap(),
                map).enqueue(new ResponeCallBack<ThemeListRespBean>() {
            @Override
            public void onSuccess(BaseBean<ThemeListRespBean> bean) {
                super.onSuccess(bean);
                List<ThemeListItem> models = bean.getResult().getData();
                course_list_rv.loadMoreComplete();
                course_list_rv.refreshComplete();
                if (null != models) {
                    if (null != adapter) adapter.setCurrentCheckedMyTheme(isCheckedMyTheme);
                    // Same paging rules as loadFindTheme; here create_tv is always shown when the
                    // list is empty, because this request only runs on the my-themes tab.
                    if (requestPage == 1) {
                        adapter.setData(models);
                    } else {
                        adapter.addData(models);
                        if (models.size() <= 0) {
                            course_list_rv.setNoMore(true);
                        } else {
                            course_list_rv.setNoMore(false);
                        }
                    }
                    if (adapter.getItemCount() > 0) {
                        course_list_rv.setVisibility(View.VISIBLE);
                        ll_search_no.setVisibility(View.GONE);
                        create_tv.setVisibility(View.GONE);
                    } else {
                        course_list_rv.setVisibility(View.GONE);
                        ll_search_no.setVisibility(View.VISIBLE);
                        create_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    course_list_rv.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.VISIBLE);
                    create_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the add result both come here, reloading the current tab from page
        // 1, whose callback replaces all data.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before fetching, e.g. after page 1 a load-more asks for page 2 with
        // page_size 20, and the callback appends it.
        page++;
        initData();
    }
}
