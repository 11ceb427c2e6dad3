/*
 * Shows the detail screen for one lesson described by an ILessonState passed in the Intent.
 * onCreate reads the state, registers with EventBus and calls initData, which asks the state to
 * load its data. On success, initData builds either the V1 or the V2 layout according to
 * getVersion(), then applies the bottom-bar and training settings that both layouts share. For
 * teach-plan states it also fetches the note records and fills up to three note rows plus a "more"
 * link. When the lesson has images, a 16:9 image pager at the top fades into a solid title bar as
 * the page scrolls, and the status bar is tinted to match; click handlers switch fragments, toggle
 * training display on the server and open the child, note and record screens.
 */
package com.jalmeza.android.teacherpublic.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.PeopleActivity;
import com.jalmeza.android.teacherpublic.activity.record.RecordDetailActivity;
import com.jalmeza.android.teacherpublic.adapter.CourseDetailCommonV2Adapter;
import com.jalmeza.android.teacherpublic.adapter.category.ObserverAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.state.ILessonState;
import com.jalmeza.android.teacherpublic.course.state.TeachPlanState;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.fragment.CourseImageFragment;
import com.jalmeza.android.teacherpublic.fragment.course.CourseDetailFragment;
import com.jalmeza.android.teacherpublic.fragment.course.ObserverFragment;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.scrollview.ObservableScrollView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.LanguageUtil;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.iknow.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both layout versions share one content view. initV1DataView and initV2DataView each show their
 * own containers and hide the other version's, so a view added for one version needs a matching
 * hide in the other path.
 */
public class CourseDetailActivity extends BaseActivity {
    /**
     * Lesson data and actions for the whole screen, read from the "state" extra in onCreate. Every
     * view path, click handler and request reads from it, and its getVersion() picks the V1 or V2
     * layout.
     */
    private ILessonState mState;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    /**
     * Marker view inside the scroll content. In the scroll listeners, whether any part of it is on
     * screen decides between fading the image header and showing the solid title bar.
     */
    @BindView(R.id.line)
    View line;
    /**
     * Scroll container. The pager setup methods attach the header-fade listener to it, and
     * onResume scrolls it back to the top.
     */
    @BindView(R.id.parent)
    ObservableScrollView mParent;
    @BindView(R.id.back_arrow_iv2)
    ImageView mBackArrowIv;
    @BindView(R.id.position_tv)
    TextView mPositionTv;
    /**
     * Training-display check icon. Its image mirrors isShowTraining(): it is set in
     * initCommonTeachView and changed again after a successful showTeachPlan call.
     */
    @BindView(R.id.show_iv)
    ImageView mShowIv;
    /**
     * Top image pager, filled only when the state has resources. Its height is set to 9/16 of the
     * window width once the posted sizing runnable runs.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Host for the course-detail or observer fragment. V1 places the detail fragment here first,
     * and the two tab clicks replace it.
     */
    @BindView(R.id.fragment_fl)
    FrameLayout mFragmentFl;
    @BindView(R.id.course_title_tv)
    TextView mCourseTitleTv;
    /**
     * Lesson detail list used by the V2 layout; the V1 path hides it.
     */
    @BindView(R.id.content_rv)
    RecyclerView content_rv;
    @BindView(R.id.lesson_detail_tv)
    TextView lesson_detail_tv;
    @BindView(R.id.observer_tv)
    TextView observer_tv;
    @BindView(R.id.class_time_tv)
    TextView class_time_tv;
    @BindView(R.id.class_time_v2_tv)
    TextView class_time_v2_tv;
    @BindView(R.id.child_lists_v2_tv)
    TextView child_lists_v2_tv;
    @BindView(R.id.child_lists_tv)
    TextView child_lists_tv;
    @BindView(R.id.create_record_tv)
    TextView mCreateRecordTv;
    /**
     * The three note rows of the V1 layout; the _v2_ rows below are their V2 counterparts.
     * setNoteRecordsV1 and setNoteRecordsV2 fill them from the first three notes of the list, in
     * list order.
     */
    @BindView(R.id.obser_note_1_rlay)
    RelativeLayout obser_note_1_rlay;
    @BindView(R.id.obser_note_2_rlay)
    RelativeLayout obser_note_2_rlay;
    @BindView(R.id.obser_note_3_rlay)
    RelativeLayout obser_note_3_rlay;
    @BindView(R.id.obser_note_1_v2_rlay)
    RelativeLayout obser_note_1_v2_rlay;
    @BindView(R.id.obser_note_2_v2_rlay)
    RelativeLayout obser_note_2_v2_rlay;
    @BindView(R.id.obser_note_3_v2_rlay)
    RelativeLayout obser_note_3_v2_rlay;
    /**
     * V1 and V2 status containers. Each version path shows its own container and hides the other.
     */
    @BindView(R.id.observer_status_v1_llay)
    LinearLayout observer_status_v1_llay;
    @BindView(R.id.obser_status_v2_llay)
    LinearLayout obser_status_v2_llay;
    @BindView(R.id.more_note_v2_tv)
    TextView more_note_v2_tv;
    @BindView(R.id.first_note_tv)
    TextView first_note_tv;
    @BindView(R.id.first_note_v2_tv)
    TextView first_note_v2_tv;
    @BindView(R.id.second_note_tv)
    TextView second_note_tv;
    @BindView(R.id.second_note_v2_tv)
    TextView second_note_v2_tv;
    @BindView(R.id.third_note_tv)
    TextView third_note_tv;
    @BindView(R.id.third_note_v2_tv)
    TextView third_note_v2_tv;
    @BindView(R.id.more_note_tv)
    TextView more_note_tv;

    /**
     * Pager height in pixels, which is also the scroll distance over which the header fades. It
     * stays 0 until the runnable posted in setAdapter or setAdapterV2 runs.
     */
    private int mHeight;
    /**
     * Both fragments are created in initV1DataView from mState and swapped into fragment_fl by the
     * tab clicks in onViewClick.
     */
    CourseDetailFragment mCourseDetailFragment;
    ObserverFragment mObserverFragment;
    //底部栏容器
    @BindView(R.id.bottom_parent)
    View mBottomParent;
    /**
     * Solid title bar. It is shown directly when there are no images, or faded in as the image
     * pager scrolls away.
     */
    @BindView(R.id.title_parent2)
    RelativeLayout title_parent2;
    @BindView(R.id.top_parent)
    RelativeLayout mTopParent;
    @BindView(R.id.show_training_parent)
    View mShowTrainingParent;
    /**
     * Flow layout that receives one inflated TextView for each lesson tag.
     */
    @BindView(R.id.tag_discover_group_ffllay)
    FilterFlowLayout tag_discover_group_ffllay;
    //观察
    @BindView(R.id.obser_switch_iv)
    ImageView obser_switch_iv;
    /**
     * Row holding the V2 observer switch; it is shown only when the observer list has entries.
     */
    @BindView(R.id.obser_switch_llay)
    LinearLayout obser_switch_llay;
    @BindView(R.id.obser_divider_v)
    View obser_divider_v;
    @BindView(R.id.observer_node_llay)
    LinearLayout observer_node_llay;

    @BindView(R.id.lesson_detail_v1_llay)
    LinearLayout lesson_detail_v1_llay;
    @BindView(R.id.class_time_v1_llay)
    LinearLayout class_time_v1_llay;
    @BindView(R.id.class_time_v2_llay)
    LinearLayout class_time_v2_llay;
    /**
     * Observer node list. Every switchCourseObserNode call gives it a new ObserverAdapter.
     */
    @BindView(R.id.content_observer_node_lv)
    RecyclerView content_observer_node_lv;
    /**
     * Practice-status row. It is hidden for practice status 10, and the note-record results may
     * show or hide it again.
     */
    @BindView(R.id.pratice_status_llay)
    LinearLayout pratice_status_llay;
    @BindView(R.id.pratice_status_content_v1_tv)
    TextView pratice_status_content_v1_tv;
    @BindView(R.id.pratice_status_content_v2_tv)
    TextView pratice_status_content_v2_tv;
    /**
     * Class info taken from AppContext in onCreate.
     */
    private ClassItemBean classInfo;

    /**
     * Starts the screen with the state carried as a Serializable extra under the "state" key,
     * which onCreate reads back.
     */
    public static void openActivity(Context context, ILessonState state) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null here. The screen then logs and closes before it registers
        // with EventBus or loads anything.
        mState = (ILessonState) getIntent().getSerializableExtra("state");
        if (mState == null) {
            GLogger.eSuper("state is null please check");
            finish();
            return;
        } else {
            // EventBus rejects a second registration of the same subscriber, hence the
            // isRegistered check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        classInfo = AppContext.getInstance().getCurrentClassInfo();
        // initData must run after mState is set, because every step it triggers reads mState.
        initData();
    }

    @Override
    public void initData() {
        // The callback fires after the state has loaded its data, and only then are getVersion()
        // and the other getters read. A version other than LESSONPLAN_V1 or LESSONPLAN_V2 builds
        // neither layout but still runs initCommonTeachView.
        mState.getData(new ResponeCallBack() {
            @Override
            public void onSuccess(BaseBean resultBaseBean) {
                super.onSuccess(resultBaseBean);
                int version = mState.getVersion();
                GLogger.eSuper("version-->: "+version);
                if (version == LESSONPLAN_V1) {
                    initV1DataView();
                } else if (version == LESSONPLAN_V2) {
                    initV2DataView();
                }
                initCommonTeachView();
            }
        });
        // Only teach-plan states carry notes. The plan id from the state is sent as a decimal
        // string, and this request goes out at once, without waiting for the getData answer.
        if (mState instanceof TeachPlanState){
            loadNoteRecordList(((TeachPlanState) mState).getmTeachPlanId()+"");
        }
    }

    /**
     * Applies the settings that both layouts share; it runs after the version-specific setup in
     * the same success callback.
     */
    private void initCommonTeachView() {
        // showBottom() returns a View visibility value. The isEdit check below runs last, so it
        // decides whether the bottom bar is finally shown.
        mBottomParent.setVisibility(mState.showBottom());
        // This only ever hides the training toggle; otherwise it keeps the visibility from the
        // layout. The class info is read fresh from AppContext rather than from the classInfo
        // field.
        if (!AppContext.getInstance().getCurrentClassInfo().isMongTaiSorri()) {
            mShowTrainingParent.setVisibility(View.GONE);
        }
        // A value of exactly 1 shows the checked icon; any other value shows the unchecked one.
        if (mState.isShowTraining() == 1) {
            mShowIv.setImageResource(R.drawable.icon_course_detail_check);
        } else {
            mShowIv.setImageResource(R.drawable.icon_course_detail_check_normal);
        }
        //可编辑时显示底部栏
        if (TextUtils.equals("1", mState.getIsEdit())) {
            mBottomParent.setVisibility(View.VISIBLE);
        } else {
            mBottomParent.setVisibility(View.GONE);
        }
    }

    /**
     * Tag key for the switch state stored on obser_switch_iv. View.setTag(int, Object) requires an
     * id resource as its key, which is why a view id is reused here.
     */
    private static final int CURRENT_STATUS = R.id.obser_switch_iv;
    /**
     * The V2 observer list starts collapsed.
     */
    private static final boolean DEFAULT_OBSER_STATUS = false;
    /**
     * Compared with mState.getVersion() in initData and in loadNoteRecordList.
     */
    public static final int LESSONPLAN_V1 = 0x1;
    public static final int LESSONPLAN_V2 = 0x2;

    /**
     * Styles the given practice badge for status 30 and forces it visible; the caller passes
     * either the V1 or the V2 badge.
     */
    private void setViewComplete(TextView pratice_status_content_v1_tv) {
        pratice_status_content_v1_tv.setVisibility(View.VISIBLE);
        pratice_status_content_v1_tv.setBackground(mContext.getDrawable(R.drawable.pratice_status_ok_item_bg));
        pratice_status_content_v1_tv.setText(R.string.common_str_mongtai_complete);
        pratice_status_content_v1_tv.setTextColor(mContext.getResources().getColor(R.color.color_A58641));
    }

    /**
     * Same badge styling for status 20, with the learning background, the learning text and white
     * text.
     */
    private void setViewPraticing(TextView pratice_status_content_v1_tv) {
        pratice_status_content_v1_tv.setVisibility(View.VISIBLE);
        pratice_status_content_v1_tv.setBackground(mContext.getDrawable(R.drawable.pratice_status_learning_item_bg));
        pratice_status_content_v1_tv.setText(R.string.common_str_mongtai_learning);
        pratice_status_content_v1_tv.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Builds the V1 layout: title, tags, optional image header, tab fragments, class time and
     * children, and the practice badge. getResource() must be non-null, since isEmpty() is called
     * on it directly.
     */
    private void initV1DataView() {
        mCourseTitleTv.setText(mState.getCourseTitle());
        loadTagsItem(tag_discover_group_ffllay, mState.getTags());
        // With images, the pager and a floating back icon replace the title bar, and the status
        // bar turns transparent so the image runs under it. Without images, the solid title bar
        // and the theme-coloured status bar are used.
        if (!mState.getResource().isEmpty()) {
            title_parent2.setVisibility(View.GONE);
            mBackIv.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarTransparen(this);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
            setAdapter();
        } else {
            title_parent2.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        }

        //观察节点
        obser_divider_v.setVisibility(View.VISIBLE);
        // V1 does not use the V2 observer switch or node list, so both are hidden.
        obser_switch_llay.setVisibility(View.GONE);
        observer_node_llay.setVisibility(View.GONE);
        content_observer_node_lv.setVisibility(View.GONE);
        lesson_detail_v1_llay.setVisibility(View.VISIBLE);
        //没有教学观察不显示
        if ((mState.getObserverList() == null) || (mState.getObserverList().isEmpty())) {
            observer_tv.setVisibility(View.GONE);
        }

        //课程详情
        mCourseDetailFragment = CourseDetailFragment.getInstance(mState);
        //教学观察
        mObserverFragment = ObserverFragment.getInstance(mState);

        // The course-detail fragment is shown first. commitAllowingStateLoss lets this run from a
        // network callback even after the state has been saved, at the cost that the transaction
        // may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_fl, mCourseDetailFragment).commitAllowingStateLoss();
        content_rv.setVisibility(View.GONE);
        // Class time and children appear only when the state's bottom value is exactly
        // View.VISIBLE; INVISIBLE or GONE hide both time rows.
        if (mState.showBottom() == View.VISIBLE) {
            class_time_v1_llay.setVisibility(View.VISIBLE);
            class_time_v2_llay.setVisibility(View.GONE);
            class_time_tv.setText(mState.getDateTime());
            setChild(child_lists_tv);
        } else {
            class_time_v1_llay.setVisibility(View.GONE);
            class_time_v2_llay.setVisibility(View.GONE);
        }

        observer_status_v1_llay.setVisibility(View.VISIBLE);
        obser_status_v2_llay.setVisibility(View.GONE);
        // Status 10 hides the practice row, while 20 and 30 restyle the V1 badge. Any other value
        // leaves the badge as laid out. For every value except 10, teach-plan states request the
        // notes once more.
        int praticeStatus = mState.getPraticeStatus();
        GLogger.dSuper(TAG, "praticeStatus: " + praticeStatus);
        if (praticeStatus == 10) {
            pratice_status_llay.setVisibility(View.GONE);
        } else {
            if (praticeStatus == 20) {
                setViewPraticing(pratice_status_content_v1_tv);

            } else if (praticeStatus == 30) {
                setViewComplete(pratice_status_content_v1_tv);

            }
            // At this point the plan data has loaded, so this answer can pass the plan check in
            // loadNoteRecordList.
            if (mState instanceof TeachPlanState) {
                loadNoteRecordList(((TeachPlanState) mState).getmTeachPlanId()+"");
            }
        }
    }

    /**
     * Builds the V2 layout. The image-header logic matches V1, but it uses V2 tag styling and the
     * V2 page counter, a collapsible observer list instead of tab fragments, a practice badge only
     * for system lessons, and the lesson detail list in content_rv.
     */
    private void initV2DataView() {
        mCourseTitleTv.setText(mState.getCourseTitle());
        loadTagsItemV2(tag_discover_group_ffllay, mState.getTags());
        if (!mState.getResource().isEmpty()) {
            title_parent2.setVisibility(View.GONE);
            mBackIv.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarTransparen(this);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
            setAdapterV2();
        } else {
            title_parent2.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        }
        //课程详情
        lesson_detail_v1_llay.setVisibility(View.GONE);
        //老师观察
        if ((mState.getObserverList() == null) || (mState.getObserverList().isEmpty())) {
            obser_switch_llay.setVisibility(View.GONE);
        } else {
            obser_switch_llay.setVisibility(View.VISIBLE);
        }
        // Must run before the click listener below can fire. It stores the Boolean tag that the
        // listener unboxes; without it, getTag would return null and the cast would fail.
        switchCourseObserNode(DEFAULT_OBSER_STATUS);

        //观察节点
        obser_divider_v.setVisibility(View.VISIBLE);
        // Each tap reads the stored state and flips it. For example, a stored false calls
        // switchCourseObserNode(true), which expands the list and stores true.
        obser_switch_iv.setOnClickListener(view -> {
            boolean tag = (Boolean) obser_switch_iv.getTag(CURRENT_STATUS);
            switchCourseObserNode(!tag);
        });
        if (mState.showBottom() == View.VISIBLE) {
            class_time_v1_llay.setVisibility(View.GONE);
            class_time_v2_llay.setVisibility(View.VISIBLE);
            class_time_v2_tv.setText(mState.getDateTime());
            setChild(child_lists_v2_tv);
        } else {
            class_time_v1_llay.setVisibility(View.GONE);
            class_time_v2_llay.setVisibility(View.GONE);
        }

        observer_status_v1_llay.setVisibility(View.GONE);
        obser_status_v2_llay.setVisibility(View.VISIBLE);
        // Only lessons that CategoryDetail.isSystemLesson accepts, judged by the lesson source,
        // get a practice badge and a note request.
        if (CategoryDetail.isSystemLesson(mState.getLessonSource())) {
            int praticeStatus = mState.getPraticeStatus();
            GLogger.dSuper(TAG, "praticeStatus: " + praticeStatus);
            if (praticeStatus == 10) {
                pratice_status_llay.setVisibility(View.GONE);
            } else {
                if (praticeStatus == 20) {
                    setViewPraticing(pratice_status_content_v2_tv);

                } else if (praticeStatus == 30) {
                    setViewComplete(pratice_status_content_v2_tv);
                }
                // Unlike V1, the note request here also needs the plan object to be present.
                if (mState instanceof TeachPlanState && ((TeachPlanState) mState).getmTeacherPlan() != null) {
                    loadNoteRecordList(((TeachPlanState) mState).getmTeachPlanId()+"");
                }
            }
        } else {
            //非系统课程不显示
            pratice_status_llay.setVisibility(View.GONE);
        }

        //内容列表
        content_rv.setVisibility(View.VISIBLE);
        // The detail list is rebuilt with a fresh adapter each time initData succeeds.
        content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        CourseDetailCommonV2Adapter adapter = new CourseDetailCommonV2Adapter(this, mState.getLessonDetail(mContext));
        content_rv.setAdapter(adapter);

    }

    /**
     * 是否展示课程观察节点
     *
     * @param switch_status
     */
    private void switchCourseObserNode(boolean switch_status) {
        // true expands the observer list and hides the divider; false collapses the list and shows
        // the divider. Both branches store the new state as the view tag and rebuild the adapter
        // from the current observer list and version, so collapsing also refreshes the data.
        if (switch_status) {
            obser_divider_v.setVisibility(View.GONE);
        } else {
            obser_divider_v.setVisibility(View.VISIBLE);
        }
        if (switch_status) {
            obser_switch_iv.setTag(CURRENT_STATUS, switch_status);
            obser_switch_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_observer_open));
            observer_node_llay.setVisibility(View.VISIBLE);
            content_observer_node_lv.setVisibility(View.VISIBLE);
            ObserverAdapter adapter = new ObserverAdapter(mContext, mState.getVersion());
            content_observer_node_lv.setLayoutManager(new LinearLayoutManager(mContext));
            content_observer_node_lv.setAdapter(adapter);
            adapter.setData(mState.getObserverList());
        } else {
            obser_switch_iv.setTag(CURRENT_STATUS, switch_status);
            obser_switch_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_observer_close));
            observer_node_llay.setVisibility(View.GONE);
            content_observer_node_lv.setVisibility(View.GONE);
            ObserverAdapter adapter = new ObserverAdapter(mContext, mState.getVersion());
            content_observer_node_lv.setLayoutManager(new LinearLayoutManager(mContext));
            content_observer_node_lv.setAdapter(adapter);
            adapter.setData(mState.getObserverList());
        }
    }

    /**
     * 观察下载完成后重新加载数据
     *
     * @param o
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObserverDownloadOver o) {
        // Runs on the main thread and repeats the full load, which rebuilds the views of the
        // current layout and requests the notes again.
        if (o != null && mState != null) {
            initData();
        }
    }

    /**
     * 批注记录列表
     */
    private void loadNoteRecordList(String teachPlanId) {
        // Sends the access-token map and the plan id to the note list endpoint. The callback runs
        // later and reads mState at that time. The cast to TeachPlanState inside it holds because
        // every caller checks instanceof TeachPlanState first.
        NetworkUtils.getInstance().createApiService().getTeachPlanNoteList(HttpConfig.getAccessTokenMap(), teachPlanId).enqueue(new ResponeCallBack<List<NoteBean>>() {
            @Override
            public void onSuccess(BaseBean<List<NoteBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<NoteBean> listBeanList = resultBaseBean.getResult();
                // A null result leaves the note rows as they were, as does an answer that comes
                // before the plan (the version paths ask again). An empty list hides the
                // practice row in setNoteRecords.
                if (listBeanList != null && ((TeachPlanState) mState).getmTeacherPlan() != null) {
                    //展示批注记录
                    if (mState != null && mState.getVersion() == LESSONPLAN_V1 && mState.getPraticeStatus() != 10) {
                        // V1 fills its rows for any status except 10, while V2 below also needs a
                        // system lesson. These match the conditions under which each version path
                        // shows the badge.
                        setNoteRecordsV1(listBeanList);
                    } else if (mState != null && mState.getVersion() == LESSONPLAN_V2 && mState.getPraticeStatus() != 10
                            && CategoryDetail.isSystemLesson(mState.getLessonSource())) {
                        setNoteRecordsV2(listBeanList);
                    }
                }

            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // A dead refresh token sends the user through checkUserLoggedin. Otherwise the
                // whole screen reloads through initData, which issues this request again.
                if (refreshTokenIsDead) {
                    checkUserLoggedin();
                } else {
                    initData();
                }
            }
        });
    }

    /**
     * Fills the V2 note rows from the first three list entries, in list order. A non-empty list
     * shows the practice row and switches to the V2 status container; an empty list hides the
     * practice row and both status containers. Row 1's visibility is not set here, so it keeps the
     * value from the layout.
     */
    private void setNoteRecordsV2(List<NoteBean> listBeanList) {
        int size = listBeanList.size();
        if (size > 0) {
            pratice_status_llay.setVisibility(View.VISIBLE);
            observer_status_v1_llay.setVisibility(View.GONE);
            obser_status_v2_llay.setVisibility(View.VISIBLE);
            if (size == 0) {
                pratice_status_llay.setVisibility(View.GONE);
                obser_note_1_v2_rlay.setVisibility(View.GONE);
                obser_note_2_v2_rlay.setVisibility(View.GONE);
                obser_note_3_v2_rlay.setVisibility(View.GONE);
                more_note_v2_tv.setVisibility(View.GONE);
            } else if (size == 1) {
                //最近批注1条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_v2_rlay.setOnClickListener(new OpenRecord(bean));
                // update_time is multiplied by 1000L into the milliseconds that Date expects, so
                // it is treated as seconds. The long literal keeps the product in long; in int,
                // any value above 2,147,483 would overflow.
                first_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_v2_rlay.setVisibility(View.GONE);
                obser_note_3_v2_rlay.setVisibility(View.GONE);
                more_note_v2_tv.setVisibility(View.GONE);
            } else if (size == 2) {
                //最近批注2条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_v2_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_v2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_v2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_v2_rlay.setVisibility(View.GONE);
                more_note_v2_tv.setVisibility(View.GONE);
            } else if (size == 3) {
                //最近批注3条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_v2_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_v2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_v2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_v2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean2 = listBeanList.get(2);
                obser_note_3_v2_rlay.setOnClickListener(new OpenRecord(bean2));
                third_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean2.getUpdate_time() * 1000L)));
                more_note_v2_tv.setVisibility(View.GONE);
            } else {
                //最近批注多条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_v2_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_v2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_v2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_v2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean2 = listBeanList.get(2);
                obser_note_3_v2_rlay.setOnClickListener(new OpenRecord(bean2));
                third_note_v2_tv.setText(StringUtils.getDate10String(new Date(bean2.getUpdate_time() * 1000L)));
                // With four or more entries, the first three fill the rows and the "more" link
                // opens the full list for the plan. For example, five notes show entries 0 to 2
                // plus the link.
                more_note_v2_tv.setVisibility(View.VISIBLE);
                // The plan id is read from the state when the link is tapped, not when the
                // listener is set.
                more_note_v2_tv.setOnClickListener(v -> TeachPlanNoteRecordListActivity.open(mContext,mState.getTeachPlanID()+""));
            }
        } else {
            pratice_status_llay.setVisibility(View.GONE);
            observer_status_v1_llay.setVisibility(View.GONE);
            obser_status_v2_llay.setVisibility(View.GONE);
        }
    }

    /**
     * V1 counterpart of setNoteRecordsV2, using the V1 rows. It leaves the status containers alone
     * and, for an empty list, hides only the practice row.
     */
    private void setNoteRecordsV1(List<NoteBean> listBeanList) {
        int size = listBeanList.size();
        if (size > 0) {
            pratice_status_llay.setVisibility(View.VISIBLE);
            pratice_status_llay.setVisibility(View.VISIBLE);

            if (size == 0) {
                pratice_status_llay.setVisibility(View.GONE);
                obser_note_1_rlay.setVisibility(View.GONE);
                obser_note_2_rlay.setVisibility(View.GONE);
                obser_note_3_rlay.setVisibility(View.GONE);
                more_note_tv.setVisibility(View.GONE);
            } else if (size == 1) {
                //最近批注1条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_rlay.setOnClickListener(new OpenRecord(bean));
                // Seconds are converted to milliseconds here, as in the V2 rows.
                first_note_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_rlay.setVisibility(View.GONE);
                obser_note_3_rlay.setVisibility(View.GONE);
                more_note_tv.setVisibility(View.GONE);
            } else if (size == 2) {
                //最近批注2条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_rlay.setVisibility(View.GONE);
                more_note_tv.setVisibility(View.GONE);
            } else if (size == 3) {
                //最近批注3条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_rlay.setVisibility(View.VISIBLE);
                NoteBean bean2 = listBeanList.get(2);
                obser_note_3_rlay.setOnClickListener(new OpenRecord(bean2));
                third_note_tv.setText(StringUtils.getDate10String(new Date(bean2.getUpdate_time() * 1000L)));
                more_note_tv.setVisibility(View.GONE);
            } else {
                //最近批注多条
                NoteBean bean = listBeanList.get(0);
                obser_note_1_rlay.setOnClickListener(new OpenRecord(bean));
                first_note_tv.setText(StringUtils.getDate10String(new Date(bean.getUpdate_time() * 1000L)));
                obser_note_2_rlay.setVisibility(View.VISIBLE);
                NoteBean bean1 = listBeanList.get(1);
                obser_note_2_rlay.setOnClickListener(new OpenRecord(bean1));
                second_note_tv.setText(StringUtils.getDate10String(new Date(bean1.getUpdate_time() * 1000L)));
                obser_note_3_rlay.setVisibility(View.VISIBLE);
                NoteBean bean2 = listBeanList.get(2);
                obser_note_3_rlay.setOnClickListener(new OpenRecord(bean2));
                third_note_tv.setText(StringUtils.getDate10String(new Date(bean2.getUpdate_time() * 1000L)));
                more_note_tv.setVisibility(View.VISIBLE);
                more_note_tv.setOnClickListener(v -> TeachPlanNoteRecordListActivity.open(mContext,mState.getTeachPlanID()+""));
            }
        } else {
            pratice_status_llay.setVisibility(View.GONE);
        }
    }

    /**
     * Click listener bound to one note. Each refresh sets a new instance on the row, replacing the
     * earlier binding.
     */
    private class OpenRecord implements View.OnClickListener {
        private NoteBean noteBean;

        public OpenRecord(NoteBean noteBean) {
            this.noteBean = noteBean;
        }

        @Override
        public void onClick(View v) {
            openRecord(noteBean);
        }
    }

    /**
     * Opens the record screen for the tapped note.
     */
    private void openRecord(NoteBean bean) {
        RecordDetailActivity.openActivity(mContext, bean);
    }

    /**
     * Children are listed only when the bottom bar value is View.VISIBLE. A null list leaves the
     * text unchanged. A Chinese locale shows names; other locales show the English name, falling
     * back to the name when it is empty, joined with ",".
     */
    private void setChild(TextView child_lists_tv) {
        if (mState.showBottom() == View.VISIBLE) {
            List<ChildInfoBean> children = mState.getChildren();
            if (children != null) {
                List<String> list = new ArrayList<>();
                if (LanguageUtil.isZh(AppContext.getInstance())) {
                    //儿童列表展示名称
                    for (ChildInfoBean childInfoBean : children) {
                        list.add(childInfoBean.getName());
                    }
                } else {
                    //儿童列表展示名称
                    for (ChildInfoBean childInfoBean : children) {
                        if (!TextUtils.isEmpty(childInfoBean.getEnglish_name())) {
                            list.add(childInfoBean.getEnglish_name());
                        } else {
                            list.add(childInfoBean.getName());
                        }
                    }
                }
                // For example, in a non-Chinese locale, a child with English name X and a child
                // with an empty English name and name Y give the list [X, Y] before joining.
                child_lists_tv.setText(StringUtils.getCombReqStr(list, ","));
            }
        }
    }


    /**
     * Pager adapter over the prepared image fragments. Returning POSITION_NONE makes the ViewPager
     * treat every item as changed on notifyDataSetChanged and rebuild all pages.
     */
    class BigImageAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;
        List<CourseImageFragment> fragments;

        public BigImageAdapter(FragmentManager fm, List<CourseImageFragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // The pager supplies an index from 0 to getCount() - 1.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * Sets up the V1 image header. It sizes the pager, fills it with one fragment per resource,
     * keeps the counter in mPositionTv up to date and installs the scroll listener that fades the
     * header.
     */
    private void setAdapter() {
        // Posted to the pager's message queue, so the sizing runs after the current setup
        // finishes. For example, a window 1080 pixels wide gives mHeight = 9 × 1080 / 16 = 607
        // with integer division.
        mViewPager.post(() -> {
            int windowWidth = Utils.getWindowWidth(this);
            mHeight = (9 * windowWidth) / 16;
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = mHeight;
            GLogger.eSuper("w: " + windowWidth + " h: " + mHeight);
            mViewPager.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBackIv.getLayoutParams();
            // Places the back icon below the transparent status bar, 10dp further down.
            layoutParams1.topMargin = getStatusBarHeight() + (int) com.jalmeza.android.teacherpublic.utils.Utils.dp2px(getResources(), 10);
            mBackIv.setLayoutParams(layoutParams1);
        });
        List<CourseImageFragment> list = new ArrayList<>();
        for (int i = 0; i < mState.getResource().size(); i++) {
            // Each fragment receives its resource, the state and its index.
            list.add(CourseImageFragment.getInstance(mState.getResource().get(i), mState, i));
        }
        BigImageAdapter adapter = new BigImageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // V1 counts pages in mPositionTv and hides the V2 counter. onPageSelected adds 1 to the
        // 0-based index, so page 0 of 4 reads "1/4".
        mPositionTv.setText((1) + "/" + mState.getResource().size());
        position2_tv.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPositionTv.setVisibility(View.VISIBLE);
                mPositionTv.setText((i + 1) + "/" + mState.getResource().size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Fades the image header into the title bar as the content scrolls.
        mParent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            //用户改变状态栏颜色
            Rect scrollBounds = new Rect();
            mParent.getHitRect(scrollBounds);
            //背景变化
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_parent2.getLayoutParams();
            // The title bar's top margin is set to the status bar height on the first scroll
            // event, so the bar sits below the transparent status bar. A non-zero margin is left
            // as it is.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = getStatusBarHeight();
                title_parent2.setLayoutParams(layoutParams);
            }

            // While the marker is on screen, alpha = 1 − y / mHeight, clamped to 0..1. With
            // mHeight 607, y = 0 gives 1, y = 303 gives about 0.5 and y ≥ 607 gives 0. The title
            // bar takes 1 − alpha, and the status bar gets a fixed RGB colour with alpha (1 −
            // alpha) × 255, which is 127 at y = 303.
            if (line.getLocalVisibleRect(scrollBounds)) {
                float distance = mHeight;
                float alpha = 1 - (y * 1f / distance);
                if (alpha < 0) {
                    alpha = 0;
                } else {
                    if (alpha > 1) {
                        alpha = 1;
                    }
                }
                mBackIv.setAlpha(alpha);
                title_parent2.setVisibility(View.VISIBLE);
                title_parent2.setAlpha(1 - alpha);
                mBackIv.setVisibility(View.VISIBLE);
                GLogger.eSuper("可见");
                StatusBarUtils.setStatusBarColor(this, Color.argb((int) ((1 - alpha) * 255), 47, 205, 135));
            } else {
                // Once the marker has scrolled out of view, the header is fully replaced: the
                // title bar is opaque, the back icon is hidden and the status bar uses the theme
                // colour.
                title_parent2.setAlpha(1);
                title_parent2.setVisibility(View.VISIBLE);
                mBackIv.setVisibility(View.INVISIBLE);
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
                GLogger.eSuper(" 不可见");
            }
        });
    }

    @BindView(R.id.position2_tv)
    TextView position2_tv;

    /**
     * V2 form of setAdapter. The sizing and the scroll fade are the same, but the page counter
     * lives in position2_tv, and mPositionTv is hidden and kept hidden on every page change.
     */
    private void setAdapterV2() {
        mViewPager.post(() -> {
            int windowWidth = Utils.getWindowWidth(this);
            mHeight = (9 * windowWidth) / 16;
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = mHeight;
            GLogger.eSuper("w: " + windowWidth + " h: " + mHeight);
            mViewPager.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBackIv.getLayoutParams();
            layoutParams1.topMargin = getStatusBarHeight() + (int) com.jalmeza.android.teacherpublic.utils.Utils.dp2px(getResources(), 10);
            mBackIv.setLayoutParams(layoutParams1);
        });
        List<CourseImageFragment> list = new ArrayList<>();
        for (int i = 0; i < mState.getResource().size(); i++) {
            list.add(CourseImageFragment.getInstance(mState.getResource().get(i), mState, i));
        }
        BigImageAdapter adapter = new BigImageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mPositionTv.setVisibility(View.GONE);
        position2_tv.setText((1) + "/" + mState.getResource().size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPositionTv.setVisibility(View.GONE);
                position2_tv.setVisibility(View.VISIBLE);
                position2_tv.setText((i + 1) + "/" + mState.getResource().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mParent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            //用户改变状态栏颜色
            Rect scrollBounds = new Rect();
            mParent.getHitRect(scrollBounds);
            //背景变化
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_parent2.getLayoutParams();
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = getStatusBarHeight();
                title_parent2.setLayoutParams(layoutParams);
            }

            // Same fade calculation and example values as in setAdapter.
            if (line.getLocalVisibleRect(scrollBounds)) {
                float distance = mHeight;
                float alpha = 1 - (y * 1f / distance);
                if (alpha < 0) {
                    alpha = 0;
                } else {
                    if (alpha > 1) {
                        alpha = 1;
                    }
                }
                mBackIv.setAlpha(alpha);
                title_parent2.setVisibility(View.VISIBLE);
                title_parent2.setAlpha(1 - alpha);
                mBackIv.setVisibility(View.VISIBLE);
                GLogger.eSuper("可见");
                StatusBarUtils.setStatusBarColor(this, Color.argb((int) ((1 - alpha) * 255), 47, 205, 135));
            } else {
                title_parent2.setAlpha(1);
                title_parent2.setVisibility(View.VISIBLE);
                mBackIv.setVisibility(View.INVISIBLE);
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
                GLogger.eSuper(" 不可见");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top each time the screen resumes; the call is posted so it runs
        // after any pending layout.
        mParent.post(() -> mParent.scrollTo(0, 0));
    }


    /**
     * 添加tag TextView
     *
     * @param tags
     */
    private void loadTagsItem(FilterFlowLayout holder, List<String> tags) {
        // Clears old tags first so that a repeated initData does not duplicate them; a null or
        // empty list hides the layout instead. Each tag is a TextView inflated from the V1 item
        // layout.
        holder.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (String tag :
                    tags) {
                TextView tagItem = (TextView) getLayoutInflater().inflate(R.layout.common_discover_content_item_llay, null);
                tagItem.setText(tag);
                holder.addView(tagItem);

            }
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * Same as loadTagsItem, but inflates the V2 tag item layout.
     */
    private void loadTagsItemV2(FilterFlowLayout holder, List<String> tags) {
        holder.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (String tag :
                    tags) {
                TextView tagItem = (TextView) getLayoutInflater().inflate(R.layout.common_discover2_content_item_llay, null);
                tagItem.setText(tag);
                holder.addView(tagItem);

            }
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks from the seven listed ids here. Views not listed, such as
     * child_lists_v2_tv, get no handler from this method.
     */
    @OnClick({R.id.back_arrow_iv2, R.id.back_iv, R.id.create_record_tv, R.id.lesson_detail_tv, R.id.observer_tv, R.id.show_training_parent, R.id.child_lists_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.child_lists_tv:
                // Opens the children screen with the list from ChildInfoBean.getSortAgeRangeList
                // and the child title string.
                PeopleActivity.openActivity(mContext, ChildInfoBean.getSortAgeRangeList(mContext, mState.getChildren()), getResources().getString(R.string.common_str_child));
                break;
            case R.id.show_training_parent:
                // Requests the opposite of the current training flag: a current value of 1 sends
                // 0, and any other value sends 1.
                if (mState.isShowTraining() == 1) {
                    showTeachPlan(0);
                } else {
                    showTeachPlan(1);
                }
                break;
            case R.id.back_iv:
            case R.id.back_arrow_iv2:
                //返回
                finish();
                break;
            case R.id.create_record_tv:
                //创建批注
                mState.openActivity(this);
                break;
            case R.id.lesson_detail_tv:
                //课程详情
                setState(lesson_detail_tv, observer_tv, false);
                mParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_fl, mCourseDetailFragment).commitAllowingStateLoss();
                break;
            case R.id.observer_tv:
                //教学观察
                mParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                setState(observer_tv, lesson_detail_tv, true);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_fl, mObserverFragment).commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    //设置标题栏的效果
    private void setState(TextView tv1, TextView tv2, boolean isFirst) {
        //第一个加粗,20
        tv1.setTextColor(getResources().getColor(R.color.color_text_1));
        // tv1 is the selected tab, bold at 20sp; setTextSize(float) takes sp units.
        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv1.setTextSize(20);
        Drawable drawable = isFirst ? getResources().getDrawable(R.drawable.icon_course_detail_bottom) : getResources().getDrawable(R.drawable.icon_course_detail_bottom2);
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the bounds
        // are set to its minimum size first. isFirst chooses which underline image is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, null, drawable);

        // tv2 returns to the plain style at 16sp with no underline.
        tv2.setTextColor(getResources().getColor(R.color.color_969FA2));
        tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv2.setTextSize(16);
        tv2.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Sends the new training flag (0 or 1) together with the plan id. A loading dialog stays up
     * until one of the three callbacks dismisses it.
     */
    private void showTeachPlan(int isShow) {
        showLoadingDialog();
        CommonService.getInstance().showTeachPlan(isShow + "", mState.getTeachPlanID() + "", new CommonStatusListener<Boolean>() {
            @Override
            public void onSuccess(Boolean commonresp) {
                dismissLoadingDialog();
                // On success, the icon, the state's flag and a TeachPlanActionRefresh event for
                // other subscribers all change together. On error or failure, only a toast appears
                // and the flag stays as it was.
                if (1 == isShow) {
                    mShowIv.setImageResource(R.drawable.icon_course_detail_check);
                    ToastUtil.show(mContext, R.string.common_str_showed_success);
                } else {
                    mShowIv.setImageResource(R.drawable.icon_course_detail_check_normal);
                    ToastUtil.show(mContext, R.string.common_str_cancel_showed_success);

                }
                mState.setShowTraining(isShow);
                EventBus.getDefault().post(new TeachPlanActionRefresh(new Date()));
            }

            @Override
            public void onError(Exception e) {
                dismissLoadingDialog();
                if (1 == isShow) {
                    ToastUtil.show(mContext, R.string.common_str_showed_failure);
                } else {
                    ToastUtil.show(mContext, R.string.common_str_cancel_showed_failure);

                }
                e.printStackTrace();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoadingDialog();
                if (1 == isShow) {
                    ToastUtil.show(mContext, R.string.common_str_showed_failure);
                } else {
                    ToastUtil.show(mContext, R.string.common_str_cancel_showed_failure);

                }
            }
        });
    }

    /**
     * Hides the V1 page counter; INVISIBLE keeps its space in the layout, and showTitle below
     * makes it visible again.
     */
    public void setHideTitle() {
        mPositionTv.setVisibility(View.INVISIBLE);
    }

    public void showTitle() {
        mPositionTv.setVisibility(View.VISIBLE);
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension; a size of 0 falls back to 20dp.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = resources.getDimensionPixelSize(resourceId);
        if (result == 0) {
            result = (int) com.jalmeza.android.teacherpublic.utils.Utils.dp2px(getResources(), 20);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the early finish in onCreate, where registration never took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
