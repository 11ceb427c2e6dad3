/*
 * Requests the class plan from ApiService and publishes the outcome through three LiveData values
 * that callers observe via the getters. A call to getClassPlanData(condition) starts one request.
 * A success stores a filtered and merged plan list, an error or failure stores a message string,
 * and a token retrieval sets the login-check flag. LiveData.setValue is only legal on the main
 * thread, so these callbacks must be delivered there.
 */
package com.jalmeza.android.teacherpublic.activity.classplan;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassPlanItemBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassPlanViewModel extends ViewModel {
    private final ApiService mService;

    private final MutableLiveData<List<ClassPlanItemBean>> mClassPlanData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mCheckUserLogin = new MutableLiveData<>();

    private final MutableLiveData<String> mDataResult = new MutableLiveData<>();

    /**
     * The service is built once per ViewModel, so it lives as long as the ViewModel and outlasts
     * configuration changes of the observing screen.
     */
    public ClassPlanViewModel() {
        mService = NetworkUtils.create(ApiService.class);
    }

    public MutableLiveData<List<ClassPlanItemBean>> getClassPlanData() {
        return mClassPlanData;
    }

    public MutableLiveData<Boolean> getCheckUserLogin() {
        return mCheckUserLogin;
    }

    public MutableLiveData<String> getDataResult() {
        return mDataResult;
    }

    /**
     * The condition map goes out as the request parameters, alongside the access-token map.
     */
    public void getClassPlanData(Map<String, String> condition) {
        mService.getClassPlan(HttpConfig.getAccessTokenMap(), condition)
                .enqueue(new ResponeCallBack<List<ClassPlanItemBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ClassPlanItemBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // The timer covers only the filtering and merging below, and its result is
                        // logged before publishing.
                        long time = SystemClock.elapsedRealtime();
                        List<ClassPlanItemBean> list = resultBaseBean.getResult();
                        List<ClassPlanItemBean> filterList = new ArrayList<>();
                        // A null or empty result skips filtering, so observers receive an empty
                        // list, never null.
                        if (null != list && !list.isEmpty()) {
                            for (ClassPlanItemBean bean : list) {
                                // A bean is kept when at least one of its four lists is non-null
                                // and non-empty. For example, a bean with only outdoor entries is
                                // kept, and one whose four lists are all null or empty is dropped.
                                if (null != bean && ((null != bean.getCollective() && !bean.getCollective().isEmpty())
                                        || (null != bean.getOutdoor() && !bean.getOutdoor().isEmpty())
                                        || (null != bean.getGroup() && !bean.getGroup().isEmpty())
                                        || (null != bean.getPersonal() && !bean.getPersonal().isEmpty()))) {
                                    filterList.add(bean);
                                }
                            }
                            // Merging runs only on the beans that passed the filter, never on the
                            // raw response.
                            filterList = ClassPlanItemBean.mergeData(filterList);
                        }
                        GLogger.eSuper("time = " + (SystemClock.elapsedRealtime() - time));
                        mClassPlanData.setValue(filterList);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // An exception is reported as an empty string, while a failure passes the
                        // server's message through.
                        mDataResult.setValue("");
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        mDataResult.setValue(message);
                    }

                    @Override
                    protected void onRetrieveRequest(boolean isTokenDead) {
                        super.onRetrieveRequest(isTokenDead);
                        // Signals observers that the user's login must be checked again.
                        mCheckUserLogin.setValue(true);
                    }
                });
    }
}
