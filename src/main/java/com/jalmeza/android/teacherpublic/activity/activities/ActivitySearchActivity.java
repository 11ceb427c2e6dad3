/*
 * Runs a keyword search over the activity library, switching the area under the search bar between
 * a cached search history list and a paged result list. Typing and the search key or button go
 * through performSearch into gotoSearch. gotoSearch puts the keyword first in the history, trims
 * the history to five entries, saves it and requests one page. The first successful response
 * installs the result fragment under the tag "result", and later pages are appended to it. Tapping
 * the search box or the keyword tag calls initData, which reloads the saved history and swaps the
 * history fragment back in.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.SearchResultFragment;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivitiesBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.fragment.SearchHistoryFragment;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySearchActivity extends BaseActivity {

    /**
     * 记录本地搜索历史的最大条数
     */
    private final int HISTORY_NUM = 5;
    /**
     * Assigned by ActivitySearchActivity_ViewBinding; initView and initData read these fields, so
     * the binding must happen before either runs.
     */
    EditText mSearchEt;
    ImageView mClearIv;
    TextView mSearchTv;
    TextView mTagTv;
    LinearLayout mSearchTagLl;
    TextView mTitleTv;
    /**
     * Read from the "type" extra (0 when absent) and forwarded to the result fragment as its
     * "type" argument.
     */
    private int mType;

    private SearchHistoryFragment mHistoryFragment;
    /**
     * Most-recent-first list of past keywords. It is shared with the history fragment and written
     * to the cache under "_search_history_list".
     */
    private ArrayList<String> searchHistoryKeys = null;

    private SearchResultFragment mResultFragment;

    /**
     * Last keyword passed to gotoSearch(String), reused by gotoSearch(int) for paging. It is null
     * until a search has run.
     */
    private String mKeyWord;

    private ApiService mService;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, ActivitySearchActivity.class));
    }

    public static void openActivity(Activity act, int type) {
        Intent it = new Intent(act, ActivitySearchActivity.class);
        it.putExtra("type", type);
        // Started for a result with request code 101, so the caller's onActivityResult can
        // recognise the return.
        act.startActivityForResult(it, 101);
    }

    @Override
    protected void initData() {
        // Reads the history back from the cache each time, so the fragment gets the list as last
        // saved by gotoSearch.
        searchHistoryKeys = (ArrayList<String>) AppContext.getInstance().readCacheObject("_search_history_list");
        if (searchHistoryKeys == null) {
            searchHistoryKeys = new ArrayList<>();
        }
        mTitleTv.setText(R.string.common_str_history_search);
        mHistoryFragment.setData(searchHistoryKeys, this);
        // Replacing the container removes any result fragment, so the next successful search
        // treats its response as a first page.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_fl, mHistoryFragment).commitAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        mType = getIntent().getIntExtra("type", 0);
        // Both fragments must exist before initData, which hands data to mHistoryFragment.
        mHistoryFragment = new SearchHistoryFragment();
        mResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        mResultFragment.setArguments(bundle);

        initView();
        initData();
    }

    private void initView() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text. Clearing the box through
                // setText("") hides it again here.
                if (s.length() > 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClearIv.setVisibility(View.INVISIBLE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false lets other actions
            // take their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                KeyboardUtils.hideKeyboard(mSearchEt);
                return true;
            } else {
                return false;
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the box returns to history mode: the keyword tag is hidden and the saved
            // history is shown again.
            case R.id.search_et:
                mClearIv.setVisibility(View.VISIBLE);
                mSearchTagLl.setVisibility(View.INVISIBLE);
                initData();
                break;
            case R.id.search_tag_ll:
                // Clearing the text also hides the clear icon through the TextWatcher, and then
                // history mode is restored.
                mSearchEt.setText("");
                mClearIv.setVisibility(View.INVISIBLE);
                mSearchTagLl.setVisibility(View.INVISIBLE);
                initData();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                break;
            case R.id.search_tv:
                performSearch();
                break;
            // No action is taken; the click is still routed here because the binding attaches a
            // listener to this container.
            case R.id.fragment_fl:
                break;
        }
    }

    private void performSearch() {
        // TextUtils.isEmpty checks only the length, so a keyword of spaces passes and is searched.
        if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
            ToastUtils.showToast("搜索内容不能为空");
            return;
        }
        String keyWord = mSearchEt.getText().toString();
        KeyboardUtils.hideKeyboard(mSearchEt);
        gotoSearch(keyWord);
    }

    /**
     * Fetches another page for the keyword stored in mKeyWord rather than the text now in the box.
     */
    public void gotoSearch(int page) {
        gotoSearch(mKeyWord, page);
    }

    public void gotoSearch(String keyWord) {
        mKeyWord = keyWord;
        KeyboardUtils.hideKeyboard(mSearchEt);
        // A new keyword always starts from page 1, which shows the loading dialog.
        gotoSearch(keyWord, 1);
    }

    public void gotoSearch(String keyWord, final int page) {

        // Writing the keyword into the box also runs the TextWatcher, so the clear icon is hidden
        // explicitly afterwards and the tag shows the keyword.
        mSearchEt.setText(keyWord);
        mSearchTagLl.setVisibility(View.VISIBLE);
        mClearIv.setVisibility(View.INVISIBLE);
        mTagTv.setText(keyWord);

        if (searchHistoryKeys != null && !searchHistoryKeys.contains(keyWord)) {
            searchHistoryKeys.add(0, keyWord);
        }

        //如果历史记录中有，则删除，再加，以保持最新的放在最上面
        if (searchHistoryKeys != null && searchHistoryKeys.contains(keyWord)) {
            searchHistoryKeys.remove(keyWord);
            searchHistoryKeys.add(0, keyWord);
        }

        //本地只缓存5条搜索记录
        if (searchHistoryKeys.size() > HISTORY_NUM) {
            // With six entries only the first five (the newest) are kept, copied into a new list.
            searchHistoryKeys = new ArrayList<String>(searchHistoryKeys.subList(0, HISTORY_NUM));
        }

        AppContext.getInstance().saveCacheObject(searchHistoryKeys, "_search_history_list");
        if (page == 1) {
            // Later pages load without the dialog; onAfter dismisses it in both cases.
            showLoadingDialog();
        }
        Map<String, String> map = new HashMap<String, String>();
        // Pages are 1-based with a fixed size of 20, sent as strings in the query map.
        map.put("page", "" + page);
        map.put("page_size", "20");
        map.put("keyword", keyWord);
        mService.getActivityLibrary(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<ActivitiesBean>() {
                    @Override
                    protected void onRetrieveRequest(boolean canceled) {
                        super.onRetrieveRequest(canceled);
                        if (!canceled) {
                            // Reissues the same keyword and page when the callback reports the
                            // request was not canceled; otherwise the login state is checked
                            // instead.
                            gotoSearch(keyWord, page);
                        } else {
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<ActivitiesBean> data) {
                        super.onSuccess(data);

                        List<ActivityBean> acts = data.getResult().getData();
                        // A null data list leaves the current screen unchanged.
                        if (acts == null) return;
                        FragmentManager fm = getSupportFragmentManager();
                        // The tag tells a first response from a following page. With no "result"
                        // fragment attached, the title shows the total and the list is installed;
                        // otherwise the rows are appended.
                        SearchResultFragment fragment = (SearchResultFragment) fm.findFragmentByTag("result");
                        FragmentTransaction transaction = fm.beginTransaction();
                        if (fragment == null) {
                            mTitleTv.setText(String.format(getString(R.string.common_str_find_result_number), data.getResult().getTotal()));
                            mResultFragment.setData(ActivitySearchActivity.this, acts, page);
                            transaction.replace(R.id.fragment_fl, mResultFragment, "result").commitAllowingStateLoss();
                        } else {
                            fragment.addData(acts, page);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }
                });
    }
}
