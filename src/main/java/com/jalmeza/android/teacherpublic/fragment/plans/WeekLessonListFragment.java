/*
 * Shows the categories of a month plan theme in a list and lets the user add lessons to one
 * category from three choosers. setContent stores the plan id, title and categories, and initData
 * builds the adapter from them, so either can run first. Each add callback records the tapped
 * category and its sub-adapter before starting a chooser, and onActivityResult later reads those
 * two fields to decide where returned lessons go. Returned lessons whose title matches one already
 * in that category are dropped with a toast, and the rest are appended to the sub-adapter.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.plans.WeekPlanMonthLessonChooseActivity;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeSelfDefineActivity;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanLessonChooseSubAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanMonthLessonDateChooseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周计划  月计划主题内容
 * */
public class WeekLessonListFragment extends BaseFragment implements View.OnClickListener{

    private WeekPlanMonthLessonDateChooseAdapter lessonAdapter;
    @BindView(R.id.course_list_rv)  RecyclerView course_list_rv ;
    /**
     * Set only through setContent; initData hands the id to the adapter, and the theme-course
     * callback passes both id and title to its chooser.
     */
    private String monthPlanId, monthPlanTitle;
    /**
     * Null until setContent runs; initData passes it to the adapter as is.
     */
    private  List<ThemeDetailCategoryBean> content;

    //记录用户的操作  主要作用于onActivityResult接收回调数据的可用性
    private ThemeDetailCategoryBean currCategoryInfo; //主题分类
    /**
     * Sub-adapter of the category row last tapped. Every result branch appends to it, and nothing
     * here clears it, so a later result still goes to the same row.
     */
    private MonthPlanLessonChooseSubAdapter currSubAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week_plan_lesson_info;
    }


    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        GLogger.dSuper("setUserVisibleHint","userVisibleHint: "+isVisibleToUser);
    }

    private void initView() {
    }


    @Override
    public void initData(){
        // Returns early when the fragment has no host, since the adapter and list set up below
        // need one.
        if(getActivity() == null || !isAdded()){
            return;
        }

         // A fresh adapter is built on every call and replaces any earlier one on the list.
         lessonAdapter =new WeekPlanMonthLessonDateChooseAdapter(mContext);
        course_list_rv.setAdapter(lessonAdapter);
        lessonAdapter.setData(content);
        lessonAdapter.setMonth_plan_id(monthPlanId);
        lessonAdapter.setIOnClickListener(new WeekPlanMonthLessonDateChooseAdapter.IOnClickListener() {
            @Override
            public void onAddThemeSelfClick(MonthPlanLessonChooseSubAdapter subAdapter, ThemeDetailCategoryBean infoBean) {
                // Saved before launching so onActivityResult can find the target category; all
                // three callbacks do the same.
                currCategoryInfo = infoBean;
                currSubAdapter = subAdapter;

                GLogger.dSuper("onAddThemeSelfClick","subAdapter: "+"infoBean: "+infoBean);

                ThemeSelfDefineActivity.openActivityForResult(getActivity(),infoBean);
            }

            @Override
            public void onAddThemeCourseClick(MonthPlanLessonChooseSubAdapter subAdapter, ThemeDetailCategoryBean infoBean) {
                currCategoryInfo = infoBean;
                currSubAdapter = subAdapter;

                GLogger.dSuper("onAddThemeCourseClick","subAdapter: "+"infoBean: "+infoBean);

                // Unlike the other two callbacks, this chooser gets the month plan id and title,
                // not the tapped category.
                WeekPlanMonthLessonChooseActivity.openActivityForResult(getActivity(),monthPlanId,monthPlanTitle);
            }

            @Override
            public void onAddThemeDefaultClick(MonthPlanLessonChooseSubAdapter subAdapter, ThemeDetailCategoryBean infoBean) {
                GLogger.dSuper("onAddThemeDefaultClick","subAdapter: "+"infoBean: "+infoBean);

                currCategoryInfo = infoBean;
                currSubAdapter = subAdapter;

                SelectCourseNewActivity.openActivityForResult(getActivity(),true);
            }
        });
    }

    /**
     * Returns the stored list itself, which is null before setContent.
     */
    public List<ThemeDetailCategoryBean> getContent() {
        return content;
    }

    /**
     * Always stores the values. The adapter is updated only when it already exists and content is
     * non-null; otherwise initData picks content up later. initData also passes the month plan id.
     */
    public  void setContent(String monthPlanid,String monthPlanTitle, List<ThemeDetailCategoryBean> content) {
        this.monthPlanId = monthPlanid;
        this.monthPlanTitle = monthPlanTitle;
        this.content = content;
        if(null != lessonAdapter){
            if(null != content){
                lessonAdapter.setMonth_plan_id(monthPlanid);
                lessonAdapter.setData(content);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //默认主题自定义 （默认）
        if(requestCode == 152){
            // Reads one LessPlan from the "lessplan" extra and wraps it in a list so it goes
            // through the same duplicate check as multi-lesson results.
            if(resultCode == Activity.RESULT_OK && data != null){
                LessPlan mLessPlan = (LessPlan) data.getSerializableExtra("lessplan");
                GLogger.dSuper("onActivityResult","mLessPlan: "+mLessPlan);

                // Stays empty unless a category is current, so a result that
                // arrives with no category tapped adds nothing.
                List<LessPlan> value = new ArrayList<>();
                if(null != currCategoryInfo){
                    List<LessPlan> lessPlanArrayList = currCategoryInfo.getLesson();
                    value.add(mLessPlan);
                    if(lessPlanArrayList != null){
                        // Example: the category holds titles A and B, and the returned lesson is
                        // titled B. The repeat list holds it, the toast shows, and value ends
                        // empty.
                        List<LessPlan> repeatLessPlan = getRepeatLessPlan(lessPlanArrayList,value);

                        if(repeatLessPlan.size()>0){
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));

                            value.removeAll(repeatLessPlan);
                        }
                    }
                }
                // Runs even when value has become empty.
                if(null != currSubAdapter){
                    currSubAdapter.addData(value);
                }
            }
        }else if(requestCode == 153){ //主题课程
            if(resultCode == Activity.RESULT_OK && data != null){
                //week plan month lesson
                ThemeDetailCategoryBean lessonPlan = (ThemeDetailCategoryBean)data.getSerializableExtra("lessonPlan");

                GLogger.dSuper("onActivityResult","REQ_CODE_4:  lessonPlan:  "+lessonPlan.getLesson());
                // Nothing is added when the returned category carries no lessons.
                if(lessonPlan.getLesson() != null && lessonPlan.getLesson().size()>0){
                    List<LessPlan> realAddLessPlan = lessonPlan.getLesson();
                    if(null != currCategoryInfo){
                        List<LessPlan> lessPlanArrayList = currCategoryInfo.getLesson();
                        if(lessPlanArrayList != null){
                            List<LessPlan> repeatLessPlan = getRepeatLessPlan(lessPlanArrayList,realAddLessPlan);
                            //去重
                            if(repeatLessPlan.size()>0){
                                ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));

                                // Removes from the list taken out of the returned category itself,
                                // not from a copy.
                                realAddLessPlan.removeAll(repeatLessPlan);

                            }
                        }
                    }

                    if(null != currSubAdapter){
                        currSubAdapter.addData(realAddLessPlan);
                    }
                }
            }
        }else if(requestCode == 1012){

            // No extras are read in this branch. The lessons come through the static fields
            // ConstantConfig.mLessPlanList and ConstantConfig.mLessPlan, and both are handled when
            // both are set.
            if(resultCode == Activity.RESULT_OK){
                if(null != ConstantConfig.mLessPlanList){
                    // value is the static list object, so dropping repeats also removes them from
                    // ConstantConfig.mLessPlanList.
                    List<LessPlan> value = ConstantConfig.mLessPlanList;
                    if(null != currCategoryInfo){
                        List<LessPlan> lessPlanArrayList = currCategoryInfo.getLesson();
                        if(lessPlanArrayList != null){
                            List<LessPlan> repeatLessPlan = getRepeatLessPlan(lessPlanArrayList,value);
                            //去重
                            if(repeatLessPlan.size()>0){
                                ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));

                                value.removeAll(repeatLessPlan);

                            }
                        }
                    }
                    if(null != currSubAdapter){
                        currSubAdapter.addData(value);
                    }
                }


                if(null != ConstantConfig.mLessPlan){
                    GLogger.dSuper("onActivityResult","mLessPlan: "+ConstantConfig.mLessPlan);
                    // As in the first branch, the single lesson is added only when a category
                    // is current.
                    List<LessPlan> value = new ArrayList<>();
                    if(null != currCategoryInfo){
                        List<LessPlan> lessPlanArrayList = currCategoryInfo.getLesson();
                        value.add(ConstantConfig.mLessPlan);
                        if(lessPlanArrayList != null){
                            List<LessPlan> repeatLessPlan = getRepeatLessPlan(lessPlanArrayList,value);

                            if(repeatLessPlan.size()>0){
                                ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));

                                value.removeAll(repeatLessPlan);
                            }
                        }
                    }

                    if(null != currSubAdapter){
                        currSubAdapter.addData(value);
                    }
                }
            }
        }

    }

    /**
     * Collects each item of realAddLessPlan whose title equals the title of some existing lesson;
     * TextUtils.equals treats two null titles as equal. An item that matches several existing
     * lessons is collected more than once, which removeAll tolerates. Titles repeated only within
     * the added list are not caught. Example: existing A, B and added B, C give [B].
     */
    private List<LessPlan> getRepeatLessPlan(List<LessPlan> lessPlanArrayList, List<LessPlan> realAddLessPlan) {

        List<LessPlan> repeatLessPlan = new ArrayList<>();
        if(lessPlanArrayList != null){
            for(LessPlan lessPlan:lessPlanArrayList){
                for(LessPlan addLessPlan:realAddLessPlan){
                    if(TextUtils.equals(lessPlan.getTitle(),addLessPlan.getTitle())){
                        repeatLessPlan.add(addLessPlan);
                    }
                }
            }
        }

        return repeatLessPlan;
    }

}
