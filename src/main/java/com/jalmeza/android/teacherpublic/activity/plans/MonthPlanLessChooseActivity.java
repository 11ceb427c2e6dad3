/*
 * Screen where the user gathers lessons into the categories of a month plan and returns the
 * MonthPlanInfoBean under "monthPlanInfoBean" with RESULT_OK when the confirm icon is pressed. A
 * MonthPlanLessonChooseAdapter shows the categories, each with its own sub-adapter. Each of its
 * three add actions records the category and sub-adapter, then opens another screen for a result.
 * onActivityResult turns the reply into a list of LessPlan, drops those whose title already exists
 * in the recorded category, and appends the rest to the recorded sub-adapter. Categories are
 * fetched from the server only when no bean was passed in.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeSelfDefineActivity;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanLessonChooseAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanLessonChooseSubAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MonthPlanLessChooseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.course_list_rv)
    RecyclerView course_list_rv;

    private MonthPlanLessonChooseAdapter lessonAdapter;

    /**
     * Required before anything else; onCreate closes the screen when it is null.
     */
    private GardenItemBean currentGardenItem;

    private MonthPlanInfoBean monthPlanInfoBean;
    /**
     * Category and sub-adapter of the last add action. onActivityResult uses the category as the
     * duplicate reference and the sub-adapter as the target of the append, so an add action must
     * set both before it launches a child screen.
     */
    private ThemeDetailCategoryBean currCategoryInfo;
    private MonthPlanLessonChooseSubAdapter currSubAdapter;

    /**
     * The caller receives this screen's result under request code 153.
     */
    public static void openActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MonthPlanLessChooseActivity.class), 153);
    }

    /**
     * Passing a bean skips the category download and shows the bean's existing content instead.
     */
    public static void openActivityForResult(Activity activity, MonthPlanInfoBean monthPlanInfoBean) {
        Intent intent = new Intent(activity, MonthPlanLessChooseActivity.class);
        intent.putExtra("monthPlanInfoBean", monthPlanInfoBean);
        activity.startActivityForResult(intent, 153);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_plan_current_imp_info;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // finish() only schedules closing, so the return is what keeps the null garden item away
        // from the rest of onCreate.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        monthPlanInfoBean = (MonthPlanInfoBean) getIntent().getSerializableExtra("monthPlanInfoBean");
        GLogger.eSuper("monthPlanInfoBean: " + monthPlanInfoBean);

        // A new empty bean gets its categories from the server through initData; a passed-in bean
        // supplies its own content through initView alone.
        if (monthPlanInfoBean == null) {
            monthPlanInfoBean = new MonthPlanInfoBean();
            initView();
            initData();
        } else {
            initView();
        }
    }

    private void initView() {
        lessonAdapter = new MonthPlanLessonChooseAdapter(this);
        lessonAdapter.setMonthTeachingId(monthPlanInfoBean.getTheme_teaching_id());
        lessonAdapter.setData(monthPlanInfoBean.getContent());
        // Each callback stores the clicked category and its sub-adapter, so the matching
        // onActivityResult branch knows where the new lessons go.
        lessonAdapter.setIOnClickListener(new MonthPlanLessonChooseAdapter.IOnClickListener() {
            @Override
            public void onAddThemeSelfClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean infoBean) {
                currCategoryInfo = infoBean;
                currSubAdapter = adapter;
                GLogger.dSuper("onAddThemeSelfClick", "subAdapter: " + "infoBean: " + infoBean);
                ThemeSelfDefineActivity.openActivityForResult(MonthPlanLessChooseActivity.this, infoBean);
            }

            @Override
            public void onAddThemeCourseClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean infoBean) {
                currCategoryInfo = infoBean;
                currSubAdapter = adapter;
                GLogger.dSuper("onAddThemeCourseClick", "subAdapter: " + "infoBean: " + infoBean);
                // This picker is scoped by the plan's theme teaching id and theme title.
                MonthPlanThemeLessonChooseActivity.openActivityForResult(MonthPlanLessChooseActivity.this, monthPlanInfoBean.getTheme_teaching_id(), monthPlanInfoBean.getTheme_title());
            }

            @Override
            public void onAddThemeDefaultClick(MonthPlanLessonChooseSubAdapter adapter, ThemeDetailCategoryBean infoBean) {
                GLogger.dSuper("onAddThemeDefaultClick", "subAdapter: " + "infoBean: " + infoBean);
                currCategoryInfo = infoBean;
                currSubAdapter = adapter;
                SelectCourseNewActivity.openActivityForResult(MonthPlanLessChooseActivity.this, true);
            }
        });

        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_current_month_teach_act);

        course_list_rv.setLayoutManager(new LinearLayoutManager(this));
        course_list_rv.setAdapter(lessonAdapter);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;

            case R.id.iv_head_right_one:
                Intent intent = new Intent();
                // The bean is returned as it stands, whether or not any lessons were added.
                intent.putExtra("monthPlanInfoBean", monthPlanInfoBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        NetworkUtils.getInstance().createApiService().getMonthPlanCateList(HttpConfig.getAccessTokenMap(), HttpConfig.getHttpMap()).enqueue(new ResponeCallBack<List<ThemeDetailCategoryBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ThemeDetailCategoryBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null result leaves the adapter unchanged; otherwise the categories are
                // appended to what it already holds.
                if (null != resultBaseBean.getResult()) {
                    lessonAdapter.addData(resultBaseBean.getResult());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1012 does not look at resultCode. It reads the shared static fields
        // ConstantConfig.mLessPlanList and ConstantConfig.mLessPlan, and both branches run when
        // both are set.
        if (requestCode == 1012) {
            if (null != ConstantConfig.mLessPlanList) {
                List<LessPlan> realAddLessPlan = ConstantConfig.mLessPlanList;
                if (currCategoryInfo != null) {
                    List<LessPlan> lesson = currCategoryInfo.getLesson();
                    if (lesson != null) {
                        List<LessPlan> remLessList = getRepeatLessPlan(lesson, realAddLessPlan);
                        if (remLessList.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            // removeAll works on ConstantConfig.mLessPlanList itself, so the
                            // duplicates are also removed from that shared list.
                            realAddLessPlan.removeAll(remLessList);
                        }
                    }
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(realAddLessPlan);
                }
            }

            if (null != ConstantConfig.mLessPlan) {
                GLogger.dSuper("onActivityResult", "mLessPlan: " + ConstantConfig.mLessPlan);
                List<LessPlan> realAddLessPlan = new ArrayList<>();
                // Without a recorded category the single lesson is never put in the list, so an
                // empty list goes to the sub-adapter.
                if (currCategoryInfo != null) {
                    realAddLessPlan.add(ConstantConfig.mLessPlan);
                    List<LessPlan> lesson = currCategoryInfo.getLesson();
                    if (lesson != null) {
                        List<LessPlan> remLessList = getRepeatLessPlan(lesson, realAddLessPlan);
                        if (remLessList.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            realAddLessPlan.removeAll(remLessList);
                        }
                    }
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(realAddLessPlan);
                }
            }
        } else if (requestCode == 152) {
            // Request 152 carries one LessPlan in the "lessplan" extra.
            if (resultCode == Activity.RESULT_OK && data != null) {
                LessPlan lessPlan = (LessPlan) data.getSerializableExtra("lessplan");
                GLogger.dSuper("onActivityResult", "mLessPlan: " + lessPlan);
                List<LessPlan> realAddLessPlan = new ArrayList<>();
                realAddLessPlan.add(lessPlan);

                if (currCategoryInfo != null) {
                    List<LessPlan> lesson = currCategoryInfo.getLesson();
                    if (lesson != null) {
                        List<LessPlan> remLessList = getRepeatLessPlan(lesson, realAddLessPlan);
                        if (remLessList.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            realAddLessPlan.removeAll(remLessList);
                        }
                    }
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(realAddLessPlan);
                }
            }

        }else if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Request 153 carries a whole ThemeDetailCategoryBean in "lessonPlan". Its lessons
                // are filtered and added, and a null or empty lesson list adds nothing.
                ThemeDetailCategoryBean lessonPlan = (ThemeDetailCategoryBean) data.getSerializableExtra("lessonPlan");
                GLogger.dSuper("onActivityResult", "REQ_CODE_4:  " + "lessonPlan:  " + lessonPlan.getLesson());
                if (lessonPlan.getLesson() != null && lessonPlan.getLesson().size() > 0) {
                    List<LessPlan> realAddLessPlan = lessonPlan.getLesson();
                    if (currCategoryInfo != null) {
                        List<LessPlan> lesson = currCategoryInfo.getLesson();
                        if (lesson != null) {
                            List<LessPlan> remLessList = getRepeatLessPlan(lesson, realAddLessPlan);
                            if (remLessList.size() > 0) {
                                ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                                // This removes entries from the list held by the returned bean,
                                // since realAddLessPlan is that list.
                                realAddLessPlan.removeAll(remLessList);
                            }
                        }
                    }
                    if (currSubAdapter != null) {
                        currSubAdapter.addData(realAddLessPlan);
                    }
                }
            }
        }
    }

    //获取重复的课程
    private List<LessPlan> getRepeatLessPlan(List<LessPlan> lesson, List<LessPlan> realAddLessPlan) {
        // Compares every existing lesson with every candidate by title; TextUtils.equals treats
        // two null titles as equal. Example: existing titles [A, B] and candidates [B, C] give
        // [B], so only C is added. A candidate that matches several existing lessons is listed
        // once per match, and removeAll still drops it. Candidates that share a title only with
        // each other are all kept.
        List<LessPlan> removeList = new ArrayList<>();
        if (lesson != null) {
            for (LessPlan item : lesson) {
                for (LessPlan temp : realAddLessPlan) {
                    if (TextUtils.equals(item.getTitle(), temp.getTitle())) {
                        removeList.add(temp);
                    }
                }
            }
        }
        // An empty list, which is also what a null lesson list yields, means nothing is removed.
        return removeList;
    }
}
