/*
 * Lists lesson plans fetched from a category search and lets the teacher pick one, in one of two
 * modes chosen by the "type" extra. onCreate reads the extras, wires the header and submit button,
 * creates the API service and then calls initData, whose response feeds setAdapter. In record mode
 * a row tap opens ObserverRecordActivity. In select mode a row tap or the submit button returns
 * the chosen lesson plan id as an int "lessonId" result. The header filter popup re-runs initData,
 * which rebuilds the list from scratch.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.DailyCourseAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryData;
import com.jalmeza.android.teacherpublic.bean.discover.ClassTagEntity;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.SearchLessonItem;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow2;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.LinkedHashMap;
import java.util.List;

public class DailyCourseActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    private DailyCourseAdapter adapter;
    /**
     * Mode values for the "type" extra. TYPE_RECORD is also the fallback when the extra is absent.
     */
    public static final int TYPE_RECORD = 0;
    public static final int TYPE_SELECT = 1;
    private int mType;
    /**
     * The radio button currently checked in the list, kept so the next check can clear it. It is
     * null until the first check.
     */
    public RadioButton mRadioButton;
    /**
     * The lesson plan behind mRadioButton, read by the submit button in select mode.
     */
    private SearchLessonItem mLessonPlan;
    @BindView(R.id.tv_submit)
    Button mSubmitBtn;
    private SelectPopupWindow2 selectPopupWindow2;
    private ApiService mService;

    /**
     * Opens in record mode with an empty lesson id.
     */
    public static void openActivity(Activity activity) {
        openActivity(activity, TYPE_RECORD, "");
    }

    /**
     * Starts the screen for a result; 151 is the request code the caller receives in
     * onActivityResult.
     */
    public static void openActivity(Activity activity, int type, String lessonId) {
        Intent intent = new Intent(activity, DailyCourseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lessonId", lessonId);
        activity.startActivityForResult(intent, 151);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_daily_course;
    }

    @Override
    public void initData() {
        ClassItemBean currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Asks for page 1 with up to 100 items, so matches past the first 100 are not shown.
        // tag_id is sent only when the current class has one.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("category_id", "1128");
        params.put("page", "1");
        params.put("page_size", "100");
        if (currentClassInfo.getTag_id() != null) {
            params.put("tag_id", currentClassInfo.getTag_id());
        }
        GLogger.eSuper("pa", params.toString());
        // Runs asynchronously, so the list appears only once onSuccess hands the result data to
        // setAdapter. When the callback reports that the refresh token is dead, checkUserLoggedin
        // is called.
        mService.getCategorySearch(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<CategoryData>() {
                    @Override
                    public void onSuccess(BaseBean<CategoryData> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        setAdapter(resultBaseBean.getResult().getData());
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        if (refreshTokenIsDead) checkUserLoggedin();
                    }
                });
    }

    /**
     * Builds a fresh layout manager and adapter on each call, so a reload after filtering replaces
     * the whole list. mType and mLessonId are passed to the adapter, so onCreate must set them
     * before the first response arrives.
     */
    private void setAdapter(List<SearchLessonItem> lesson_plan) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        adapter = new DailyCourseAdapter(this, lesson_plan, mType, mLessonId);
        mContentRv.setAdapter(adapter);
        adapter.setOnItemClickListener((lessPlan, position) -> {
            String lesson_plan_id = lessPlan.getLesson_plan_id();
            // A non-numeric id leaves id at 0. For example, "57" gives 57 and "abc" gives 0, and
            // that value is what gets returned or passed on.
            int id = 0;
            try {
                id = Integer.parseInt(lesson_plan_id);
            } catch (Exception e) {

            }
            // Select mode hands the id back to the caller. Record mode opens the observation
            // record screen for that lesson and reports RESULT_OK with no data. Both paths finish
            // this screen.
            if (mType == TYPE_SELECT) {
                Intent intent = new Intent();
                intent.putExtra("lessonId", id);
                setResult(RESULT_OK, intent);
            } else {
                ObserverRecordActivity.openActivityForResult(this, ObserverRecordActivity.TYPE_LIFE, null, id, "1", 0);
                setResult(RESULT_OK);
            }
            finish();
        });
        adapter.setOnCheckChangeListener(((button, lessPlan) -> {
            // keep only one radio button checked at a time
            if (mRadioButton != null) {
                mRadioButton.setChecked(false);
            }
            mRadioButton = button;
            mLessonPlan = lessPlan;
            // The submit button is only made visible in select mode. In record mode, checking a
            // row stores the choice but enables nothing.
            if (mSubmitBtn.getVisibility() == View.VISIBLE) {
                mSubmitBtn.setEnabled(true);
                mSubmitBtn.setBackgroundResource(R.color.theme_color);
            }
        }));
        mContentRv.setAdapter(adapter);
    }

    private String mLessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, mType keeps its default 0, which is TYPE_RECORD, and mLessonId stays
        // null.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mType = extras.getInt("type", TYPE_RECORD);
            mLessonId = extras.getString("lessonId", "");
            if (mType == TYPE_SELECT) {
                mSubmitBtn.setVisibility(View.VISIBLE);
                mSubmitBtn.setOnClickListener(v -> {
                    // Tapping submit before any row is checked does nothing.
                    if (mLessonPlan != null) {
                        Intent intent = new Intent();
                        intent.putExtra("lessonId", Integer.parseInt(mLessonPlan.getLesson_plan_id()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
        iv_head_right_one.setImageResource(R.drawable.tab_head_select);
        iv_head_right_one.setOnClickListener(v -> showSelectPopup());
        // This must be created before initData below, which uses mService to send the request.
        mService = NetworkUtils.getInstance().createApiService();
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_note_life_rule);
        initData();
    }

    private List<ClassTagEntity> mClassTagEntityList;

    private void showSelectPopup() {
        // Created once on the first tap and reused afterward. Any selection in it reloads the list
        // through initData.
        if (selectPopupWindow2 == null) {
            selectPopupWindow2 = new SelectPopupWindow2(this, iv_head_left, 5, mClassTagEntityList);
            selectPopupWindow2.setSelectClickListener(new SelectPopupWindow2.OnSelectClickListener() {
                @Override
                public void onSelectBackData(PassData v) {
                    initData();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        selectPopupWindow2.show();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }
}
