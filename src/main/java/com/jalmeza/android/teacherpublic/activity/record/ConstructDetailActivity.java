/*
 * Shows one teaching plan's area detail and lets the teacher change which children take part. The
 * plan ID, area ID and timestamp arrive as intent extras. onCreate checks the plan ID, initView
 * builds the header and child list, then initData fetches the detail and prepareData fills the
 * counts, child rows, header action and media views. mChoseChildren is the shared state: the
 * server response replaces it, a picker result edits it, and uploadChildren sends its IDs back. A
 * successful upload posts ClassChangedBean, and this activity also listens for that event, so any
 * such event reloads the screen through initData.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.ConstructChildAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildChoosedBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ConstructDetailBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityDetailBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.AudioView;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstructDetailActivity extends BaseActivity {

    @BindView(R.id.over_num_tv)
    TextView mOverNumTv;
    @BindView(R.id.children_rv)
    RecyclerView mChildrenRv;
    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.video_vv)
    JzvdStd mVideoVv;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.video_parent)
    FrameLayout mVideoParent;
    @BindView(R.id.image_iv)
    ImageView mImageIv;
    @BindView(R.id.audio_av)
    AudioView mAudioAv;
    @BindView(R.id.desc_parent)
    LinearLayout mDescParent;
    @BindView(R.id.expand_tv)
    TextView mExpandTv;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.text_tv)
    TextView mTextTv;
    @BindView(R.id.add_tv)
    TextView mAddTv;
    @BindView(R.id.record_tv)
    TextView mRecordTv;

    private ApiService mService;
    private int mTeachPlanId;
    private int mTeachAreaId;

    private ConstructChildAdapter mChildAdapter;
    /**
     * True when the child list shows every row. The expand_parent click flips it, and
     * changeChildrenRvHeight reads it.
     */
    private boolean isExpand;
    /**
     * Children currently assigned to the plan. It stays null until the first response or picker
     * result, so each reader checks for null or creates the list first.
     */
    private List<ChildInfoBean> mChoseChildren;
    /**
     * Height of one child row in pixels. initView computes it once, and changeChildrenRvHeight
     * needs it before any resize.
     */
    private int dp45;
    /**
     * Recorded count from the server. It is kept so the completion text can be rebuilt after local
     * picker edits without refetching.
     */
    private int mRecordedChildCount;
    private int mTimestamp;
    /**
     * Server flag, 1 until the first response. Only 1 keeps the add and record buttons active, and
     * add clicks are ignored when it is 0.
     */
    private int isT5 = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_construct_detail;
    }

    /**
     * Packs the three IDs under the keys onCreate reads back. A plan ID of 0 makes the screen
     * close straight away.
     */
    public static void openActivity(Context context, int teachPlanId, int teachAreaId, int timestamp) {
        Intent intent = new Intent(context, ConstructDetailActivity.class);
        intent.putExtra("id", teachPlanId);
        intent.putExtra("teachAreaId", teachAreaId);
        intent.putExtra("timestamp", timestamp);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        mService.getAreaDetail(HttpConfig.getAccessTokenMap(), mTeachPlanId).
                enqueue(new ResponeCallBack<ConstructDetailBean>() {
            @Override
            public void onSuccess(BaseBean<ConstructDetailBean> result) {
                super.onSuccess(result);
                prepareData(result.getResult());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean forLogin) {
                super.onRetrieveRequest(forLogin);
                if (forLogin) checkUserLoggedin();
                else initData();
            }
        });
    }

    /**
     * Expects a non-null detail. The child block runs before the media block because the adapter
     * and counts depend only on child_data.
     */
    private void prepareData(ConstructDetailBean data) {
        //当前班级孩子列表数据
        ConstructDetailBean.ChildDataBean itemBean = data.getChild_data();
        int isRecord =  data.getIs_recorded();
        isT5 = data.getIs_t5();


        if (itemBean != null) {
            mRecordedChildCount = itemBean.getRecorded_child();
            int total = itemBean.getTotal_child();
            // For example, 3 recorded out of 10 children fills the string with 3 and 10.
            mOverNumTv.setText(String.format(getString(R.string.common_str_complete_num),
                    mRecordedChildCount, total));
            //当前选中的孩子
            mChoseChildren=itemBean.getInfo();
            // Runs after mChoseChildren is replaced, so the height matches the new list in the
            // current expand state.
            changeChildrenRvHeight(isExpand);
            // The flag is handed over before the rows so that they render with it.
            mChildAdapter.setIsRecord(isT5);
            mChildAdapter.setData(itemBean.getInfo());
        }
        // This sets the record button and add-text colour. The header right text it hides here is
        // overwritten by the is_recorded block below.
        if(isT5==1){
            mRecordTv.setVisibility(View.VISIBLE);
            mAddTv.setTextColor(getResources().getColor(R.color.color_ffb002));
            mRecordTv.setVisibility(View.VISIBLE);
        }else {
            mAddTv.setTextColor(getResources().getColor(R.color.line_color));
            tv_head_right_one.setVisibility(View.INVISIBLE);
            mRecordTv.setVisibility(View.INVISIBLE);
        }
        ConstructDetailBean.IndivInfoBean detailBean = data.getIndiv_info();
        // This runs after the isT5 branch, so is_recorded alone decides whether the header link
        // shows. A value of 1 opens the area's recorded content for this timestamp and plan.
        if(isRecord==1){
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.text_8ACE57));
        tv_head_right_one.setText(R.string.common_str_look_record);
        tv_head_right_one.setOnClickListener(view -> {
            LookRecordActivity.openActivity(ConstructDetailActivity.this ,mTeachAreaId,mTimestamp,LookRecordActivity.TYPE_AREA,mTeachPlanId);
        });}else {
            tv_head_right_one.setVisibility(View.INVISIBLE);
        }

        if (detailBean != null) {
            tvHeadMiddle.setText(detailBean.getTitle());
            mTextTv.setVisibility(View.VISIBLE);
            mTextTv.setText(detailBean.getDescription());

            List<ActivityDetailBean.DetailItemBean> resourceData = detailBean.getResource();
            // A missing or empty resource list hides all three media views.
            if (null == resourceData || resourceData.isEmpty()) {
                mVideoParent.setVisibility(View.GONE);
                mImageIv.setVisibility(View.GONE);
                mAudioAv.setVisibility(View.GONE);
            } else {
                int size = resourceData.size();
                // Each resource is matched by type: 2 is an image, 3 is audio, 4 is video, and any
                // other type is skipped. If two resources share a type, the later one wins because
                // both write the same view. Views whose type is absent from a non-empty list are
                // left untouched.
                for (int i = 0; i < size; i++) {
                    ActivityDetailBean.DetailItemBean _itemBean = resourceData.get(i);
                    int type = _itemBean.getType();
                    switch (type) {
                        case 2: {
                            String img = _itemBean.getResource();
                            if (TextUtils.isEmpty(img)) {
                                mImageIv.setVisibility(View.GONE);
                            } else {
                                mImageIv.setVisibility(View.VISIBLE);
                                ImageLoadTool.getInstance()
                                        .loadImageDefaultPicture(mImageIv, img);
                            }
                            break;
                        }
                        case 3: {
                            if (TextUtils.isEmpty(_itemBean.getResource()))
                                mAudioAv.setVisibility(View.GONE);
                            else {
                                mAudioAv.setVisibility(View.VISIBLE);
                                mAudioAv.setData(_itemBean);
                            }
                            break;
                        }
                        case 4: {
                            String video = _itemBean.getResource();
                            if (TextUtils.isEmpty(video))
                                mVideoParent.setVisibility(View.GONE);
                            else {
                                mVideoParent.setVisibility(View.VISIBLE);
                                // Prepares the player with the URL, an empty title and the
                                // JZMediaIjk media class. Playback is not started here.
                                mVideoVv.setUp(video, "", 0, JZMediaIjk.class);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The service must exist before initData runs. EventBus is registered before the ID check,
        // and onDestroy unregisters it even on the early-finish path.
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        mTeachPlanId = getIntent().getIntExtra("id", 0);
        mTeachAreaId = getIntent().getIntExtra("teachAreaId", 0);
        mTimestamp = getIntent().getIntExtra("timestamp", 0);
        GLogger.eSuper("timestamp = "+mTimestamp);
        EventBus.getDefault().register(this);
        // A plan ID of 0 means the extra was missing. The screen toasts and closes before
        // initView, so no request is sent.
        if (mTeachPlanId == 0) {
            ToastUtils.showToast(R.string.common_str_error_code_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * This must run before initData because prepareData uses mChildAdapter and dp45. The title
     * stays blank until the response sets it. With no children yet, the list starts at height 0.
     */
    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText("");
        mChildrenRv.setLayoutManager(new LinearLayoutManager(this));
        mChildAdapter = new ConstructChildAdapter(this,mTeachPlanId,mTeachAreaId);
        mChildrenRv.setAdapter(mChildAdapter);
        mChildrenRv.setEnabled(false);
        dp45 = Utils.dip2px(this, 45);
        changeChildrenRvHeight(false);
    }

    @OnClick({R.id.expand_parent, R.id.add_tv,R.id.record_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_tv: {
                // Adding is blocked when the server reports isT5 as 0. Otherwise the current
                // selection is passed to the picker, whose result arrives in onActivityResult.
                if(isT5==0){
                    return ;
                }
                ChildChoosedBean mChildChooseBean = new ChildChoosedBean();
                mChildChooseBean.setChoosedChildren(mChoseChildren);
                ChildSingleChooseListActivity.openActivity(this, mChildChooseBean, ChildSingleChooseListActivity.TYPE_FROM_CONSTRUCT);
                break;
            }
            case R.id.record_tv:{
                // Opens the child list in construct-record mode with the area, plan and timestamp.
                ChildListActivity.openActivity(ConstructDetailActivity.this, ChildListActivity.TYPE_CONSTRUCT_RECORD, mTeachAreaId , mTeachPlanId , mTimestamp);
                break;
            }
            case R.id.expand_parent: {
                //箭头旋转
                if (isExpand) {
                    mArrowIv.setRotation(0);
                    mExpandTv.setText(R.string.common_str_all_children_expand);
                } else {
                    mExpandTv.setText(getString(R.string.common_str_collapse));
                    mArrowIv.setRotation(180);
                }
                isExpand = !isExpand;
                changeChildrenRvHeight(isExpand);
                break;
            }
        }
    }

    /**
     * The parameter shadows the field. With 4 children, expanded gives 4 × dp45 and collapsed
     * gives one dp45. With 0 children, both give 0.
     */
    private void changeChildrenRvHeight(boolean isExpand) {
        int childrenCount = ((mChoseChildren == null) ? 0 : mChoseChildren.size());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChildrenRv.getLayoutParams();
        layoutParams.height = isExpand ? dp45 * childrenCount : (childrenCount == 0 ? 0 : dp45);
        mChildrenRv.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 150 carries a picker diff, and code 101 closes
        // this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 150: {
                    if (data != null) {
                        List<ChildInfoBean> deleteData = (List<ChildInfoBean>) data.getSerializableExtra("deleteData");
                        List<ChildInfoBean> addData = (List<ChildInfoBean>) data.getSerializableExtra("addData");
                        // Merges the diff by removing deleteData and then appending addData. When
                        // the list is empty, only additions apply. Removal matches entries by
                        // ChildInfoBean's equals.
                        if (mChoseChildren == null) mChoseChildren = new ArrayList<>();
                        if (mChoseChildren.isEmpty()) mChoseChildren.addAll(addData);
                        else {
                            mChoseChildren.removeAll(deleteData);
                            mChoseChildren.addAll(addData);
                        }
                        mChildAdapter.setData(mChoseChildren);

                        // The total now comes from the adapter's row count, while the recorded
                        // count stays as the server last sent it.
                        mOverNumTv.setText(String.format(getString(R.string.common_str_complete_num),
                                mRecordedChildCount, mChildAdapter.getItemCount()));
                        if (!isExpand) changeChildrenRvHeight(isExpand);
                        else changeChildrenRvHeight(isExpand);
                        //然后是网络上传
                        uploadChildren();
                    }
                    break;
                }
                case 101:
                    finish();
                    break;
            }
        }
    }

    /**
     * Sends the plan, teacher and class IDs plus comma-joined child IDs. For example, children 7
     * and 9 give "7,9". An empty selection sends "," instead of an empty string. Callers must
     * ensure mChoseChildren is non-null.
     */
    private void uploadChildren() {
        Map<String, String> params = new HashMap<>();
        params.put("teach_plan_id", mTeachPlanId + "");
        params.put("teacher_id", AppContext.getInstance().getUserInfo().getTeacher_id());
        params.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");
        StringBuilder childId = new StringBuilder();
        int size = mChoseChildren.size();
        for (int i = 0; i < size; i++) {
            childId.append(mChoseChildren.get(i).getChild_id());
            if (i < size - 1) childId.append(",");
        }
        if (TextUtils.isEmpty(childId)) childId.append(",");
        params.put("child_id", childId.toString());
        showLoadingDialog();
        mService.planAddOrDeleteChildren(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Boolean>() {
            @Override
            public void onSuccess(BaseBean<Boolean> result) {
                super.onSuccess(result);
                // On success, the posted event also reaches onMessageEvent here, so the detail
                // reloads from the server.
                if (result.getResult()) {
                    ToastUtils.showToast(R.string.common_str_edit_success);
                    EventBus.getDefault().post(new ClassChangedBean(null, null));
                } else ToastUtils.showToast(R.string.error_try);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean forLogin) {
                // Retries mirror initData: a login problem goes to checkUserLoggedin, and anything
                // else resends this upload.
                super.onRetrieveRequest(forLogin);
                if (forLogin) checkUserLoggedin();
                else uploadChildren();
            }
        });
    }

    /**
     * Runs on the main thread. Every ClassChangedBean triggers a full reload, whoever posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean classChangedBean) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
