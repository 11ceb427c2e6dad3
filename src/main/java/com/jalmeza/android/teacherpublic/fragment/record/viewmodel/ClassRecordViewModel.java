/*
 * Loads a class's record notes and recalls a single record through ApiService, and exposes each
 * outcome as LiveData for a fragment to observe. getClassRecord feeds mLiveData with the note list
 * and mLoaded with a completion flag. callbackRecord feeds mCallbackResult with true only when the
 * server returns 1. ResponeCallBack runs onAfter before onSuccess, so mLoaded observers are
 * notified before the new list arrives. Values are set with setValue, so these callbacks must
 * arrive on the main thread.
 */
package com.jalmeza.android.teacherpublic.fragment.record.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassCircleBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassRecordViewModel extends ViewModel {

    /**
     * Built with NetworkUtils.create, which makes a new Retrofit service for each view model
     * instead of sharing the cached one.
     */
    private ApiService mApiService;
    private MutableLiveData mLiveData;
    private MutableLiveData<Boolean> mCallbackResult;
    /** Set each time a class-record request ends, whatever its outcome. */
    private MutableLiveData<Boolean> mLoaded;
    private List<NoteBean> mData;

    public ClassRecordViewModel() {
        mApiService = NetworkUtils.create(ApiService.class);
        mLiveData = new MutableLiveData();
        mCallbackResult = new MutableLiveData<>();
        mLoaded = new MutableLiveData<>();
    }

    /**
     * 回调结果（是否成功）
     * @return
     */
    public MutableLiveData<Boolean> getCallbackResult() {
        return mCallbackResult;
    }

    public MutableLiveData<List<NoteBean>> getLiveData() {
        return mLiveData;
    }

    public MutableLiveData<Boolean> getLoaded() {
        return mLoaded;
    }

    /**
     * Only a successful response posts to mLiveData. On failure or error nothing is posted, so
     * observers keep whatever list they last saw. Every outcome posts to mLoaded.
     */
    public void getClassRecord(long timestamp, String classId) {
        Map<String, String> param = new HashMap<>();
        param.put("class_id", classId);
        param.put("timestamp", timestamp + "");
        mApiService.getClassCircle(HttpConfig.getAccessTokenMap(), param).enqueue(new ResponeCallBack<ClassCircleBean>() {
            @Override
            public void onSuccess(BaseBean<ClassCircleBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ClassCircleBean classCircleBean = resultBaseBean.getResult();
                // A new list each time, so a list that observers already hold never changes; when
                // the result has no items, an empty list is posted rather than null.
                mData = new ArrayList<>();
                if (classCircleBean != null) {
                    List<NoteBean> request_data = classCircleBean.getList();
                    if (request_data != null && !request_data.isEmpty()) {
                        mData.addAll(request_data);
                    }
                }
                mLiveData.setValue(mData);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mLoaded.setValue(true);
            }
        });
    }

    /**
     * 撤回提报
     * @param noteId
     */
    public void callbackRecord(String noteId) {
        mApiService.recallRecord(HttpConfig.getAccessTokenMap(), noteId).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Only a result of exactly 1 counts as success; 0 or any other number posts false.
                // Unboxing is reached only with a non-null result, since ResponeCallBack sends a
                // null result to onFailure.
                if (resultBaseBean.getResult() == 1) {
                    mCallbackResult.setValue(true);
                } else {
                    mCallbackResult.setValue(false);
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                // Errors and failures also post false; on the token-expired path ResponeCallBack
                // calls neither hook, so nothing is posted.
                mCallbackResult.setValue(false);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mCallbackResult.setValue(false);
            }
        });
    }
}
