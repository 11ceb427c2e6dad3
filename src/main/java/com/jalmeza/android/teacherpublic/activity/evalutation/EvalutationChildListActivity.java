/*
 * Shows the current class's children who have evaluations as an expandable list, and lets the user
 * go back or open the add-evaluation screen from the header. onCreate registers with EventBus,
 * checks that a current class is set, then builds the header and calls initData. initData wires
 * the list listeners and requests the list from the server with the access token and class id. A
 * result replaces the adapter on each load, while an empty result, an error or a failure clears it
 * and shows the empty layout. Every EvaluationResult event on the bus reloads the list, and
 * onDestroy undoes the registration.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaluationedChildListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.EvaluationResult;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvalutationChildListActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Package-private so EvalutationChildListActivity_ViewBinding can assign it; shows each child
     * as a group with its reports as expandable rows.
     */
    ExpandableListView expanded_lv;
    LinearLayout loading_empty_llay;

    /**
     * Replaced on every successful non-empty load and read by the group-click listener; null until
     * the first such load.
     */
    private EvaluationedChildListAdapter listAdapter;

    /**
     * Class whose children are listed; its class_id is sent with each request, so it must be
     * non-null before loading.
     */
    private ClassItemBean currentClassInfo;


    public static void openActivity(Context context){
        context.startActivity(new Intent(context,EvalutationChildListActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the class check, so the finish() below still reaches the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a current class there is no class_id to request, so the screen shows an error
        // and closes.
        if(currentClassInfo==null){
            ToastUtils.showToast(R.string.error_try);
            finish();
            return;
        }

        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);


        tvHeadMiddle.setText(R.string.common_str_evalutation);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_title_right_evalutation);
        iv_head_right_one.setOnClickListener(this);

        setDividerVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left: // 头部左侧按钮
                onBackPressed();
                break;
            case R.id.iv_head_right_one: // 头部右侧按钮
                EvaluationAddActivity.openActivity(EvalutationChildListActivity.this);
                break;
        }
    }

    @Override
    protected void initData() {
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        expanded_lv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                GLogger.dSuper("onGroupCollapse","groupPosition: "+groupPosition);
            }
        });
        expanded_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ChildInfoBean childInfo = listAdapter.getGroup(groupPosition);
                // consume the click only when the child has no reports to expand
                if(childInfo==null || (childInfo!=null && childInfo.getReports().size()<1)){
                    return true;
                }
                return false;
            }
        });
        expanded_lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                GLogger.dSuper("onGroupExpand","groupPosition: "+groupPosition);
            }
        });
        loadEvaluationedChildList();
    }

    private void loadEvaluationedChildList() {
        // Both maps start from HttpConfig.getEmptyToken(). The access token goes into the
        // Authorization header, and the class id, converted to a string, is the one parameter
        // added here.
        Map<String,String> headers = HttpConfig.getEmptyToken();
        headers.put("Authorization", AppContext.getInstance().getAccessToken());
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("class_id",currentClassInfo.getClass_id()+"");


        NetworkUtils.getInstance().createApiService().getEvaluationedChildList(headers,params).enqueue(new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> listBaseBean) {
                super.onSuccess(listBaseBean);
                // A null or empty result shows the empty layout. In that case the adapter is
                // cleared, so no earlier children stay listed.
                if(listBaseBean.getResult()!=null && listBaseBean.getResult().size()>0) {
                    List<ChildInfoBean> childInfoBeanList = listBaseBean.getResult();
                    // Children are reordered by ChildInfoBean.getSortAgeRangeList before display,
                    // and a fresh adapter replaces any earlier one.
                    List<ChildInfoBean> sortList = ChildInfoBean.getSortAgeRangeList(mContext,childInfoBeanList);
                    listAdapter = new EvaluationedChildListAdapter(EvalutationChildListActivity.this.mContext,sortList) ;
                    expanded_lv.setAdapter(listAdapter);
                    loading_empty_llay.setVisibility(View.GONE);
                }else{
                    expanded_lv.setAdapter((EvaluationedChildListAdapter) null);
                    loading_empty_llay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A transport error empties the list the same way an empty result does, so stale
                // children are not left on screen.
                expanded_lv.setAdapter((EvaluationedChildListAdapter) null);
                loading_empty_llay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int httpCode, String msg) {
                // A non-success HTTP code gets the same empty-state handling.
                super.onFailure(httpCode, msg);
                expanded_lv.setAdapter((EvaluationedChildListAdapter) null);
                loading_empty_llay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    /**
     * Delivered on the main thread, so the reload and its later view updates run where views may
     * be touched. Any non-null EvaluationResult triggers a full reload, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvaluationResult event) {
        GLogger.dSuper("onMessageEvent","EvaluationResult:  "+event);
        if(event!=null){
            loadEvaluationedChildList();
        }
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluationed_child_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
