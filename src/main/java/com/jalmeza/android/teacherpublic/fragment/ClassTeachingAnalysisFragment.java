/*
 * Fetches teaching statistics for the class currently held in AppContext and shows them as a
 * vertical list. onCreateView reads that class once, and initView builds the list and adapter.
 * initData then sends a single request keyed by class_id. On success the result list is handed to
 * the adapter. If the callback reports a token retry, the same request is sent again, unless the
 * refresh token is dead, in which case the login check runs instead.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ClassTeachingAnalysisAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.statisticanalysis.ClassTeachingAnalysisBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * @file: ClassTeachingAnalysisFragment.java
 * @brief:班级教学统计分析
 */
public class ClassTeachingAnalysisFragment extends BaseFragment {

    /**
     * Filled from R.id.rv_album by ClassTeachingAnalysisFragment_ViewBinding; initView uses it, so
     * it must already be bound when super.onCreateView returns.
     */
    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    private ApiService mService;
    private ClassTeachingAnalysisAdapter mClassTeachingAnalysisAdapter;
    /**
     * The class id as a string, because the request parameters are a String-to-String map;
     * concatenating with "" turns a numeric id such as 12 into "12".
     */
    private String mClassId;
    private ClassItemBean currentChoosedClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        mService = NetworkUtils.create(ApiService.class);
        // The id is captured once here, so every retry in loadData sends the same class even if
        // AppContext switches class later.
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id()+"";
        currentChoosedClass = AppContext.getInstance().getCurrentClassInfo();
        // initView must run before initData: the response handler writes into
        // mClassTeachingAnalysisAdapter, which initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        rvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()) );
        mClassTeachingAnalysisAdapter = new ClassTeachingAnalysisAdapter(getActivity());
        // The adapter gets its display flag from the selected class before any data arrives.
        mClassTeachingAnalysisAdapter.setMong(currentChoosedClass.isMongTaiSorri());
        rvAlbum.setAdapter(mClassTeachingAnalysisAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData( ) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class_id",mClassId);

        // The access-token map and the class_id map go as two separate arguments; the callback
        // runs when the call completes.
        mService.getClassTeachingAvalysis(HttpConfig.getAccessTokenMap(),hashMap).enqueue(new ResponeCallBack<List<ClassTeachingAnalysisBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassTeachingAnalysisBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The whole result list replaces the adapter's data; nothing is merged with
                // earlier results.
                mClassTeachingAnalysisAdapter.setmClassTeachingAnalysisBeanList(resultBaseBean.getResult());
            }
            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // While the refresh token is still alive, loadData is simply called again, so each
                // token retry issues one fresh request with the same class_id.
                if (!refreshTokenIsDead){
                    loadData();
                }else{
                    checkUserLoggedin();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout in onCreateView, and it must contain rv_album for
        // the binding to succeed.
        return R.layout.fragment_statistic_analysus;
    }
}
