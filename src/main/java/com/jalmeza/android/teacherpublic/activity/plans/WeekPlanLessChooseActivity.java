/*
 * Shows a week plan as one page per day, with a row of date tabs above a ViewPager. onCreate reads
 * the week plan bean and the month plan id and title from the launching Intent. For each non-null
 * day entry it builds a WeekLessonListFragment and a date tab appended to teach_date_llay. Tab
 * clicks and page swipes both go through setTabsViewOnSelected, so the pressed tab follows the
 * current page. The PagerAdapter reads only the fragments list, which is filled before the adapter
 * is set, and the confirm button hands the week plan bean back to the caller with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanContentBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanDateItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.fragment.plans.WeekLessonListFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 周计划 选择界面
 */
public class WeekPlanLessChooseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.teach_date_llay)
    LinearLayout teach_date_llay;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private List<WeekPlanDateItemBean> weekPlanBodyItemBeanList=new ArrayList<>();
    /**
     * Read from AppContext at the start of onCreate; when it is null the screen closes before any
     * Intent extra is read.
     */
    private GardenItemBean currentGardenItem;

    /**
     * Starts the screen with no extras, so onCreate finds no week plan bean and builds only the
     * header, with no tabs or pages; both overloads use request code 153.
     */
    public static void openActivityForResult(Activity activity){
         activity.startActivityForResult(new Intent(activity,WeekPlanLessChooseActivity.class), 153);
    }

    /**
     * The keys here must match the ones onCreate reads back; the week plan bean travels as a
     * Serializable extra.
     */
    public static void openActivityForResult(Activity activity, WeekPlanInfoBean weekPlanInfoBean,String month_plan_id,String month_plan_title){
        Intent intent=new Intent(activity,WeekPlanLessChooseActivity.class);
        intent.putExtra("weekPlanBean",weekPlanInfoBean);
        intent.putExtra("month_plan_id",month_plan_id);
        intent.putExtra("month_plan_title",month_plan_title);
         activity.startActivityForResult(intent, 153);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取当前幼儿园
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // Without a current garden the screen shows a retry toast and closes; the return keeps the
        // Intent parsing and view setup from running.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        // Yields null when the screen was started through the no-argument overload, which the null
        // checks below rely on.
        weekPlanBean= (WeekPlanInfoBean) getIntent().getSerializableExtra("weekPlanBean");
        GLogger.eSuper("weekPlanBean: "+weekPlanBean);
        month_plan_id=getIntent().getStringExtra("month_plan_id");
        month_plan_title=getIntent().getStringExtra("month_plan_title");
        GLogger.eSuper("month_plan_id : "+month_plan_id+" month_plan_title: "+month_plan_title);

        initView();
        // A missing bean, missing content or empty week_content leaves the tab row and pager
        // empty, with no adapter set.
        WeekPlanContentBean weekPlanContentBean=weekPlanBean!=null?weekPlanBean.getContent():null;
        if(weekPlanContentBean!=null){
            week_content=weekPlanContentBean.getWeek_content();
            if(week_content!=null&&week_content.size()>0){
                for(final WeekPlanDateItemBean bean:week_content){
                    if(bean!=null){
                        // Each page gets the month plan id and title plus only that day's content.
                        WeekLessonListFragment fragment=new WeekLessonListFragment();
                        fragment.setContent(month_plan_id,month_plan_title,bean.getContent());
                        fragments.add(fragment);
                        //新tab在顶部list中的位置
                        final int index=teach_date_llay.getChildCount();
                        //生成日期tab
                        ViewGroup tab=generateTabView(bean);
                        // The tab's view id is set to the day's date value; clicks on the tab go
                        // to its own listener below, not to the activity's onClick switch.
                        tab.setId(bean.getDate());
                        // index is captured per iteration, so each tab selects the position it was
                        // added at; e.g. the third tab added has index 2 and calls
                        // setCurrentItem(2).
                        tab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //切换tab选中状态
                                setTabsViewOnSelected(index);
                                //更新viewpager
                                view_pager.setCurrentItem(index);

                            }
                        });

                        //将tab添加至顶部list
                        teach_date_llay.addView(tab,index);
                    }
                }
                //设置viewpager适配器
                view_pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                //设置viewpager滑动监听
                view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {}

                    // Swiping also goes through setTabsViewOnSelected, so the tab state follows
                    // both swipes and taps; a tap that changes the page leads here too and sets
                    // the same state a second time.
                    @Override
                    public void onPageSelected(int i) {
                        //改变tab样式
                        setTabsViewOnSelected(i);

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {}
                });
        }
            }
    }

    /**
     * 设置头部tab选中或者未选中状态
     */
    private void setTabsViewOnSelected(int position){
        //获取子布局数目
        int count=teach_date_llay.getChildCount();
        // Exactly one child is marked: with three tabs and position 1, child 1 is pressed and
        // children 0 and 2 are released.
        for(int i=0;i<count;i++){
            ViewGroup child= (ViewGroup) teach_date_llay.getChildAt(i);
            if(i==position){
                setTabViewOnCheck(child,true);
            }else{
                setTabViewOnCheck(child, false);
            }
        }
    }

    /**
     * 设置tabview按下状态
     */
    private void setTabViewOnCheck(ViewGroup tabView, boolean selected){
        // The pressed state is set on the tab's inner views rather than on the tab itself, so
        // their own state drawables show the selection.
        int childCount=tabView.getChildCount();
        for(int i=0;i<childCount;i++){
            View child=tabView.getChildAt(i);
            child.setPressed(selected);
        }
    }

    /**
     * 生成头部tabView的布局
     */
    private ViewGroup generateTabView(WeekPlanDateItemBean dateItemBean){
        // Inflating with a null parent drops the root's layout_ attributes, so addView later gives
        // the tab the LinearLayout's default layout params.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.common_week_plan_date_tab, null);
        TextView week_tv= (TextView) view.findViewById(R.id.week_tv);
        TextView week_date_tv= (TextView) view.findViewById(R.id.week_date_tv);
        // A date of 0 leaves both labels with whatever text the layout defines.
        if(dateItemBean.getDate()!=0){
            // The value is multiplied by 1000 to turn seconds into milliseconds, and it is cast to
            // long first because in int any value above 2,147,483 would overflow.
            week_tv.setText(DateUtils.getWeek(new Date(((long)dateItemBean.getDate())*1000)));
            week_date_tv.setText(DateUtils.getMonthDay(new Date(((long)dateItemBean.getDate())*1000)));
        }
        return view;
    }

    /**
     * Both header buttons use the activity as their click listener, so onClick tells them apart by
     * view id.
     */
    private void initView() {
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_current_week_teach_work);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
    }

    /**
     * Set once in onCreate from the Intent; onClick returns this same bean as the result.
     */
    private WeekPlanInfoBean weekPlanBean;
    private String month_plan_id;
    private String month_plan_title;
    /**
     * Kept from the week plan content; each non-null entry in it yields one fragment and one tab.
     */
    private List<WeekPlanDateItemBean> week_content;
    /**
     * Holds the pages in the order they were created; PagerAdapter reads this list directly.
     */
    private List<WeekLessonListFragment> fragments=new ArrayList<>();
    @Override
    public void initData(){

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_week_plan_lesson_info;
    }

    @Override
    public void onClick(View view) {
        // The back button closes without a result; the confirm button returns the week plan bean
        // under the same "weekPlanBean" key used to start the screen.
        switch (view.getId()){
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.iv_head_right_one:
                Intent intent=new Intent();
                intent.putExtra("weekPlanBean",weekPlanBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * getCount and getItem read the outer fragments list, so page i is the fragment built for the
     * i-th non-null day entry.
     */
    class PagerAdapter extends FragmentPagerAdapter{

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }



}
