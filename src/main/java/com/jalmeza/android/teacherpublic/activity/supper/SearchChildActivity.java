/*
 * Lets the user look up children of the current garden by name and return one of them to the
 * screen that opened it. Each edit of the search field, and each tap on the right header button,
 * sends the field's text to searchChildByName. A reply is shown only if its query still equals the
 * field's text, so a slow reply to an older query cannot overwrite newer results. Tapping a row
 * wraps that child in a one-element list, returns it with RESULT_OK under SEARCH_CHILD_RESULT_KEY
 * and closes the screen.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.supper.SearchChildAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChildActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * This is an EditText. Its text is both the query that is sent and the value each reply is
     * checked against before it is shown.
     */
    @BindView(R.id.tv_search_key) EditText tv_search_key;
    @BindView(R.id.tv_head_right_one) TextView tv_head_right_one;
    @BindView(R.id.rv_search_child_list) RecyclerView rv_search_child_list;

    /**
     * Starts empty so the adapter can be built before any reply. Each accepted reply replaces this
     * reference and passes it on through adapter.setData.
     */
    private List<SupperChild> childList = new ArrayList<>();
    private SearchChildAdapter adapter;

    /**
     * Extra key for the returned child list. SupperAllConfirmActivity.onActivityResult reads its
     * result with this key.
     */
    public static final String SEARCH_CHILD_RESULT_KEY = "searchChild";
    /**
     * The caller uses this as the request code for startActivityForResult. This screen itself
     * always answers with RESULT_OK.
     */
    public static final int SEARCH_CHILD_RESULT_CODE = 10879;

    private ApiService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must exist before initView attaches the text watcher, because the first edit
        // already calls searchChild.
        mService = NetworkUtils.getInstance().createApiService();
        initData();
        initView();
    }


    @Override
    protected void initData() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_child;
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_search_key.setHint(R.string.common_str_search_child);
        tv_search_key.addTextChangedListener(this);
        tv_head_right_one.setOnClickListener(this);

        rv_search_child_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchChildAdapter(this, childList);
        // Selecting a row ends the search at once. Only one child can be returned per visit.
        adapter.listener = new SearchChildAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(SupperChild child) {
                // The caller expects a List<SupperChild> and reads only element 0, so a single
                // pick is wrapped in a one-element list.
                List<SupperChild> supperChildList = new ArrayList<>();
                supperChildList.add(child);

                Intent intent = new Intent();
                // The cast picks the putExtra(String, Serializable) overload. ArrayList is
                // Serializable, so the list can travel in the Intent.
                intent.putExtra(SEARCH_CHILD_RESULT_KEY, (Serializable) supperChildList);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        rv_search_child_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_head_right_one:
                // Concatenating with "" turns the Editable into a String. An empty field becomes
                // "" rather than null.
                String key = tv_search_key.getText()+"";
                searchChild(key);
                break;
            case R.id.iv_head_left:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included. Clearing the field therefore still sends a
        // search with an empty name.
        String key = s.toString();
        searchChild(key);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Searches the current garden by name. On success the adapter shows the returned list if the
     * name still matches the search field. Errors and failures are left to the base callback.
     */
    private void searchChild(final String key){
        Map<String,String> map = new HashMap<>();
        // The search is limited to the garden selected in AppContext, sent as text.
        map.put("garden_id",AppContext.getInstance().getCurrentGardenItem().getGarden_id()+"");
        map.put("name",key);
        mService.searchChildByName(HttpConfig.getAccessTokenMap(),map).enqueue(new ResponeCallBack<List<SupperChild>>() {
            @Override
            public void onSuccess(BaseBean<List<SupperChild>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Drops replies to superseded queries. Example: the user types "Li", then "Lin".
                // If the reply for "Li" arrives while the field reads "Lin", it returns here, and
                // only the "Lin" reply reaches the adapter.
                if (!key.equals(tv_search_key.getText().toString())) {
                    return;
                }
                childList = resultBaseBean.getResult();
                adapter.setData(childList);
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
}
