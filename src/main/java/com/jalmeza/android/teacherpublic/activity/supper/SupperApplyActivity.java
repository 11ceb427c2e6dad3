/*
 * Lists the children of the current class in a three-column grid for supper sign-up and passes the
 * selected ones on to SupperConfirmActivity. initView builds the adapter over an empty list.
 * initData then requests getSupperChildList for the current class, and the reply replaces
 * childList and the adapter's data. The next button reads the adapter's selection, refuses an
 * empty one with a toast, and otherwise starts the confirm screen with the selection as a
 * Serializable extra.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.content.Intent;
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
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名晚餐
 */
public class SupperApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Empty until the reply arrives. The reply replaces this reference rather than filling it.
     */
    private List<SupperChild> childList = new ArrayList<>();
    private SupperApplyAdapter adapter;
    @BindView(R.id.rv_child_list)
    RecyclerView rv_child_list;
    @BindView(R.id.btn_supper_next) Button btn_supper_next;
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiService = NetworkUtils.getInstance().createApiService();
        initView();
        // Runs after initView, so the adapter already exists when the reply calls setData.
        initData();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void initData() {
        getChildList();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_supper_apply;
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText("报名晚餐"+DateUtils.getMonthDay(DateUtils.getDate()));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        btn_supper_next.setOnClickListener(this);

        // Three children per row, each item padded by 5 px on every side by the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        rv_child_list.setLayoutManager(layoutManager);
        // The type constant selects this adapter's sign-up mode. The same adapter class is built
        // with a type argument.
        adapter = new SupperApplyAdapter(this,childList,SupperApplyAdapter.ADAPTER_TYPE_SUPPER_APPLY);
        rv_child_list.setAdapter(adapter);
        rv_child_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 5;
                outRect.bottom = 5;
                outRect.right = 5;
                outRect.top = 5;
            }
        });
    }

    private void getChildList(){
        Map<String,String> map = new HashMap<>();
        // The request uses the class selected in AppContext, not the garden, so only that class's
        // children are listed.
        map.put("class_id", String.valueOf(AppContext.getInstance().getCurrentClassInfo().getClass_id()));
        apiService.getSupperChildList(HttpConfig.getAccessTokenMap(),map).enqueue(new ResponeCallBack<List<SupperChild>>() {
            @Override
            public void onSuccess(BaseBean<List<SupperChild>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.btn_supper_next:
                // Selection state lives in the adapter, so it is read at the moment of the tap.
                List<SupperChild> chooseList = adapter.getChooseChild();
                if(chooseList.size()<=0){
                    ToastUtils.showToast("请选择要报名的幼儿");
                    return;
                }
                Intent intent = new Intent(mContext,SupperConfirmActivity.class);
                // The selection is passed under "selectChilds". The cast picks the Serializable
                // overload of putExtra, so the receiving screen has to read it back with that key.
                intent.putExtra("selectChilds",(Serializable)chooseList);
                startActivity(intent);
                break;

        }
    }
}
