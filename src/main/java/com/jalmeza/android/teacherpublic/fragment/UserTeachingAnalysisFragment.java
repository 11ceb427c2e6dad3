/*
 * Shows the teacher's teaching analysis for the class currently chosen in AppContext, as a
 * vertical list. onCreateView takes the class id, the class record and the user from AppContext,
 * builds the adapter, and then starts the request. One network call sends the class id and the
 * teacher id together with the access-token map. On success the returned list goes straight to the
 * adapter. When the response asks for a retry, the same request is sent again unless the refresh
 * token is dead, in which case the login check runs instead. The class is read only when the view
 * is created, so a later change of class is not picked up until the view is created again.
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
import com.jalmeza.android.teacherpublic.adapter.UserTeachingAnalysisAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.statisticanalysis.ClassTeachingAnalysisBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.util.HashMap;
import java.util.List;

public class UserTeachingAnalysisFragment extends BaseFragment {

    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    private UserTeachingAnalysisAdapter mUserTeachingAnalysisAdapter;
    private ApiService mService;
    private UserInfo userInfo;
    private String mClassId;
    private ClassItemBean currentChoosedClass;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic_analysus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mService = NetworkUtils.create(ApiService.class);
        // The id is turned into text by concatenation; for example, a class id of 12 is sent as
        // "12".
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id() + "";
        currentChoosedClass = AppContext.getInstance().getCurrentClassInfo();
        userInfo = AppContext.getInstance().getUserInfo();
        // initView must run before initData, because the success callback writes into the adapter
        // that initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        rvAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserTeachingAnalysisAdapter = new UserTeachingAnalysisAdapter(getActivity());
        // Passes the class's isMongTaiSorri flag to the adapter before the adapter is attached.
        mUserTeachingAnalysisAdapter.setMong(currentChoosedClass.isMongTaiSorri());
        rvAlbum.setAdapter(mUserTeachingAnalysisAdapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", mClassId);
        params.put("teacher_id", userInfo.getTeacher_id() + "");
        // Sends the token map and the class and teacher parameters; each callback runs only if the
        // request is answered.
        mService.getUserTeachingAvalysis(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<List<ClassTeachingAnalysisBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ClassTeachingAnalysisBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Replaces the adapter's list with the returned result on every success.
                        mUserTeachingAnalysisAdapter.setmClassTeachingAnalysisBeanList(resultBaseBean.getResult());
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        // With a live refresh token the whole request is rebuilt and sent again;
                        // otherwise checkUserLoggedin handles the expired session.
                        if (!refreshTokenIsDead) {
                            loadData();
                        } else {
                            checkUserLoggedin();
                        }
                    }
                });
    }
}
