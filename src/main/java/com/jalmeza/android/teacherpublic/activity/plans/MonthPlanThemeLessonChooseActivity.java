/*
 * Picks lessons from one theme and returns them to the caller. onCreate needs a current garden
 * from AppContext and reads the theme id and name from the intent. initView then builds the list,
 * with a header section followed by lesson rows, and loadThemeDetails fills both adapters from the
 * server. Confirming collects the chosen lessons from the lesson adapter and sends them back
 * inside a ThemeDetailCategoryBean with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanThemeHeaderAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanThemeLessonChooseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题、课程包活动选择
 */
public class MonthPlanThemeLessonChooseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.course_list_rv)
    RecyclerView course_list_rv;
    @BindView(R.id.ok_tv)
    TextView     ok_tv;

    private MonthPlanThemeHeaderAdapter headerAdapter;
    private MonthPlanThemeLessonChooseAdapter lessonAdapter;
    private ConcatAdapter adapter;

    /**
     * Theme id from the intent, sent to the server under the key theme_teaching_id.
     */
    private String theme_course_id;
    private String themeName;
    /**
     * Current garden, read once in onCreate. Its id goes into the detail request.
     */
    private GardenItemBean currentGardenItem;

    /**
     * The result reaches the caller's onActivityResult under request code 153, with the picked
     * lessons in the lessonPlan extra.
     */
    public static void openActivityForResult(Activity from, String theme_course_id, String themeName) {
        Intent startIntent = new Intent(from, MonthPlanThemeLessonChooseActivity.class);
        startIntent.putExtra("theme_course_id", theme_course_id);
        startIntent.putExtra("themeName", themeName);
        from.startActivityForResult(startIntent, 153);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_plan_theme_lesson_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // With no current garden, the screen shows an error toast, finishes, calls
        // checkUserLoggedin and returns before any view setup or request.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }

        themeName = getIntent().getStringExtra("themeName");
        theme_course_id = getIntent().getStringExtra("theme_course_id");
        // initView must come before loadThemeDetails because the response callback calls setData
        // on the adapters that initView creates. An empty theme id skips both.
        if (!TextUtils.isEmpty(theme_course_id)) {
            initView();
            loadThemeDetails();
        }
    }

    @Override
    public void initData() {
    }


    /**
     * 获取主题详情
     */
    private void loadThemeDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("theme_teaching_id", theme_course_id);
        // The garden id is appended to an empty string so it is sent as text.
        map.put("garden_id", currentGardenItem.getGarden_id() + "");

        NetworkUtils.getInstance()
            .createApiService()
            .getThemeDetailInfo(HttpConfig.getAccessTokenMap(), map)
            .enqueue(new ResponeCallBack<ThemeInfoBean>() {
                @Override
                public void onSuccess(BaseBean<ThemeInfoBean> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    // The header gets the whole theme bean and the lesson adapter gets its lesson
                    // list. A null result changes nothing.
                    if (resultBaseBean.getResult() != null) {
                        ThemeInfoBean themeInfoBean = resultBaseBean.getResult();

                        headerAdapter.setData(themeInfoBean);

                        lessonAdapter.setData(themeInfoBean.getTheme_teaching_lesson());
                    }
                }
            });
    }

    private void initView() {
        // The right head icon is hidden but is still wired to the same confirm path as ok_tv in
        // onClick.
        iv_head_right_one.setVisibility(View.GONE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);

        ok_tv.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);

        // Without a theme name, the middle title keeps whatever text it already had.
        if (!TextUtils.isEmpty(themeName)) {
            tvHeadMiddle.setText(themeName);
        }

        headerAdapter = new MonthPlanThemeHeaderAdapter(this);
        course_list_rv.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new MonthPlanThemeLessonChooseAdapter(this);
        // Both adapters are created without data and shown as one list, header items first, until
        // the response arrives.
        adapter = new ConcatAdapter(headerAdapter, lessonAdapter);
        course_list_rv.setAdapter(adapter);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                // Leaving through back sets no result, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.iv_head_right_one:
            case R.id.ok_tv:
                // Only a non-null, non-empty selection is returned. Otherwise a toast is shown and
                // the screen stays open.
                List<LessPlan> allChoosedLessonPlan = lessonAdapter.getAllChoosedLessonPlan();
                if (allChoosedLessonPlan != null && allChoosedLessonPlan.size() > 0) {
                    ThemeDetailCategoryBean categoryBean = new ThemeDetailCategoryBean();
                    categoryBean.setLesson(allChoosedLessonPlan);

                    Intent data = new Intent();
                    // For this putExtra call to compile, ThemeDetailCategoryBean must be
                    // Serializable or Parcelable. The caller reads it back under lessonPlan.
                    data.putExtra("lessonPlan", categoryBean);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                else {
                    ToastUtils.showToast("请选择活动");
                }
                break;
            default:
                break;
        }
    }
}
