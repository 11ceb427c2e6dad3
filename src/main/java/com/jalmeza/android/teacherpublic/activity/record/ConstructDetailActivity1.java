/*
 * Shows one teaching area of a teaching plan: a swipeable image gallery, a description that can be
 * folded, and the list of children attached to the area, which the teacher can edit. onCreate
 * reads the intent extras, initView sets up the child list and the scroll-driven header, and
 * initData requests the area info; its success callback runs initVal, which fills the views, sizes
 * the pager from the first image and only then builds the pager adapter. mChildDataList is shared
 * by the adapter, the delete popup, the chooser result and the uploads. Every edit sends the whole
 * remaining list, and it first creates a plan when the plan id is "0".
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.BigImageActivity;
import com.jalmeza.android.teacherpublic.adapter.InfantAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.AddTeachPlanResult;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildChoosedBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.construct.TeachAreaInfo;
import com.jalmeza.android.teacherpublic.bean.construct.TeachAreaInfoAreaInfoResource;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ActionSheetPopupWindow;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.jalmeza.android.teacherpublic.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Screen for one teaching area; the header, the back actions and the record button all act on the
 * data loaded by getTeachAreaInfo.
 */
public class ConstructDetailActivity1 extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.ll_add_c)
    LinearLayout mLl_add_c;
    @BindView(R.id.iv_head_left)
    ImageView iv_head_left;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_switch)
    TextView mTv_switch;
    @BindView(R.id.tv_intro)
    TextView mTv_intro;
    @BindView(R.id.record_tv)
    Button mRecord_tv;
    /**
     * Children currently attached to the area; null until initVal runs, after which it is never
     * null, because a missing server list is replaced by an empty one.
     */
    List<ChildInfoBean> mChildDataList;
    @BindView(R.id.msv_text)
    NestedScrollView mMsv_text;
    @BindView(R.id.rv_text1)
    RecyclerView mRv_text1;
    private InfantAdapter mInfantAdapter;
    private TeachAreaInfo mTeachAreaInfo;
    private ApiService mService;
    /**
     * Area id as a string from the intent; it is parsed to int only where a callee needs a number,
     * and the parse failures are caught.
     */
    private String teach_area_id;
    /**
     * Plan id as a string; the value "0" means no plan exists yet, and createPlan overwrites it
     * with the id the server returns.
     */
    private String teach_plan_id;
    /**
     * Execution time from the intent, defaulting to 0; it is passed to ChildListActivity and sent
     * as execute_time when a plan is created.
     */
    private int mTimestamp;
    private String mStartTime, mEndTime;
    @BindView(R.id.header_bar)
    RelativeLayout header_bar;
    @BindView(R.id.content_parent)
    LinearLayout mContent_parent;

    /**
     * One handler for all bound clicks; both back icons simply close the screen.
     */
    @OnClick({R.id.iv_back, R.id.record_tv, R.id.tv_switch, R.id.iv_head_left, R.id.ll_add_c})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.record_tv:
                try {
                    // Nothing opens without children, and a null or non-numeric id makes parseInt
                    // throw, which is caught, so the list screen is simply not opened.
                    if (mChildDataList == null || mChildDataList.isEmpty()) return;
                    ChildListActivity.openActivity(this, ChildListActivity.TYPE_CONSTRUCT_RECORD, Integer.parseInt(teach_area_id), Integer.parseInt(teach_plan_id), mTimestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_switch:
                // The switch label shows which state the text is in. Expanding restores the full
                // line count recorded by the pre-draw listener; folding clamps it back to two
                // lines.
                if (mTv_switch.getText().equals(getResources().getString(R.string.common_str_expand))) {
                    mTv_intro.setMaxLines(mMaxLines);
                    mTv_switch.setText(R.string.common_str_clooapse);
                } else {
                    mTv_intro.setMaxLines(2);
                    mTv_switch.setText(R.string.common_str_expand);
                }
                break;

            case R.id.ll_add_c:
                List<ChildInfoBean> list = new ArrayList<ChildInfoBean>();
                // The current children go to the chooser as already chosen; a null list leaves the
                // bean without any.
                ChildChoosedBean bean = new ChildChoosedBean();
                if (mChildDataList != null) {
                    bean.setChoosedChildren(mChildDataList);
                }
                ChildSingleChooseListActivity.openActivity(this, bean, ChildSingleChooseListActivity.TYPE_FROM_CONSTRUCT);
                break;

            default:
                break;
        }
    }


    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void openActivity(Context context, String teach_plan_id, String teach_area_id, int timestamp, String start, String end) {
        Intent intent = new Intent(context, ConstructDetailActivity1.class);
        intent.putExtra("teach_area_id", teach_area_id);
        intent.putExtra("teach_plan_id", teach_plan_id);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * Image URLs of the area, in server order; the gallery and BigImageActivity both index into
     * it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Display height per page, derived from each image's aspect ratio once it loads; an entry of 0
     * means not loaded yet, and the scroll listener then uses the default height.
     */
    private int[] imgheights;
    private int screenWidth;

    @Override
    public void initData() {
        screenWidth = ScreenUtils.getScreenWidth();
        showLoadingDialog();
        getTeachAreaInfo(teach_plan_id, teach_area_id);
    }

    /**
     * Both ids go into the query map; a successful, non-empty result is stored and drives initVal,
     * and both callbacks dismiss the loading dialog.
     */
    private void getTeachAreaInfo(String teach_plan_id, String teach_area_id) {
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        httpMap.put("teach_plan_id", teach_plan_id);
        httpMap.put("teach_area_id", teach_area_id);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", AppContext.getInstance().getAccessToken());
        Call<BaseBean<TeachAreaInfo>> teachAreaInfo = mService.getTeachAreaInfo(HttpConfig.getAccessTokenMap(), httpMap);
        teachAreaInfo.enqueue(new ResponeCallBack<TeachAreaInfo>() {
            @Override
            public void onSuccess(BaseBean<TeachAreaInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A missing result returns before initVal, so the views stay empty and
                // mChildDataList stays null.
                if (resultBaseBean == null || resultBaseBean.getResult() == null) {
                    return;
                }
                mTeachAreaInfo = resultBaseBean.getResult();
                initVal();
                dismissLoadingDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Full line count of the description, captured on its first draw; isFirst makes that capture
     * happen once.
     */
    private int mMaxLines = 0;
    private boolean isFirst = true;

    private void initVal() {
        // Fills the screen from mTeachAreaInfo; the steps below assume getTeachAreaInfo has
        // already stored it.
        mTv_intro.setText(mTeachAreaInfo.getArea_info().getDescription());

        for (TeachAreaInfoAreaInfoResource object : mTeachAreaInfo.getArea_info().getResource()) {
            imgList.add(object.getResource());
        }
        // The counter starts at the first page, e.g. "1/3" for three images.
        tv_num.setText("" + 1 + "/" + imgList.size());
        Glide.with(this).load(imgList.get(0)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Scales the first image to screen width while keeping its ratio: a 800x600 image
                // on a 1080-pixel screen gives 600/800*1080 = 810 pixels.
                int mTotalH = (int) (((float) resource.getIntrinsicHeight() / (float) resource.getIntrinsicWidth()) * (float) screenWidth);
                ViewGroup.LayoutParams lp = mViewpager.getLayoutParams();
                // 设置ViewPager的长宽
                lp.height = mTotalH;
                lp.width = screenWidth;
                mViewpager.setLayoutParams(lp);
                // The adapter is set only after the first image arrives, so the pager has no pages
                // until then, and 810 becomes the fallback height for pages that are not loaded.
                initViewPager(mTotalH);
            }
        });

        // On the first draw the real line count is known; with 5 lines mMaxLines becomes 5 and the
        // view is cut to 2. Later passes change nothing, and returning true lets every draw go
        // ahead.
        mTv_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isFirst) {
                    mMaxLines = mTv_intro.getLineCount();
                    if (mMaxLines > 2) {
                        mTv_intro.setMaxLines(2);
                    }
                    isFirst = false;
                }
                return true;
            }
        });
        mChildDataList = mTeachAreaInfo.getChild_data().getInfo();
        if (mChildDataList != null) {
            // The return value is ignored, so the list shown is whatever state this call leaves in
            // place.
            ChildInfoBean.getSortAgeRangeList(this, mChildDataList);
        } else {
            mChildDataList = new ArrayList<>();
        }
        mInfantAdapter.addData(mChildDataList);
        // The record button is enabled or disabled from the list just loaded.
        isClickRecord();
        // Tapping a child asks whether to remove it from the area.
        mInfantAdapter.setListener(new IItemClickListener<ChildInfoBean>() {
            @Override
            public void onItemClickListener(ChildInfoBean teachAreaInfoChildDataInfo, int position) {
                showDelPop(teachAreaInfoChildDataInfo);
            }
        });
        // If either id fails to parse it stays 0, and the record screen still opens with that 0.
        mInfantAdapter.setRecordListener((child, position) -> {
            int area_id = 0, plan_id = 0;
            try {
                area_id = Integer.parseInt(teach_area_id);
                plan_id = Integer.parseInt(teach_plan_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CreateRecordActivity.openActivity(mContext, child, area_id, plan_id);
        });
        // Only keeps the page counter current; the pager height is handled by the listener added
        // in initViewPager.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GLogger.dSuper("onPageSelected", "pos: " + position);
                tv_num.setText("" + (position + 1) + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_construct_detail1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        teach_area_id = getIntent().getStringExtra("teach_area_id");
        teach_plan_id = getIntent().getStringExtra("teach_plan_id");
        mTimestamp = getIntent().getIntExtra("timestamp", 0);
        mStartTime = getIntent().getStringExtra("start");
        mEndTime = getIntent().getStringExtra("end");

        initView();
        initData();
    }

    private void initView() {
        header_bar.setVisibility(View.GONE);
        // Vertical scrolling is turned off so the list lays out all of its rows and the outer
        // NestedScrollView does the scrolling.
        mRv_text1.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRv_text1.setNestedScrollingEnabled(false);
        mRv_text1.setHasFixedSize(true);
        mRv_text1.setFocusable(false);
        mInfantAdapter = new InfantAdapter(this);
        mRv_text1.setAdapter(mInfantAdapter);

        // The header bar appears once the content is scrolled past 10 pixels and hides below that;
        // at exactly 10 it keeps its last state.
        mMsv_text.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 10) {
                    header_bar.setVisibility(View.VISIBLE);
                }
                if (scrollY < 10) {
                    header_bar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 弹框确认是否删除
     *
     * @param teachAreaInfoChildDataInfo
     */
    private void showDelPop(final ChildInfoBean teachAreaInfoChildDataInfo) {
        // A new popup is built on every call. Confirming removes the child locally, refreshes the
        // adapter and uploads the shortened list; cancel only closes the popup.
        quitDialog = new ActionSheetPopupWindow(this,
                getString(R.string.common_str_quit_delete),
                getString(R.string.common_str_sure_delete),
                new ActionSheetPopupWindow.OnPopwindowClickListener() {
                    @Override
                    public void action(int tagID) {
                        switch (tagID) {
                            case ActionSheetPopupWindow.action_done:
                                mChildDataList.remove(teachAreaInfoChildDataInfo);
                                mInfantAdapter.setData(mChildDataList);
                                quitDialog.dismiss();
                                uploadChildren();
                                break;
                            case ActionSheetPopupWindow.action_cancel:
                                quitDialog.dismiss();
                                break;
                        }
                    }
                });
        quitDialog.show();
    }

    /**
     * Popup currently shown; the action callback reads this field to dismiss it.
     */
    private ActionSheetPopupWindow quitDialog;

    /**
     * 提交修改后的宝宝列表
     */
    private void uploadChildren() {
        // Without a plan there is nothing to edit, so a plan is created with the current children
        // instead.
        if (TextUtils.equals("0", teach_plan_id)) {
            createPlan();
            return;
        }
        // The request carries the full remaining set of child ids, not just the change, so the
        // server list is replaced by what is shown.
        Map paramMap = new HashMap();
        paramMap.put("teach_plan_id", teach_plan_id);
        paramMap.put("teacher_id", AppContext.getInstance().getUserInfo().getTeacher_id());
        paramMap.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");

        List<String> children = new ArrayList<String>();
        int len = mChildDataList.size();
        for (int i = 0; i < len; i++) {
            children.add(mChildDataList.get(i).getChild_id());
        }

        // All ids are combined into one string parameter by StringUtils.
        paramMap.put("child_id", StringUtils.getCombReqStr(children));

        showLoadingDialog();
        Call<BaseBean<Boolean>> infantDetaile = mService.planAddOrDeleteChildren(HttpConfig.getAccessTokenMap(), paramMap);
        infantDetaile.enqueue(new ResponeCallBack<Boolean>() {
            @Override
            public void onSuccess(BaseBean<Boolean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Only an explicit TRUE counts as success; a false or null result shows the retry
                // error.
                if (!Boolean.TRUE.equals(resultBaseBean.getResult())) {
                    ToastUtils.showToast(R.string.error_try);
                    return;
                }
                ToastUtils.showToast(R.string.common_str_edit_success);
                // 发送刷新事件
                EventBus.getDefault().post(new ClassChangedBean(null, null));
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean isThisTokenDie) {
                super.onRetrieveRequest(isThisTokenDie);
                if (isThisTokenDie) {
                    checkUserLoggedin();
                } else {
                    uploadChildren();
                }
            }
        });
    }

    /**
     * 添加活动
     */
    private void createPlan() {
        // Builds an add-plan request of type "50" for this area, the current class and the stored
        // time window.
        Map paramMap = new HashMap();
        paramMap.put("type", "50");
        if (!TextUtils.isEmpty(teach_area_id))
            paramMap.put("teach_area_id", teach_area_id);
        paramMap.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");
        paramMap.put("execute_time", "" + mTimestamp);
        paramMap.put("start_time", mStartTime);
        paramMap.put("end_time", mEndTime);
        if (mChildDataList != null) {
            // Joins ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9". An empty
            // list leaves the buffer empty, so child_id is not sent.
            StringBuffer sb = new StringBuffer();
            for (int i = 0, size = mChildDataList.size(); i < size; i++) {
                sb.append(mChildDataList.get(i).getChild_id());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                paramMap.put("child_id", sb.toString());
            }
        }
        Call<BaseBean<AddTeachPlanResult>> addActTeachPlanResponse = NetworkUtils.create(ApiService.class).addTeachPlan(HttpConfig.getAccessTokenMap(), paramMap);
        addActTeachPlanResponse.enqueue(new ResponeCallBack<AddTeachPlanResult>() {
            @Override
            public void onSuccess(BaseBean<AddTeachPlanResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() == null || Utils.isEmpty(resultBaseBean.getResult().getTeach_plan_id())) {
                    return;
                }
                // The first returned id replaces "0", so later edits update this plan instead of
                // creating another.
                teach_plan_id = resultBaseBean.getResult().getTeach_plan_id().get(0);
                EventBus.getDefault().post(new TeachPlanActionRefresh(null));
                ToastUtils.showToast("添加成功！");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The cached plan lists in ConstantConfig are cleared after every attempt, whether
                // it succeeded or not.
                ConstantConfig.mLessPlanList = null;
                ConstantConfig.mLessPlan = null;
            }
        });


    }

    /**
     * An empty list disables the record button, so it fires no clicks; clickable is set true in
     * both branches.
     */
    private void isClickRecord() {
        if (mChildDataList.size() > 0) {
            mRecord_tv.setEnabled(true);
            mRecord_tv.setClickable(true);
        } else {
            mRecord_tv.setEnabled(false);
            mRecord_tv.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; request code 101 closes this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 150 returns the children to remove and to add, both read from serializable
        // extras.
        if (requestCode == 150) {
            if (data != null) {
                List<ChildInfoBean> deleteData = (List<ChildInfoBean>) data.getSerializableExtra("deleteData");
                List<ChildInfoBean> addData = (List<ChildInfoBean>) data.getSerializableExtra("addData");


                // Removal matches by child_id rather than by object: with current A, B, C and
                // deleteData B, the match is B; after adding D the list becomes A, C, D.
                int selectDelLen = deleteData.size();
                List<ChildInfoBean> delChildBean = new ArrayList<>();
                for (int i = 0; i < selectDelLen; i++) {
                    ChildInfoBean childBean = deleteData.get(i);
                    int len = mChildDataList.size();
                    for (int j = 0; j < len; j++) {
                        ChildInfoBean childBean1 = mChildDataList.get(j);
                        if (childBean1.getChild_id().equals(childBean.getChild_id())) {
                            delChildBean.add(childBean1);
                        }
                    }
                }
                // Removes the matches first and then appends the additions, then sorts, updates
                // the button and adapter, and uploads the new full list.
                mChildDataList.removeAll(delChildBean);
                mChildDataList.addAll(addData);
                ChildInfoBean.getSortAgeRangeList(mContext, mChildDataList);
                isClickRecord();
                mInfantAdapter.setData(mChildDataList);
                uploadChildren();
            }
        } else if (requestCode == 101) {
            finish();
            return;
        }
    }

    /**
     * defaultheight is the first image's scaled height, used for any page whose own height is not
     * known yet.
     */
    private void initViewPager(final int defaultheight) {


        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // getCount also allocates the height array to match the image count, so it exists
                // before any page loads; a change in count resets every entry to 0.
                if (imgheights == null || imgheights.length != imgList.size()) {
                    imgheights = null;
                    imgheights = new int[imgList.size()];
                }
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is a new center-cropped ImageView; when its image loads, the page's
                // scaled height is recorded in imgheights.
                final ImageView imageView = new ImageView(ConstructDetailActivity1.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getApplicationContext()).load(imgList.get(position)).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {

                            float width = resource.getIntrinsicWidth();
                            float h = (float) resource.getIntrinsicHeight();
                            float d = h / width;
                            // Same ratio rule as the first image: a 1000x1333 image on a
                            // 1080-pixel screen stores (int)(1.333*1080) = 1439.
                            imgheights[position] = (int) (d * (float) screenWidth);
                            imageView.setImageDrawable(resource);

                        } else {
                            Toast.makeText(ConstructDetailActivity1.this, "图片为空",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any page opens the full-size viewer with the whole list,
                        // starting at that page.
                        BigImageActivity.openActivity(mContext, imgList, position);
                    }
                });

                // The view itself is the page key, which is why isViewFromObject compares identity
                // and destroyItem removes the same object.
                container.addView(imageView);
                return imageView;
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page has no right neighbour, so the height is left alone there and
                // position+1 never goes past the array.
                if (position == imgheights.length - 1) {
                    return;
                }
                // 按滑动比例在相邻两页图片高度之间过渡
                int mH = (int) (((imgheights[position] == 0 ? defaultheight : imgheights[position])) * (1.0F - positionOffset)
                        + ((imgheights[position + 1] == 0
                        ? defaultheight
                        : imgheights[position + 1])) * positionOffset);
                ViewGroup.LayoutParams lp = mViewpager.getLayoutParams();
                lp.height = mH;
                mViewpager.setLayoutParams(lp);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
