/*
 * Shows one teaching plan fetched from the server by its id. onCreate stores today's date and the
 * intent extras, initView wires the two list adapters, and initData starts the detail request; its
 * callback fills mTeacherPlan, imgList and mChildren before initVal populates the views. A plan
 * with process photos gets a photo pager under a title bar that fades in on scroll, and a plan
 * without them gets a fixed title bar. The edit dialog can move the plan one day later, pick a new
 * date or delete it, each through a network call; a successful date change re-fetches the plan and
 * a successful delete closes the screen. Leaving the screen posts a TeachPlanActionRefresh with
 * the plan's date on EventBus.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.BigImageActivity;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.adapter.LessonAdapter;
import com.jalmeza.android.teacherpublic.adapter.category.CategoryObserverAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.teacherplan.TeacherPlan;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ReachMongTaiEvent;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.EditConfirmDialog;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonIsOrNoCheckDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the single onClick below handles the record button and
 * the show toggle whenever initVal registers this activity as their listener.
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tags_llay)
    FilterFlowLayout tags_llay;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_show)
    ImageView iv_show;
    @BindView(R.id.ll_is_show)
    LinearLayout ll_is_show;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.lv_category_observer)
    NewListView lv_category_observer;
    @BindView(R.id.rl_detail_observer)
    RelativeLayout rl_detail_observer;
    @BindView(R.id.right_arrow_iv)
    ImageView right_arrow_iv;
    /**
     * Plan id read from the intent; it is sent with every request here and is passed to
     * Integer.parseInt in onClick, so it must be a numeric string.
     */
    private String teach_plan_id;
    private String mLessonId;
    private int mPlanType;
    private String mdata;
    private ApiService mService;
    /**
     * Stays null until the first detail response arrives; both click handlers return early while
     * it is null.
     */
    private TeacherPlan mTeacherPlan;
    private CategoryObserverAdapter observerAdapter;
    private LessonAdapter mLessonAdapter;
    /**
     * Replaced in getTeachPlanDetail by the server's photo list, which may be null; initVal checks
     * for that before building the pager.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Taken from the detail response, not from the intent; initVal calls size() on it without a
     * null check, so the response must include a children list.
     */
    private List<ChildInfoBean> mChildren;
    /**
     * True only when the screen is started through openActivityCollective; it decides which record
     * screen the record button opens.
     */
    private boolean isCollective;
    private String persons;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_text)
    RelativeLayout rl_text;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.rv_text1)
    RecyclerView rv_text1;
    @BindView(R.id.rl_text1)
    RelativeLayout rl_text1;
    @BindView(R.id.iv_left1)
    ImageView iv_left1;
    @BindView(R.id.tv_title11)
    TextView tv_title11;
    @BindView(R.id.tv_title12)
    TextView tv_title12;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    CalendarChooseDialog choosedDialog;
    /**
     * Today's year, month and day as of onCreate; the month is 1-based because it comes from the
     * "M" pattern rather than Calendar.MONTH.
     */
    private int year_c;
    private int month_c;
    private int day_c;
    /**
     * The plan's own year, month and day, set from execute_time in initVal and overwritten by a
     * calendar choice; getChoosedDatetxt1 formats them.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Plan date sent with every TeachPlanActionRefresh event so the receiving screen can reload
     * that day.
     */
    private Date teachPlanDate;


    /**
     * No shared head bar, because this layout draws its own title bars (rl_text over the photos,
     * rl_text1 otherwise).
     */
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied before super.onCreate, which inflates the content view.
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.color_f8f8f8));
        super.onCreate(savedInstanceState);
        date = new Date();
        // The pattern has no zero padding, so month 3 day 7 formats as "...-3-7"; splitting on "-"
        // then gives three ints with a 1-based month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String StringDate = sdf.format(date);
        year_c = Integer.parseInt(StringDate.split("-")[0]);
        month_c = Integer.parseInt(StringDate.split("-")[1]);
        day_c = Integer.parseInt(StringDate.split("-")[2]);

        mService = NetworkUtils.getInstance().createApiService();
        teach_plan_id = getIntent().getStringExtra("teach_plan_id");
        mLessonId = getIntent().getStringExtra("lessonId");
        mPlanType = getIntent().getIntExtra("planType",0);
        mdata = getIntent().getStringExtra("mdata");
        isCollective = getIntent().getBooleanExtra("isCollective", false);
        // initView must run before initData so that both adapters exist when the response calls
        // setData on them.
        initView();
        initData();


    }

    /**
     * Starts the screen with only the plan id; isCollective stays false, so the record button
     * opens the individual record screen.
     */
    public static void openActivity(Context context, String teach_plan_id) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("teach_plan_id", teach_plan_id);
        context.startActivity(intent);
    }
    /**
     * Same as openActivity but sets isCollective, so the record button opens the group-activity
     * record screen with no children.
     */
    public static void openActivityCollective(Context context, String teach_plan_id) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("teach_plan_id", teach_plan_id);
        intent.putExtra("isCollective", true);
        context.startActivity(intent);
    }
    /**
     * Extra keys here have to match those read in onCreate ("teach_plan_id", "mdata", "lessonId",
     * "planType"); children must be Serializable for putExtra.
     */
    public static void openActivity(Context context, String teach_plan_id, List<ChildInfoBean> children, String mdata,
                                    String lessonId, int planType) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("teach_plan_id", teach_plan_id);
        intent.putExtra("children", (Serializable) children);
        intent.putExtra("mdata",mdata);
        intent.putExtra("lessonId",lessonId);
        intent.putExtra("planType",planType);
        context.startActivity(intent);

    }

    private void initView() {
        observerAdapter = new CategoryObserverAdapter(this);
        lv_category_observer.setAdapter(observerAdapter);
        ll_is_show.setOnClickListener(this);
        // The show toggle is hidden when the current class's isMongTaiSorri flag is false; it
        // remains hidden after initVal, which changes only its listener and colours.
        if(!AppContext.getInstance().getCurrentClassInfo().isMongTaiSorri()){
            ll_is_show.setVisibility(LinearLayout.GONE);
        }

        // Vertical scrolling of the lesson list is turned off so the surrounding NestedScrollView
        // scrolls the whole page.
        rv_text1.setLayoutManager(new LinearLayoutManager(this) {
            // 禁止列表自身垂直滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Together with the layout manager above, this lets the list lay out all its rows inside
        // the scroll view instead of scrolling them itself.
        rv_text1.setNestedScrollingEnabled(false);
        rv_text1.setHasFixedSize(true);
        rv_text1.setFocusable(false);
        mLessonAdapter = new LessonAdapter(this);

        rv_text1.setAdapter(mLessonAdapter);
    }


    @Override
    public void initData() {
        // Also called after a successful date change, so the plan is re-fetched and every view is
        // rebuilt from the new data.
        getTeachPlanDetail(teach_plan_id);
    }
    private void initVal() {
        // execute_time is in seconds; multiplying by 1000L keeps the arithmetic in long, since a
        // value like 1,700,000,000 times 1000 would overflow int.
        teachPlanDate = new Date(mTeacherPlan.getExecute_time() * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String StringDate = sdf.format(teachPlanDate);
        toYear = Integer.parseInt(StringDate.split("-")[0]);
        toMonth = Integer.parseInt(StringDate.split("-")[1]);
        toDay = Integer.parseInt(StringDate.split("-")[2]);

        // The date text comes from toYear/toMonth/toDay just parsed above, so these must be set
        // before getChoosedDatetxt1 is called.
        tv_time.setText(getChoosedDatetxt1() + " " + mTeacherPlan.getStart_time() + "-" + mTeacherPlan.getEnd_time());
        title_tv.setText(mTeacherPlan.getLesson_plan_info().getTitle());

        String realia = mTeacherPlan.getLesson_plan_info().getRealia();
        String target = mTeacherPlan.getLesson_plan_info().getTarget();
        String process = mTeacherPlan.getLesson_plan_info().getProcess();
        String keyword = mTeacherPlan.getLesson_plan_info().getKeyword();
        String error_control = mTeacherPlan.getLesson_plan_info().getError_control();
        String extend = mTeacherPlan.getLesson_plan_info().getExtend();

        // Each of the six plan sections becomes a labelled row only when its text is non-empty, in
        // this fixed order; equals is called on each value, so none of them may be null.
        List<DetailsTagBean> mDatas = new ArrayList<>();
        if (!realia.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("教具构成");
            tagBean.setContent(realia);
            mDatas.add(tagBean);
        }
        if (!target.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("教学目的");
            tagBean.setContent(target);
            mDatas.add(tagBean);
        }
        if (!process.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("教学过程");
            tagBean.setContent(process);
            mDatas.add(tagBean);
        }
        if (!keyword.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("教案关键词");
            tagBean.setContent(keyword);
            mDatas.add(tagBean);
        }
        if (!error_control.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("错误控制");
            tagBean.setContent(error_control);
            mDatas.add(tagBean);
        }
        if (!extend.equals("")) {
            DetailsTagBean tagBean = new DetailsTagBean();
            tagBean.setName("变化和延伸");
            tagBean.setContent(extend);
            mDatas.add(tagBean);
        }

        mLessonAdapter.setData(mDatas);

        // Observation list must be non-null; an empty list hides the observation block instead of
        // showing an empty list.
        if (mTeacherPlan.getLesson_plan_info().getObservation().size() > 0) {
            observerAdapter.setData(mTeacherPlan.getLesson_plan_info().getObservation());
            rl_detail_observer.setVisibility(View.VISIBLE);
        } else {
            rl_detail_observer.setVisibility(View.GONE);
        }

        // Concatenating with "" turns is_show into a string whatever its numeric type, so 1
        // selects the shown styling; showTeachPlan uses the same two colour sets.
        if ("1".equals(mTeacherPlan.getIs_show() + "")) {
            ll_is_show.setBackgroundColor(Color.parseColor("#E8F2F7"));
            iv_show.setVisibility(View.VISIBLE);
            tv_show.setText(R.string.common_str_show);
            tv_show.setTextColor(Color.parseColor("#F6A93B"));
        } else {
            ll_is_show.setBackgroundColor(Color.parseColor("#F6A93B"));
            tv_show.setText(R.string.common_str_play_show);
            tv_show.setTextColor(Color.parseColor("#E8F2F7"));
            iv_show.setVisibility(View.GONE);
        }

        // Tags come from the same lesson_plan_info object as the text sections.
        loadTagsItem(tags_llay, mTeacherPlan.getLesson_plan_info());

        // The photo branch is taken only for a non-null, non-empty list; otherwise the else branch
        // shows the fixed title bar and hides the pager.
        if (imgList != null && imgList.size() > 0) {
            // Counter starts at the first page, e.g. "1/4" for four photos; onPageSelected updates
            // it as the user swipes.
            tv_num.setText("1/" + imgList.size());
            tv_num.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            initViewPager();
            rl_text.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.VISIBLE);
            rl_text1.setVisibility(View.GONE);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fade range is the title bar height minus 2dp: with a 100px bar and 2dp =
                    // 6px, the range is 94px, so y = 47 gives alpha 0.5 and y of 95 or more gives
                    // full opacity.
                    int y = scrollView.getScrollY();

                    if (y <= 0) {
                        //未滑动时标题栏完全透明
                        rl_text.setAlpha(0);
                    } else if (y > 0 && y <= rl_text.getHeight() - DensityUtils.dp2px(CourseDetailsActivity.this,2)) {
                        //滑动距离小于标题栏高度时，透明度随滑动距离渐变
                        float alpha = (float) y / (float) (rl_text.getHeight() - DensityUtils.dp2px(CourseDetailsActivity.this,2));
                        rl_text.setAlpha(alpha);
                    } else {
                        //超过标题栏高度后完全不透明
                        rl_text.setAlpha(1);
                    }

                }
            });
            tv_title11.setText(mTeacherPlan.getLesson_plan_info().getTitle() + "");
            tv_title12.setText(getChoosedDatetxt1() + " " + mTeacherPlan.getStart_time() + "-" + mTeacherPlan.getEnd_time());

            // Starts fully transparent so the title bar does not cover the first photo until the
            // page is scrolled.
            rl_text.setAlpha(0);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back button posts the plan date for a refresh before closing, so the
                    // previous screen reloads that day.
                    EventBus.getDefault().post(new TeachPlanActionRefresh(teachPlanDate));
                    finish();
                }
            });
        } else {
            // Without photos, the fixed title bar rl_text1 replaces the fading one and repeats the
            // same title and time text.
            rl_text.setVisibility(View.GONE);
            rl_text1.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            tv_title1.setText(mTeacherPlan.getLesson_plan_info().getTitle() + "");
            tv_title2.setText(getChoosedDatetxt1() + " " + mTeacherPlan.getStart_time() + "-" + mTeacherPlan.getEnd_time());

            iv_left1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TeachPlanActionRefresh(teachPlanDate));
                    finish();
                }
            });
            viewpager.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }


        // Each child becomes "nickname-name", or just the name when the nickname is empty, joined
        // by "/": a child "A" with nickname "a" and a child "B" without one give "a-A/B".
        StringBuilder mBuilder = new StringBuilder();
        int length = mChildren.size();
        for (int i = 0; i < length; i++) {
            if(!TextUtils.isEmpty(mChildren.get(i).getNickname())){
                mBuilder.append(mChildren.get(i).getNickname());
                mBuilder.append("-");
            }
            mBuilder.append(mChildren.get(i).getName());
            if (i < length - 1) {
                mBuilder.append("/");
            }
        }
        // An empty children list produces an empty string, which is replaced by the fixed
        // class-wide label.
        if(mBuilder.toString().equals("")){
            persons="全班幼儿";
        }else {
            persons=mBuilder.toString();
        }
        tv_people.setText(persons+"");

        //可编辑时才显示底部操作栏并响应点击
        if(mTeacherPlan.getIs_editor().equals("1")){
            tv_record.setOnClickListener(this);
            ll_is_show.setOnClickListener(this);
            ll_bottom.setVisibility(View.VISIBLE);
        }else {
            tv_record.setOnClickListener(null);
            ll_is_show.setOnClickListener(null);
            ll_bottom.setVisibility(View.GONE);
        }
    }
    /**
     * Builds "year.month.day" from toYear/toMonth/toDay without zero padding, e.g. month 3 day 7
     * gives "Y.3.7"; the comparisons with today's date do not change the returned string.
     */
    public String getChoosedDatetxt1() {

        String datetime = toYear + "." + toMonth + "." + toDay;

        if (year_c == toYear) {

            if (month_c == toMonth) {

            }
        }

        return datetime;
    }
    /**
     * Sends the show flag for this plan; on success it re-fetches the plan and restyles the toggle
     * at once without waiting for the reply, while errors and failures leave the view as it was.
     */
    private void showTeachPlan(final String isShow) {

        CommonService.getInstance().showTeachPlan(isShow, teach_plan_id
                , new CommonStatusListener<Boolean>() {
            @Override
            public void onSuccess(Boolean commonresp) {
                getTeachPlanDetail(teach_plan_id);
                if ("1".equals(isShow)) {
                    ll_is_show.setBackgroundColor(Color.parseColor("#E8F2F7"));
                    iv_show.setVisibility(View.VISIBLE);
                    tv_show.setText(R.string.common_str_show);
                    tv_show.setTextColor(Color.parseColor("#F6A93B"));
                } else {
                    ll_is_show.setBackgroundColor(Color.parseColor("#F6A93B"));
                    tv_show.setText(R.string.common_str_play_show);
                    tv_show.setTextColor(Color.parseColor("#E8F2F7"));
                    iv_show.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

    }

    private void getTeachPlanDetail(String teach_plan_id) {
        // Request body holds only the plan id; the access token travels in a separate map from
        // HttpConfig.
        Map<String, String> data = new HashMap<>();
        data.put("teach_plan_id", "" + teach_plan_id);
        GLogger.eSuper("data", data.toString());
        mService.getTeachPlanDetail(HttpConfig.getAccessTokenMap(), data).enqueue(new ResponeCallBack<TeacherPlan>() {
            @Override
            public void onSuccess(BaseBean<TeacherPlan> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mTeacherPlan = resultBaseBean.getResult();
                // The cast requires the returned list to be an ArrayList; any other List type
                // throws ClassCastException here.
                imgList = (ArrayList<String>) mTeacherPlan.getLesson_plan_info().getProcess_photo_list();
                mChildren = mTeacherPlan.getChildren();
                // initVal runs only after all three fields are assigned, since it reads imgList
                // and mChildren.
                initVal();
            }
        });
    }

    /**
     * Time of onCreate, used there only to derive year_c, month_c and day_c.
     */
    Date date;


    /**
     * Clears old tag views first so a re-fetch after a date change does not duplicate them, then
     * inflates one TextView per tag; the inflated layout's root must be a TextView or the cast
     * fails.
     */
    private void loadTagsItem(FilterFlowLayout holder, CategoryDetail item) {
        holder.removeAllViews();
        List<String> tags = item.getTags();
        if (tags != null && tags.size() > 0) {
            holder.setVisibility(View.VISIBLE);
            for (String o : tags) {
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.common_discover_content_item_llay, null);
                view.setText(o);
                holder.addView(view);
            }
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is attached on every call, so a re-fetch rebuilds the pager from the current
     * imgList.
     */
    private void initViewPager() {

        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                final ImageView imageView = new ImageView(CourseDetailsActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Loading with the application context means the request is not tied to this
                // activity's lifecycle; the image view gets the drawable when it is ready.
                Glide.with(getApplicationContext()).load(imgList.get(position)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {
                            imageView.setImageDrawable(resource);
                        } else {
                            // A null resource leaves the page blank and shows a toast instead.
                            Toast.makeText(CourseDetailsActivity.this, "图片为空", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Tapping a photo opens the full-size viewer at the same position with the whole
                // list, so the user can swipe through all photos there.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageActivity.openActivity(mContext,imgList,position);
                    }
                });
                // The page view itself is the key object returned, which is why isViewFromObject
                // below compares by identity.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GLogger.dSuper("onPageSelected", "pos: " + position);
                // position is 0-based, so the second page shows "2/n".
                tv_num.setText((position + 1) + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    @OnClick(R.id.tv_record)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                // Taps before the first detail response arrives are ignored.
                if (mTeacherPlan == null) {
                    break;
                }
                // Individual plans pass the children, as TYPE_NEW. Collective plans pass an empty
                // child list, as TYPE_GROUP_ACTIVITY. teach_plan_id must be numeric, or parseInt
                // throws.
                if (!isCollective) {
                    ObserverRecordActivity.openActivityForResult(this, ObserverRecordActivity.TYPE_NEW, mChildren,mTeacherPlan.getLesson_plan_id(),
                            mTeacherPlan.getLesson_source(),Integer.parseInt(teach_plan_id));
                } else {
                    ArrayList<ChildInfoBean> childInfoBeans = new ArrayList<>();
                    CreateRecordActivity.openActivity(mContext, childInfoBeans,mTeacherPlan.getLesson_plan_id(),
                            mTeacherPlan.getLesson_source(), CreateRecordActivity.TYPE_GROUP_ACTIVITY,Integer.parseInt(teach_plan_id),mTeacherPlan.getType());
                }
                break;
            case R.id.ll_is_show:
                if (mTeacherPlan == null) {
                    break;
                }
                // Acts only while the plan is not yet shown; a plan already shown ignores the tap.
                if (mTeacherPlan.getIs_show() == 0) {
                    // The confirmation dialog appears until the user ticks its check box; the
                    // saved flag then skips it and the plan is shown at once, while cancelling
                    // leaves the plan unchanged.
                    if(!SPTools.getSP_IS_SHOW()){
                        CommonIsOrNoCheckDialog commonIsOrNoCheckDialog = new CommonIsOrNoCheckDialog(this,
                                R.string.common_str_hint_title, R.string.common_str_hint_title1);
                        commonIsOrNoCheckDialog.setOnTipMiss(new CommonIsOrNoCheckDialog.OnTipMiss() {
                            @Override
                            public void onTidDismiss(boolean isChecked) {
                                SPTools.saveSP_IS_SHOW(isChecked);
                                showTeachPlan("1");
                            }

                            @Override
                            public void onCancelDismiss() {

                            }
                        });
                        commonIsOrNoCheckDialog.show();
                    }else{
                        showTeachPlan("1");
                    }
                }
                break;
            case R.id.iv_head_right_one:

                // Edit menu with three actions; unlike the cases above, this one does not check
                // mTeacherPlan for null.
                EditConfirmDialog mDialog = new EditConfirmDialog(this);
                mDialog.setListener(new EditConfirmDialog.IEditDialogListener() {
                    @Override
                    public void onAfterDayClick() {
                        // "Next day" takes the plan's current execute_time, adds one calendar day
                        // and sends the result as the new time.
                        editDelayTeachPlan(dayAddOne(new Date(mTeacherPlan.getExecute_time() * 1000L)), teach_plan_id);
                    }

                    @Override
                    public void onEditDayClick() {
                        showCalendarDialog();
                    }

                    @Override
                    public void onDelDayClick() {
                        delPlan();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                mDialog.show();
                break;

        }
    }

    /**
     * Opening is skipped while a dialog is already showing; the calendar starts on today's date
     * (year_c etc.), not on the plan's date.
     */
    public void showCalendarDialog() {
        if (choosedDialog != null && choosedDialog.isShowing()) {
            return;
        }

        Date selectedDate = DateUtils.getDate(year_c, month_c, day_c);

        choosedDialog = new CalendarChooseDialog(mContext, selectedDate);
        choosedDialog.setSelectType(2);
        choosedDialog.setOnDateSelectedBack(new CalendarChooseDialog.onDateSelectedBack() {

            @Override
            public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                GLogger.dSuper("showChooseCalendarDialog",
                        "  year_c-->" + year + " month_c-->" + monthOfYear + " day_c-->" + dayOfMonth);
                // The chosen date is stored before the request, and the re-fetch after a
                // successful change sets these fields again from the server's execute_time.
                toYear = year;
                toMonth = monthOfYear;
                toDay = dayOfMonth;
                Date newDate = DateUtils.getDate(year, monthOfYear, dayOfMonth);
                editDelayTeachPlan(newDate.getTime(), teach_plan_id);
            }
        });
        choosedDialog.show();
    }
    /**
     * The screen closes only when the server returns result 1; any other result keeps the plan
     * displayed. The refresh event carries the deleted plan's date.
     */
    private void delPlan() {
        Map<String, String> accessTokenMap = HttpConfig.getAccessTokenMap();
        ApiService aService = NetworkUtils.getInstance().createApiService();
        aService.deleteTeachPlan(accessTokenMap, teach_plan_id).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null && resultBaseBean.getResult() == 1) {
                    EventBus.getDefault().post(new TeachPlanActionRefresh(teachPlanDate));
                    finish();
                }
            }
        });
    }
    /**
     * Converts the new time from milliseconds to whole seconds, e.g. 1,700,000,000,123 ms becomes
     * 1,700,000,000; the int cast holds while the seconds stay below 2,147,483,647.
     */
    private void editDelayTeachPlan(long delayTime, String teach_plan_id) {

        Map<String, String> accessTokenMap = HttpConfig.getAccessTokenMap();

        Map<String, String> data = HttpConfig.getEmptyToken();

        data.put("execute_time", (int) (delayTime / 1000) + "");
        // An empty plan id is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(teach_plan_id)) {
            data.put("teach_plan_id", teach_plan_id);
        }


        // The loading dialog is dismissed in onAfter, which runs after the response whatever its
        // outcome.
        showLoadingDialog();
        ApiService aService = NetworkUtils.getInstance().createApiService();
        aService.changeTeachPlan(accessTokenMap, data).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // On result 1 other screens are notified and the plan is re-fetched so the time
                // text shows the new date; any other result changes nothing on screen.
                if (resultBaseBean.getResult() != null && resultBaseBean.getResult() == 1) {
                    EventBus.getDefault().post(new ReachMongTaiEvent("reach"));
                    initData();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Adding Calendar.DATE rolls over month and year ends, so the last day of a month moves to the
     * first of the next; the result is in milliseconds.
     */
    private Long dayAddOne(Date date1) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date1);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime().getTime();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_details;
    }


}
