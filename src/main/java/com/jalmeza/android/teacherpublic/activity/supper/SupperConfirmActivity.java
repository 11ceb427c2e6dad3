/*
 * Shows the children chosen for supper sign-up in a three-column grid and, when the confirm button
 * is tapped, sends all of their ids in one apply request. onCreate reads the serialized child list
 * from the intent extra "selectChilds", creates the API service, then builds the header and the
 * grid. Both initView and supperConfirm read that list, so it has to be in place before either
 * runs. On a successful response a toast is shown and the screen closes; the error and failure
 * callbacks only pass on to the base callback.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.supper.SupperApplyAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.supper.SupperChild;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description
 * 确认报名
 */
public class SupperConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_supper_confirm)
    Button btn_supper_confirm;

    @BindView(R.id.rv_child_list)
    RecyclerView rv_child_list;

    /**
     * Set once in onCreate from the intent; initView uses its size for the button label and
     * supperConfirm reads it again to build the id list.
     */
    private List<SupperChild> selectChildList;

    private SupperApplyAdapter mAdapter;

    private ApiService mService;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_supper_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast unchecked to a list of SupperChild, and initView calls size() on it,
        // so any caller must put this extra in the intent.
        selectChildList= (List<SupperChild>) getIntent().getSerializableExtra("selectChilds");
        mService= NetworkUtils.getInstance().createApiService();
        initData();
        initView();
    }

    @Override
    protected void initData() {

    }

    private void initView(){
        tvHeadMiddle.setText("报名晚餐"+ DateUtils.getMonthDay(DateUtils.getDate()));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        btn_supper_confirm.setOnClickListener(this);
        // The label carries the head count, e.g. three selected children give "共3人", four spaces,
        // then the confirm string.
        btn_supper_confirm.setText("共"+selectChildList.size()+"人"+"    "+getResources().getString(R.string.common_str_confirm));
        mAdapter=new SupperApplyAdapter(this,selectChildList,SupperApplyAdapter.ADAPTER_TYPE_SUPPER_APPLY_CONFIRM);
        // Three columns, so for example seven children fill two full rows and one cell of a third.
        GridLayoutManager bannerManager=new GridLayoutManager(this,3);
        rv_child_list.setLayoutManager(bannerManager);
        rv_child_list.setAdapter(mAdapter);
        // Adds 5 px on every side of each cell, so neighbouring cells end up 10 px apart while the
        // outer edge gets 5 px.
        rv_child_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left=5;
                outRect.bottom=5;
                outRect.right=5;
                outRect.top=5;

            }
        });
    }

    /**
     * 晚餐报名
     */
    private void supperConfirm(){
        // Ids keep the order of the selected list; StringUtils.getCombReqStr turns them into the
        // single child_id value sent.
        List<String> child_id=new ArrayList<>();
        for (SupperChild child:selectChildList) {
            child_id.add(child.getChild_id());
        }
        Map<String,String> body=new HashMap<>();
        // Garden and class both come from the current AppContext selections, so these must be set
        // before the confirm button is used.
        body.put("garden_id",""+AppContext.getInstance().getCurrentGardenItem().getGarden_id());
        body.put("class_id",String.valueOf(AppContext.getInstance().getCurrentClassInfo().getClass_id()));
        body.put("child_id", StringUtils.getCombReqStr(child_id));
        body.put("post_type","1");
        mService.supperApply(HttpConfig.getAccessTokenMap(),body).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ToastUtils.showToast("报名成功");
                // The screen closes only on success; on error or failure it stays open, so the
                // user can tap confirm again.
                finish();
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen without sending anything; only the confirm button sends
        // the request.
        switch (v.getId()){
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.btn_supper_confirm:
                supperConfirm();
                break;
        }
    }
}
