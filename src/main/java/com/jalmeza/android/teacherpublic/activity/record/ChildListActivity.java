/*
 * Lets a teacher pick children from a list, then passes the picks on according to the mode given
 * in the launch intent. onCreate reads the extras, then initView builds the header and the
 * adapter, and only after that does initData load children. Create-record and single modes load
 * the current class; plan and construct modes load the children of a teaching plan. Each selection
 * change in the adapter stores the chosen list and turns the confirm button on or off. On confirm,
 * create-record mode returns the picks to its caller, while the plan modes forward them to
 * CreateRecordActivity and close.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ChildrenAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小孩
 * 新增记录中老师选择小孩
 * 生成过程/儿童一日中选择小孩
 * 快速记录中选择小孩
 *
 */

public class ChildListActivity extends BaseActivity {

    /**
     * Mode codes sent as the "type" extra; they pick the loading source in initData and the action
     * taken in onViewClicked.
     */
    public static final int TYPE_CREATE_RECORD = 0; //新增记录
    public static final  int TYPE_CLASS_PLAN=1;//集体课
    public static final  int TYPE_CONSTRUCT_RECORD=2;//儿童一日
    public static final  int  TYPE_SINGLE=3;//快速记录

    @BindView(R.id.head_ll)
    LinearLayout mHeadLl;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.children_rv)
    RecyclerView mChildrenRv;
    @BindView(R.id.loading_empty_llay)
    View mLoadingEmptyView;

    /**
     * Mode read from the "type" extra; it defaults to TYPE_CREATE_RECORD (0) when the extra is
     * absent.
     */
    private int mType;
    private int mTeachPlanId;
    private int mTimestamp;
    private int mTeachAreaId;
    private ApiService mService;
    private ChildrenAdapter mAdapter;
    private int mClassId;
    /**
     * Latest selection copied from the adapter; it stays null until the first selection change,
     * and confirm cannot be clicked before then.
     */
    private ArrayList<ChildInfoBean> mChoseData;
    /**
     * Flag handed to the adapter; it starts from the "isLook" extra (default 1) and, in plan
     * modes, is replaced by the first loaded child's value.
     */
    private int mIsT5;

    /**
     * Opens in create-record mode with area, plan and timestamp all 0.
     */
    public static void openActivity(Activity context){
        openActivity(context,TYPE_CREATE_RECORD,0,0,0);
    }

    /**
     * Starts the screen for a result under request code 101, so the create-record selection
     * reaches the caller's onActivityResult under that code.
     */
    public static void openActivity(Activity activity,int type,int areaId,int planId,int timestamp){

        Intent intent = new Intent(activity,ChildListActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("teachAreaId",areaId);
        intent.putExtra("teachPlan",planId);
        intent.putExtra("timestamp",timestamp);
        activity.startActivityForResult(intent,101);

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_child_list;
    }

    @Override
    public void initData() {
        // Create-record and single modes list the whole current class; class-plan and construct
        // modes list only the children tied to mTeachPlanId.
        if(mType == TYPE_CREATE_RECORD||mType==TYPE_SINGLE){
            getClassChildren();
        }else {
            getPlanChildren();
        }    }


    private void getPlanChildren() {
        showLoadingDialog();
        // The request carries the access-token map; the loading dialog shown just before is
        // dismissed in onAfter.
        mService.getChildrenByPlanId(HttpConfig.getAccessTokenMap(),mTeachPlanId).enqueue(new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<ChildInfoBean> result = resultBaseBean == null ? null : resultBaseBean.getResult();
                // A null body, a null result or an empty list shows the empty view instead of the
                // list.
                if (resultBaseBean == null ||result == null || result.size() <= 0) {
                    mLoadingEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Sorting happens before index 0 is read, so mIsT5 comes from the first child
                    // in sorted order; the check above guarantees the list is not empty.
                    List<ChildInfoBean> sortAgeRangeList = ChildInfoBean.getSortAgeRangeList(mContext, result);
                    mIsT5=  sortAgeRangeList.get(0).getIs_t5();
                    hasRecord(sortAgeRangeList);
                    // The flag is set on the adapter before the data is added.
                    mAdapter.setIsT5(mIsT5);
                    mAdapter.addData(sortAgeRangeList);
                    mLoadingEmptyView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean needLogin) {
                super.onRetrieveRequest(needLogin);
                // On a retry request, a login requirement goes to checkUserLoggedin; otherwise the
                // same plan request is sent again.
                if (needLogin) {
                    checkUserLoggedin();
                } else {
                    getPlanChildren();
                }
            }
        });
    }

    /**
     * 判断是否有记录
     * @param result
     * @return
     */
    private boolean hasRecord(List<ChildInfoBean> result) {
        // Returns true at the first child whose is_recorded equals 1; an empty list returns false.
        int size = result.size();
        for (int i = 0; i < size; i++) {
            if(result.get(i).getIs_recorded()==1){
                return true;
            }
        }
        return false;
    }

    private void getClassChildren() {
        // mClassId is set in initView, so initView must run before this call; the id is sent as a
        // string.
        CommonService.getInstance().getChildList(mClassId + "", new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if(resultBaseBean == null || resultBaseBean.getResult() == null || resultBaseBean.getResult().size() == 0){
                    mLoadingEmptyView.setVisibility(View.VISIBLE);
                }else{
                    List<ChildInfoBean> result = resultBaseBean.getResult();
                    List<ChildInfoBean> sortAgeRangeList = ChildInfoBean.getSortAgeRangeList(mContext, result);
                    // Unlike the plan path, this path keeps mIsT5 as read from the intent.
                    mAdapter.addData(sortAgeRangeList);
                    mLoadingEmptyView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service must exist before initData, because the plan path uses it.
        mService = NetworkUtils.getInstance().createApiService();
        mType = getIntent().getIntExtra("type",0);
        mTeachPlanId = getIntent().getIntExtra("teachPlan",0);
        mTeachAreaId = getIntent().getIntExtra("teachAreaId",0);
        mTimestamp = getIntent().getIntExtra("timestamp",0);
        mIsT5 = getIntent().getIntExtra("isLook",1);
        // initView has to run before initData, because it sets mClassId and creates mAdapter, and
        // both are used when the children load.
        initView();
        initData();
    }

    private void initView() {

        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        //头布局
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v->{
            finish();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // Confirm starts grey and unclickable until the adapter reports a non-empty selection.
        mConfirmTv.setBackgroundColor(getResources().getColor(R.color.line_color));
        mConfirmTv.setClickable(false);
        tvHeadMiddle.setText(R.string.common_str_select_children);
        //列表布局
        mChildrenRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets 0 in single mode and 1 in every other mode.
        mAdapter = new ChildrenAdapter(this,this.mType==TYPE_SINGLE?0:1);
        mAdapter.setIsT5(mIsT5);
        mChildrenRv.setAdapter(mAdapter);
        // Runs on each selection change: it copies the adapter's chosen list, then shows confirm
        // in the line colour and disables it when the list is empty, or shows it green and enables
        // it otherwise.
        mAdapter.setListener(()->{
            mChoseData = mAdapter.getChoseData();
            if (mChoseData.isEmpty()) {
                mConfirmTv.setBackgroundColor(getResources().getColor(R.color.line_color));
                mConfirmTv.setClickable(false);
            } else {
                mConfirmTv.setBackgroundColor(getResources().getColor(R.color.color_2FCD87));
                mConfirmTv.setClickable(true);
            }
        });
    }

    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        switch (mType){
            case TYPE_CREATE_RECORD:
                Intent intent = new Intent();
                // The chosen list goes back as the "data" extra to the activity that opened this
                // screen with request 101.
                intent.putExtra("data",mChoseData);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case TYPE_CLASS_PLAN:
                // The plan modes open CreateRecordActivity with TYPE_GROUP_ACTIVITY for a class
                // plan and TYPE_CONSTRUCT for a construct record, then close this screen.
                CreateRecordActivity.openActivity(this,mChoseData,mTeachAreaId,CreateRecordActivity.TYPE_GROUP_ACTIVITY,mTeachPlanId);
                finish();
                break;
            case TYPE_CONSTRUCT_RECORD:
                CreateRecordActivity.openActivity(this,mChoseData,mTeachAreaId,CreateRecordActivity.TYPE_CONSTRUCT,mTeachPlanId);
                finish();
                break;
            // In single mode, or with any other value, confirm does nothing here.
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started from here under request code 102 returns RESULT_OK, this screen
        // returns RESULT_OK to its own caller without data and closes.
        if(requestCode == 102 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

}
