/*
 * Shows today's supper children for the whole garden, grouped by class, lets the teacher add more
 * children through SearchChildActivity, and submits the chosen children. initData loads the
 * grouped list into supperChildList and the sectioned adapter. The right header button opens the
 * search, and onActivityResult merges the returned child into the group with the same class_id,
 * creating that group if none exists. The confirm button collects the adapter's chosen children,
 * combines their ids and sends them with supperApply. supperChildList is shared by the load reply
 * and addChild, and every change is pushed to the adapter through setData.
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
import com.jalmeza.android.teacherpublic.adapter.supper.AllSupperConfirmAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.supper.ClassSupperChild;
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
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认晚餐
 */
public class SupperAllConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_supper_all_confirm) Button btn_supper_all_confirm;
    @BindView(R.id.rv_child_list) RecyclerView rv_child_list;

    private AllSupperConfirmAdapter adapter;
    /**
     * Holds one entry per class, each with its children. The load reply replaces the whole list,
     * while addChild changes it in place.
     */
    private List<ClassSupperChild> supperChildList = new ArrayList<>();
    private ApiService mService;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // initView comes first so the adapter already exists when the reply from getAllSuperChild
        // calls adapter.setData.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        getAllSuperChild();
    }

    private void initView() {
        tvHeadMiddle.setText("确认晚餐"+ DateUtils.getMonthDay(DateUtils.getDate()));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(getResources().getString(R.string.common_str_add_children));
        tv_head_right_one.setOnClickListener(this);

        btn_supper_all_confirm.setOnClickListener(this);

        // A grid with a single column. The SectionedSpanSizeLookup takes span sizes from the
        // sectioned adapter, so the adapter has to be built before the lookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        adapter = new AllSupperConfirmAdapter(this,supperChildList);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter,layoutManager));
        rv_child_list.setLayoutManager(layoutManager);
        rv_child_list.setAdapter(adapter);

        // Adds 5 px on each side of every item, so neighbouring items end up 10 px apart.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_supper_all_confirm:
                confirmSupper();
                break;
            case R.id.tv_head_right_one:
                // The search screen's constant is used as the request code. The result comes back
                // through onActivityResult below.
                startActivityForResult(new Intent(this,SearchChildActivity.class),SearchChildActivity.SEARCH_CHILD_RESULT_CODE);
                break;
            case R.id.iv_head_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search was cancelled without a result
        if (data == null) {
            return;
        }
        // SearchChildActivity puts a one-element list under this key. Only its first element is
        // merged.
        List<SupperChild> searchChildList = ( List<SupperChild>) data.getSerializableExtra(SearchChildActivity.SEARCH_CHILD_RESULT_KEY);
        if(searchChildList.size()>0){
            boolean flag = false;
            SupperChild child = searchChildList.get(0);

            // Linear scan by class_id. The first matching group receives the child, and the loop
            // stops there.
            for (ClassSupperChild item: supperChildList
                 ) {
                if(child.getClass_id().equals(item.getClass_id())){
                    flag = true;
                    addChild(item,child);
                    break;
                }
            }
            // 班级不存在
            if(!flag){
                addChild(null,child);
            }
        }
    }

    /**
     * Sets dinner_flag to 1 on the child before either branch, so an added child always carries
     * the flag. Inside an existing group, the child is added only if no member has the same
     * child_id. Example: adding child "7" to a class that already lists "7" changes nothing except
     * the flag on the new object and a redraw.
     */
    private void addChild(ClassSupperChild c,SupperChild child){
        child.setDinner_flag(1);
        if(c!=null){
            boolean childExist = false;
            for (SupperChild supperChild: c.getChild()
                 ) {
                if(supperChild.getChild_id().equals(child.getChild_id())){
                    childExist = true;
                    break;
                }
            }
            if(!childExist) {
                c.getChild().add(child);
            }
        }else{
            // With no matching group, a new class entry is built from the child's own class id and
            // name. The child becomes its only member, and the entry goes at the end of the list.
            ClassSupperChild classSupperChild = new ClassSupperChild();
            classSupperChild.setClass_id(child.getClass_id());
            classSupperChild.setClass_name(child.getClass_name());
            classSupperChild.setChild(new ArrayList<SupperChild>());
            classSupperChild.getChild().add(child);
            supperChildList.add(classSupperChild);
        }
        // The same list is passed again, even when nothing was added, so the adapter redraws after
        // every merge.
        adapter.setData(supperChildList);
    }

    /**
     * Requests the grouped children of the current garden. Failures are left to the base callback.
     */
    private void getAllSuperChild(){
        Map<String,String> map = new HashMap<>();
        map.put("garden_id", AppContext.getInstance().getCurrentGardenItem().getGarden_id()+"");
        mService.getAllSupperChildList(HttpConfig.getAccessTokenMap(),map).enqueue(new ResponeCallBack<List<ClassSupperChild>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassSupperChild>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                supperChildList = resultBaseBean.getResult();
                adapter.setData(supperChildList);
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

    /**
     * Sends the adapter's current selection, keeping its order. Each child's id goes into one
     * combined request string built by StringUtils.getCombReqStr.
     */
    private void confirmSupper(){
        List<SupperChild> chooseList = adapter.getChooseChild();
        List<String> childIds = new ArrayList<>();
        for (SupperChild child : chooseList){
            childIds.add(child.getChild_id());
        }
        Map<String,String> map = new HashMap<>();
        map.put("garden_id",AppContext.getInstance().getCurrentGardenItem().getGarden_id()+"");
        map.put("post_type","2");
        map.put("child_id", StringUtils.getCombReqStr(childIds));
        mService.supperApply(HttpConfig.getAccessTokenMap(),map).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The toast shows only on success. Errors and failures go to the ResponeCallBack
                // defaults.
                ToastUtils.showToast("确认成功");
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
    protected int provideContentViewId() {
        return R.layout.activity_supper_all_confirm;
    }
}
