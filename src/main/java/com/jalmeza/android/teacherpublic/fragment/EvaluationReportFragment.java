/*
 * Lists evaluation reports for one child and opens either a report detail screen or a result
 * screen when a row is tapped. The child arrives through the arguments bundle built by
 * getFragment. onCreateView reads it, creates the ApiService, sets up the RecyclerView and
 * adapter, and then loads the list, in that order because initData uses the service, the child and
 * the adapter. An EvaluationResult event posted on EventBus reloads the list, and onDestroy
 * unregisters from EventBus.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationReportDetailActivity;
import com.jalmeza.android.teacherpublic.activity.evalutation.EvaluationResultActivity;
import com.jalmeza.android.teacherpublic.adapter.EvaluationReportAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildEvaluationReportItemBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.EvaluationResult;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluationReportFragment extends BaseFragment {

    RecyclerView mContentRv;

    private ApiService service;
    private ChildInfoBean child;

    private EvaluationReportAdapter adapter;

    public static EvaluationReportFragment getFragment(ChildInfoBean childInfoBean) {
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable under the key "child", the same key onCreateView reads back.
        bundle.putSerializable("child", childInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Sends the access-token map and the child id; on success a non-null list is handed to
        // adapter.setData, while a null result leaves the current rows in place.
        service.getChildEvaluationReportList(HttpConfig.getAccessTokenMap(), child.getChild_id()).enqueue(new ResponeCallBack<List<ChildEvaluationReportItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildEvaluationReportItemBean>> response) {
                super.onSuccess(response);
                List<ChildEvaluationReportItemBean> result = response.getResult();
                if (result != null) {
                    adapter.setData(result);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fragment returns the bare root view: it does not register on
        // EventBus or create the service or the adapter, and it never loads data.
        if (bundle == null) {
            return root;
        }
        // The isRegistered check keeps a repeated onCreateView from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        child = (ChildInfoBean) bundle.getSerializable("child");
        service = NetworkUtils.getInstance().createApiService();
        initView();
        initData();
        return root;
    }

    private void initView() {
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EvaluationReportAdapter(mContext);
        adapter.setListener((bean, position) -> {
            // An is_publish of 1 opens the published report detail; any other value opens the
            // result screen for that exam record instead.
            if (bean.getIs_publish() == 1) {
                EvaluationReportDetailActivity.openActivity(mContext, child, bean.getExam_report_id(), bean.getUrl(), bean.getPdf_url(), bean.getTitle());
            } else {
                EvaluationTxtOption evaluationTxtOption = new EvaluationTxtOption();
                // If exam_id is not numeric, the exception is only printed, the option keeps
                // whatever exam id it had when created, and the flow still goes on.
                try {
                    evaluationTxtOption.setExam_id(Integer.parseInt(bean.getExam_id()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                evaluationTxtOption.setTitle(bean.getTitle());
                StudentList studentList = new StudentList();
                List<ChildInfoBean> selectedChilds = new ArrayList<>();
                selectedChilds.add(child);
                studentList.setChild_list(selectedChilds);
                // The record id is parsed inside the call's arguments, so a non-numeric
                // exam_record_id, e.g. "abc", throws before openActivity runs and no screen opens.
                try {
                    EvaluationResultActivity.openActivity(mContext, evaluationTxtOption, studentList, Integer.parseInt(bean.getExam_record_id()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        mContentRv.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread; any non-null EvaluationResult triggers a fresh initData
     * request, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvaluationResult resultEvent) {
        GLogger.dSuper("onMessageEvent", "EvaluationResult:  " + resultEvent);
        if (resultEvent != null) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
