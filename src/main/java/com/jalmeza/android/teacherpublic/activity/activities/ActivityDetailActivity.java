/*
 * Shows the details of one library activity. openActivity starts the screen with an id extra, and
 * onCreate rejects a missing id, sets up the API service and inflater, then fetches the detail.
 * The network callback hands the result to prepareData. prepareData fills the title, a tag row,
 * several text sections, an advice block with optional text, image, audio and video, and a
 * numbered observation list, and it hides each section whose data is absent. The view fields are
 * filled by the matching view-binding class, and the embedded video player is released on pause
 * and gets the back key first.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.internal.FlowLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.activity.ActivityDetailBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.AudioView;
import com.jalmeza.android.teacherpublic.ui.widget.JZMediaIjk;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细活动页面
 */
public class ActivityDetailActivity extends BaseActivity {
    /**
     * Views assigned from the layout by ActivityDetailActivity_ViewBinding; prepareData reads
     * them, so they must be bound before the detail response arrives.
     */
    TextView mTitleTv;
    FlowLayout mTagFl;
    TextView mTargetTitleTv;
    TextView mTargetDescTv;
    TextView mRealiaDescTv;
    JzvdStd mVideoVv;
    ImageView mCoverIv;
    FrameLayout mVideoParent;
    ImageView mImageIv;
    AudioView mAudioParent;
    TextView mPrepareDescTv;
    TextView mProcessDescTv;
    TextView mAdviseDescTv;
    TextView mObserverDescTv;
    LinearLayout mTargetParent;
    LinearLayout mRealiaParent;
    LinearLayout mPrepareParent;
    LinearLayout mProcessParent;
    LinearLayout mAdviseParent;
    LinearLayout mObserverParent;
    ImageView mControllerIv;

    /**
     * Starts this screen for the given activity id; onCreate treats an id of 0 as missing, so
     * callers must pass a non-zero id.
     */
    public static void openActivity(Context context,int id){
        Intent intent = new Intent(context,ActivityDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate before initData runs, because initData calls it at once.
     */
    private ApiService mService;
    private LayoutInflater mInflater;
    /**
     * Read from the "id" extra; 0 is the default when the extra is absent and makes onCreate
     * finish early.
     */
    private int mId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }


    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed in the callback's onAfter below.
        showLoadingDialog();
        mService.getActivityDetail(HttpConfig.getAccessTokenMap(), mId).enqueue(new ResponeCallBack<ActivityDetailBean>() {
            @Override
            public void onSuccess(BaseBean<ActivityDetailBean> baseBean) {
                super.onSuccess(baseBean);
                // A response without a result shows a retry toast and leaves every view in its
                // layout state.
                ActivityDetailBean data = baseBean.getResult();
                if (data == null) {
                    ToastUtils.showToast(R.string.common_str_error_code_retry);
                } else
                    prepareData(data);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            // On a retry request, a true flag routes to the login check and false repeats this
            // whole request, which shows the loading dialog again.
            @Override
            protected void onRetrieveRequest(boolean checkAccessToken) {
                super.onRetrieveRequest(checkAccessToken);
                if (checkAccessToken)
                    checkUserLoggedin();
                else
                    initData();
            }


        });
    }

    /**
     * Rebuilds the tag row, calling removeAllViews first so a later call replaces the chips
     * instead of appending. Each string in data becomes an orange chip in list order, and a
     * non-empty ageStr becomes one final blue chip; null data skips straight to the age chip.
     * Example: data ["Art","Indoor"] with ageStr "3-4" gives three chips, and the last one is
     * blue.
     */
    private void flowLayoutAddView(FlowLayout flowLayout,List<String> data,String ageStr){
        flowLayout.removeAllViews();
        if(data!=null){
            int size = data.size();
            for(int i = 0 ;i < size; i++){
                flowLayout.addView(getTextView(data.get(i)));
            }
        }
        if(!TextUtils.isEmpty(ageStr)){
            TextView tv = getTextView(ageStr);
            tv.setBackgroundResource(R.drawable.activity_library_blue_circle_rect_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_5BB9FF));
            flowLayout.addView(tv);
        }
    }

    /**
     * Inflates a fresh tag item on each call with no parent and returns its tag_tv with the orange
     * background; callers may recolor it.
     */
    private TextView getTextView(String title){
        View root = mInflater.inflate(R.layout.tag_item_activity_library,null);
        TextView tv = root.findViewById(R.id.tag_tv);
        tv.setBackgroundResource(R.drawable.activity_library_orange_circle_rect_bg);
        tv.setText(title);
        return tv;
    }




    /**
     * Fills every section from one detail bean. Target, realia, preparation and process each show
     * only the first entry's resource text. Each hides its whole parent when its list is null or
     * empty or that first text is empty.
     */
    private void prepareData(ActivityDetailBean data) {
        List<ActivityDetailBean> list = new ArrayList<>();
        list.add(data);
        mTitleTv.setText(data.getTitle());
        // Range entries are appended to the category list itself (or to a new list when there is
        // none), so they show after the categories and before the age tag.
        List<String> tags = data.getActivity_category();
        if(data.getRange()!=null && !data.getRange().isEmpty()){
            if(tags == null)
                tags = new ArrayList<>();
            tags.addAll(data.getRange());
        }
        flowLayoutAddView(mTagFl,tags,data.getAge_bracket());
        if (data.getTarget() != null && !data.getTarget().isEmpty()) {
            String targetStr = data.getTarget().get(0).getResource();
            if (TextUtils.isEmpty(targetStr))
                mTargetParent.setVisibility(View.GONE);
            else
                mTargetDescTv.setText(targetStr);
        } else
            mTargetParent.setVisibility(View.GONE);
        if (data.getRealia() != null && !data.getRealia().isEmpty()) {
            String targetStr = data.getRealia().get(0).getResource();
            if (TextUtils.isEmpty(targetStr))
                mRealiaParent.setVisibility(View.GONE);
            else
                mRealiaDescTv.setText(targetStr);
        } else
            mRealiaParent.setVisibility(View.GONE);
        if (data.getPreparation() != null && !data.getPreparation().isEmpty()) {
            String targetStr = data.getPreparation().get(0).getResource();
            mPrepareDescTv.setText(targetStr);
            if (TextUtils.isEmpty(targetStr))
                mPrepareParent.setVisibility(View.GONE);
            else
                mPrepareDescTv.setText(targetStr);
        } else
            mPrepareParent.setVisibility(View.GONE);
        if (data.getProcess() != null && !data.getProcess().isEmpty()) {
            String targetStr = data.getProcess().get(0).getResource();
            if (TextUtils.isEmpty(targetStr))
                mProcessParent.setVisibility(View.GONE);
            else
                mProcessDescTv.setText(targetStr);
        } else
            mProcessParent.setVisibility(View.GONE);
        // Routes advice items by type: 1 sets the text, 2 loads the image URL, 3 hands the whole
        // item to the audio view, and 4 sets up the video; other types are ignored. An empty
        // resource hides that one view but still counts the type as seen.
        if (data.getAdvise() != null && !data.getAdvise().isEmpty()) {
            int size = data.getAdvise().size();
            boolean isShowAdviseText = false;
            boolean isShowAudio = false;
            boolean isShowImage = false;
            boolean isShowVideo = false;
            for (int i = 0; i < size; i++) {
                int type = data.getAdvise().get(i).getType();
                switch (type) {
                    case 1://文字
                        String adviseStr = data.getAdvise().get(i).getResource();
                        if (TextUtils.isEmpty(adviseStr))
                            mAdviseDescTv.setVisibility(View.GONE);
                        else {
                            mAdviseDescTv.setVisibility(View.VISIBLE);
                            mAdviseDescTv.setText(adviseStr);
                        }
                        isShowAdviseText = true;
                        break;
                    case 2://图片
                        String imageUrl = data.getAdvise().get(i).getResource();
                        if (TextUtils.isEmpty(imageUrl))
                            mImageIv.setVisibility(View.GONE);
                        else {
                            mImageIv.setVisibility(View.VISIBLE);
                            ImageLoadTool.getInstance().loadImageDefaultPicture(mImageIv, imageUrl);
                        }
                        isShowImage = true;
                        break;
                    case 3://音频
                        if (TextUtils.isEmpty(data.getAdvise().get(i).getResource()))
                            mAudioParent.setVisibility(View.GONE);
                        else {
                            mAudioParent.setVisibility(View.VISIBLE);
                            mAudioParent.setData(data.getAdvise().get(i));
                        }
                        isShowAudio = true;
                        break;
                    case 4://视频
                        String videoUrl = data.getAdvise().get(i).getResource();
                        if (TextUtils.isEmpty(videoUrl))
                            mVideoParent.setVisibility(View.GONE);
                        else {
                            mVideoParent.setVisibility(View.VISIBLE);
                            // Sets up playback of the URL with an empty title through the
                            // JZMediaIjk engine.
                            mVideoVv.setUp(videoUrl, "",
                                    0, JZMediaIjk.class);
                        }
                        isShowVideo = true;
                        break;
                    default:
                        break;
                }
                // Runs after each item: any media type not seen yet is hidden, and the flags never
                // reset, so a type seen earlier is not hidden again. Example: items of types 2
                // then 1 hide text, audio and video after the first pass, and the second pass
                // shows the text again.
                if (!isShowAdviseText)
                    mAdviseDescTv.setVisibility(View.GONE);
                if (!isShowAudio)
                    mAudioParent.setVisibility(View.GONE);
                if (!isShowVideo)
                    mVideoParent.setVisibility(View.GONE);
                if (!isShowImage)
                    mImageIv.setVisibility(View.GONE);
            }
        } else
            mAdviseParent.setVisibility(View.GONE);
        // Numbers each observation title from 1 and joins the titles with blank lines. Example:
        // titles "Watch" and "Record" become "1.Watch\n\n2.Record".
        if (data.getObservation() != null && !data.getObservation().isEmpty()) {
            StringBuffer sb = new StringBuffer();
            int size = data.getObservation().size();
            for (int i = 0; i < size; i++) {
                sb.append(i + 1).append(".").append(data.getObservation().get(i).getTitle());
                // blank line between items, none after the last one
                if (i < size - 1)
                    sb.append("\n\n");
                else
                    sb.append("");
            }
            mObserverDescTv.setText(sb);
        } else
            mObserverParent.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which shows an error toast and closes the screen before any
        // service or view setup.
        mId = getIntent().getIntExtra("id", 0);
        if (mId == 0) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // The service and inflater are set before initView and initData because the request and
        // the tag chips use them.
        mService = NetworkUtils.getInstance().createApiService();
        mInflater = LayoutInflater.from(this);
        initView();
        initData();
    }

    private void initView() {
        // Sets up the header from BaseActivity with a black back arrow that finishes the screen
        // and the detail title in the middle.
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_activity_detail);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the screen pauses, so playback stops once the screen
        // leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back key first, for example to leave full screen; the screen
        // closes only when the player does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
