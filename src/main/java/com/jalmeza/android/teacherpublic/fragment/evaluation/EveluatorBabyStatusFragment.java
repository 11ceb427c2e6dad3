/*
 * Lists the children of the current class in a grid, each with a learning status. Tapping a child
 * opens a web report page for that child. After the view is created it reads the current class
 * from AppContext and requests the child list. A successful response fills the adapter, or shows
 * the empty view when there are no children.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.JsWebActivity;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EveluationBabyStatusAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 *
 * 评价-幼儿学习状态  通用类型
 */
public class EveluatorBabyStatusFragment extends BaseFragment {

    public static EveluatorBabyStatusFragment getInstance() {
        return new EveluatorBabyStatusFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_baby_status;
    }

    @BindView(R.id.baby_status_gv)
    GridView baby_status_gv;
    /**
     * The adapter is created in initView and receives its data only when a non-empty list arrives,
     * so item clicks read from whatever list it last got.
     */
    private EveluationBabyStatusAdapter eveluationBabyStatusAdapter;
    @BindView(R.id.empty_view)
    View empty_view;

    private ClassItemBean currentClassInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before initData, because the load callback writes to the adapter
        // that initView creates.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return view;
    }


    private void initView() {
        eveluationBabyStatusAdapter = new EveluationBabyStatusAdapter(getActivity());
        baby_status_gv.setAdapter(eveluationBabyStatusAdapter);
        baby_status_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position from the grid indexes the adapter's current list directly.
                ChildInfoBean childInfoBean = eveluationBabyStatusAdapter.getItem(position);
                // The report page gets the child ID, the token without its prefix, and two fixed
                // flags as query parameters.
                StringBuilder stringBuilder = new StringBuilder("https://webview.school.example/teacher/views/exam/analysis.html");
                stringBuilder.append("?child_id=").append(childInfoBean.getChild_id())
                        .append("&access_token=").append(AppContext.getInstance().getAccessTokenNoPrefix())
                        .append("&reffer=app")
                        .append("&return=true");
                // the URL carries the access token, so only the child id is logged
                GLogger.dSuper("summary_report", "loadUrl for child_id: " + childInfoBean.getChild_id());
                // The empty string and the two false values are passed unchanged to
                // JsWebActivity.open.
                JsWebActivity.open(mContext, stringBuilder.toString(), "", false, false);

            }
        });
    }


    @Override
    public void initData() {
        // Caches the class at load time; loadBabyStatusList and its retries use this value even if
        // AppContext's current class changes later.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        loadBabyStatusList();
    }


    private void loadBabyStatusList() {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        // The header map carries the full access token as Authorization. The query map carries
        // only the class ID, converted to a string.
        Map<String, String> tokenMap = HttpConfig.getEmptyToken();
        tokenMap.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> paramsMap = HttpConfig.getEmptyToken();
        paramsMap.put("class_id", currentClassInfo.getClass_id() + "");
        apiService.getBabyStatusList(tokenMap, paramsMap).enqueue(new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<ChildInfoBean> listData = resultBaseBean.getResult();
                // A null or empty result switches the screen to the empty view. Otherwise the grid
                // shows the new list and the empty view is hidden.
                if (listData != null && !listData.isEmpty()) {
                    eveluationBabyStatusAdapter.setData(listData);
                    baby_status_gv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    baby_status_gv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            // Errors and failures only show a toast, and the grid and empty view keep their
            // previous state.
            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            // When the base callback asks for a retry without a login, the same request is issued
            // again with the cached class.
            @Override
            protected void onRetrieveRequest(boolean toLogin) {
                super.onRetrieveRequest(toLogin);
                if (!toLogin) {
                    loadBabyStatusList();
                }
            }
        });
    }

}
