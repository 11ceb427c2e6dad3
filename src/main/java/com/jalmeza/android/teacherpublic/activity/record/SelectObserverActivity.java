/*
 * Lets the teacher pick observation nodes for a set of abilities and returns them to the caller.
 * onCreate reads the ability ids, age range and teach area id, and builds the API service.
 * initView then sets up the list and a disabled confirm button before initData loads the nodes, so
 * the service and adapter exist before any response arrives. prepareData preselects the first node
 * of each ability. Adapter callbacks keep mCheckObserverNum in step and enable confirm only when
 * every remaining ability has a chosen node. Confirm returns comma-joined titles and ids and the
 * flat list of chosen nodes.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.SelectObserverAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.AudioDeleteConfirmDialog;
import com.jalmeza.android.teacherpublic.ui.guide.GuideObserverLinearLayout;
import com.jalmeza.android.teacherpublic.ui.guide.GuideViewShared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择观察节点页面
 */
public class SelectObserverActivity extends BaseActivity {
    @BindView(R.id.observer_num_tv)
    TextView mObserverNumTv;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;

    private ApiService mService;
    private String mIDs;
    private String mAgeRange;
    private int mTeachAreaId;

    private SelectObserverAdapter mAdapter;
    /**
     * One entry per ability, each holding its observation nodes and a count of chosen ones. Only
     * prepareData sets it, and only from a non-empty response.
     */
    private List<ObserverNodeByAbilityBean> mData;
    /**
     * Total of chosen nodes across all abilities, shown in the observer count text.
     */
    private int mCheckObserverNum;


    /**
     * Starts the screen for a result under request code 0x6e, with the extras that onCreate reads
     * back under "ids", "age" and "teachId".
     */
    public static void openActivity(Activity activity, String abilityIDs, String ageRange, int teachAreaId) {
        Intent intent = new Intent(activity, SelectObserverActivity.class);
        intent.putExtra("ids", abilityIDs);
        intent.putExtra("age", ageRange);
        intent.putExtra("teachId", teachAreaId);
        activity.startActivityForResult(intent, 0x6e);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_observer;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The teach area id is sent as a string. The loading dialog shown above is dismissed in
        // onAfter.
        mService.getObserverByAbility(HttpConfig.getAccessTokenMap(),mIDs,mAgeRange,mTeachAreaId+"")
                .enqueue(new ResponeCallBack<List<ObserverNodeByAbilityBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ObserverNodeByAbilityBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        prepareData(resultBaseBean.getResult());
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean isTokenInValid) {
                        super.onRetrieveRequest(isTokenInValid);
                        if(isTokenInValid){
                            checkUserLoggedin();
                        }else{
                            initData();
                        }
                    }
                });
    }

    private void prepareData(List<ObserverNodeByAbilityBean> result) {
        // An empty or missing result leaves mData, the adapter and the disabled confirm button
        // untouched.
        if (result == null || result.isEmpty()) {
            return;
        }
        mData = result;
        int size = mData.size();
        // The count starts from zero and gains one per ability for its preselected first node, so
        // three abilities give 3 and each choseNum is 1.
        mCheckObserverNum = 0;
        for (int i = 0; i < size; i++) {
            ObserverNodeByAbilityBean observerNodeByAbilityBean = mData.get(i);
            // 每个能力下默认选中第一个节点
            ObservationBean observationBean = observerNodeByAbilityBean.getObservation().get(0);
            observationBean.setChose(true);
            mData.get(i).setChoseNum(1);
            mCheckObserverNum++;
        }
        mAdapter.setData(mData);
        // Each ability now has a chosen node, so confirm is enabled without calling isEverySelect.
        changeConfirmSuccess();
        showGuideDialog();
    }

    /**
     * Enables confirm and refreshes the count text. changeConfirmFailed formats the same text and
     * differs only in clickability and colour.
     */
    private void changeConfirmSuccess() {
        mConfirmTv.setClickable(true);
        mConfirmTv.setBackgroundColor(getResources().getColor(R.color.text_8ACE57));
        String format = String.format(getString(R.string.common_str_observer_node_num), mCheckObserverNum);
        mObserverNumTv.setText(format);
    }

    private void changeConfirmFailed() {
        mConfirmTv.setClickable(false);
        mConfirmTv.setBackgroundColor(getResources().getColor(R.color.line_color));
        String format = String.format(getString(R.string.common_str_observer_node_num), mCheckObserverNum);
        mObserverNumTv.setText(format);
    }

    private void showGuideDialog() {
        // The guide is shown only when the list has rows and guideViewFirstIn returns true. The
        // state is stored through guideViewStateStore once the guide view goes away.
        if (mAdapter != null && mAdapter.getItemCount() > 0 && GuideViewShared.guideViewFirstIn(this)) {
            GuideObserverLinearLayout build = new GuideObserverLinearLayout.Builder(this)
                    .build();
            build.setOnGuideViewGoneListener(new GuideObserverLinearLayout.OnGuideViewGoneListener() {
                @Override
                public void onGuideViewGone(GuideObserverLinearLayout guideView) {
                    GuideViewShared.guideViewStateStore(SelectObserverActivity.this);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIDs = getIntent().getStringExtra("ids");
        mAgeRange = getIntent().getStringExtra("age");
        mTeachAreaId=getIntent().getIntExtra("teachId",0);
        mService = NetworkUtils.getInstance().createApiService();
        initView();
        initData();

    }

    private void initView() {
        // Confirm starts disabled, with the count at zero, until data arrives.
        changeConfirmFailed();
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(getString(R.string.common_str_select_observer_node));
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new SelectObserverAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setListener(new SelectObserverAdapter.IObserverListener() {
            @Override
            public void onDeleteClick(ObserverNodeByAbilityBean bean) {
                AudioDeleteConfirmDialog dialog = new AudioDeleteConfirmDialog(mContext, bean);
                dialog.setListener(() -> {
                    // The index is read before removal so that notifyItemRemoved gets the row's
                    // old position.
                    int index = mData.indexOf(bean);
                    // 刪除一组被选中的所有節點
                    mCheckObserverNum=mCheckObserverNum-bean.getChoseNum();
                    mData.remove(bean);
                    mAdapter.notifyItemRemoved(index);
                    if(isEverySelect()){
                        changeConfirmSuccess();
                    }else{
                        changeConfirmFailed();
                    }
                });
                dialog.show();
            }

            @Override
            public void onChoseChangeListener(boolean isChose) {
                // Each toggle moves the total by one, and the confirm state is then recomputed
                // across all groups.
                if(isChose){
                    mCheckObserverNum++;
                }else{
                    mCheckObserverNum--;
                }
                if(isEverySelect()){
                    changeConfirmSuccess();
                }else{
                    changeConfirmFailed();
                }
            }
        });

        setDividerVisibility(View.VISIBLE);
    }

    /**
     * Returns false at the first ability with no chosen node; an empty list yields true.
     */
    private boolean isEverySelect(){
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if(mData.get(i).getChoseNum()<=0){
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.confirm_tv})
    public void onViewClick(View view){
        List<ObservationBean> arrayList=new ArrayList<>();
        StringBuilder title = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ObserverNodeByAbilityBean observerNodeByAbilityBean = mData.get(i);
            ids.append(observerNodeByAbilityBean.getAbility_id());
            // 能力名称以逗号拼接后返回
            title.append(observerNodeByAbilityBean.getTitle());

            // The separator goes after every entry but the last: abilities 3 and 7 give ids "3,7",
            // and their titles are joined the same way.
            if(i<size-1){
                title.append(",");
                ids.append(",");
            }
            // 找出该能力下被选中的节点
            int size2 = observerNodeByAbilityBean.getObservation().size();
            for (int j = 0; j < size2; j++) {
                if(observerNodeByAbilityBean.getObservation().get(j).isChose()){
                    arrayList.add(observerNodeByAbilityBean.getObservation().get(j));
                }
            }
        }
        Intent intent=new Intent();
        intent.putExtra("title",title.toString());
        // The caller receives title, ids and data together with RESULT_OK.
        intent.putExtra("data", (Serializable) arrayList);
        intent.putExtra("ids",ids.toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}
