/*
 * Shows a theme course as one scrolling list, with a header for the title and teaching target
 * followed by per-category lesson sections, and saves it to the server as a preview or a publish.
 * onCreate chooses edit mode when a theme_course_id extra is present and fetches that theme;
 * otherwise it builds an empty view and fetches the category list. Child screens report back
 * through onActivityResult, which writes title and target into the shared themeInfoBean or appends
 * lessons to the sub-adapter remembered by the last add click. Preview and publish check the title
 * and target, then call either the edit or the add endpoint with all lessons serialized to JSON,
 * and open a web page of the saved theme.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebThemeViewActivity;
import com.jalmeza.android.teacherpublic.adapter.themecourse.ThemeHeaderAdapter;
import com.jalmeza.android.teacherpublic.adapter.themecourse.ThemeLessonAdapter;
import com.jalmeza.android.teacherpublic.adapter.themecourse.ThemeLessonSubAdapter;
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
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.course_list_rv)
    RecyclerView course_list_rv;
    @BindView(R.id.bottom_llay)
    LinearLayout bottom_llay;
    @BindView(R.id.perview_llay)
    LinearLayout perview_llay;
    @BindView(R.id.publish_tv)
    TextView publish_tv;
    private ThemeInfoBean themeInfoBean;
    private ThemeHeaderAdapter headerAdapter;
    private ThemeLessonAdapter lessonAdapter;
    private ConcatAdapter adapter;
    /**
     * Set by both add-lesson callbacks before the child screen opens; onActivityResult compares
     * incoming lessons against this category's existing lessons to drop titles already present.
     */
    private ThemeDetailCategoryBean currCategoryInfo; //当前添加课程的分类
    /**
     * The section adapter that receives the lessons returned by the child screen; it stays null
     * until the first add click, and nothing is appended while it is null.
     */
    private ThemeLessonSubAdapter currSubAdapter;
    /**
     * Read once in onCreate, which finishes the activity if it is null; its garden id goes into
     * every request and every preview URL.
     */
    private GardenItemBean currentGardenItem;

    /**
     * Sent as the "status" request field and checked in the save callbacks to choose between
     * staying on screen (preview) and finishing (publish).
     */
    public static final int THEME_INFO_PREVIEW = 1;
    public static final int THEME_INFO_PUBLISH = 2;


    /**
     * True when opened with a theme id, or after a create-mode preview succeeds; when
     * is_create_model is false it sends preview and publish to editTheme instead of publish.
     */
    private boolean isEditingModel;
    private String theme_course_id;
    private boolean is_create_model; //为true时预览/发布总是走新增接口



    /**
     * Opens with no theme id, so onCreate takes the create path; the caller gets request code 150
     * back, with RESULT_OK once a save succeeds.
     */
    public static void openActivityForResult(Activity mActivity) {
        Intent intent = new Intent(mActivity, ThemeInfoActivity.class);
        mActivity.startActivityForResult(intent, 150);
    }

    /**
     * Opens an existing theme for editing: details are loaded and saves go to the edit endpoint.
     */
    public static void openActivityForResult(Activity mActivity, String theme_course_id) {
        Intent intent = new Intent(mActivity, ThemeInfoActivity.class);
        intent.putExtra("theme_course_id", theme_course_id);
        intent.putExtra("is_create_model", false);
        mActivity.startActivityForResult(intent, 150);
    }

    /**
     * With is_create_model true, the theme is still loaded by id, but the first save goes through
     * the add endpoint and carries the id as theme_teaching_id.
     */
    public static void openActivityForResult(Activity mActivity, String theme_course_id, boolean is_create_model) {
        Intent intent = new Intent(mActivity, ThemeInfoActivity.class);
        intent.putExtra("theme_course_id", theme_course_id);
        intent.putExtra("is_create_model", is_create_model);
        mActivity.startActivityForResult(intent, 150);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // Returning early stops the rest of onCreate from reading garden_id from a null item; the
        // request code methods below also assume this item is set.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }

        // Gives the header adapter and the title and target setters an object to work on before
        // any server data arrives.
        if (themeInfoBean == null) {
            themeInfoBean = new ThemeInfoBean();
        }

        theme_course_id = getIntent().getStringExtra("theme_course_id");
        is_create_model = getIntent().getBooleanExtra("is_create_model", false);


        // Both paths call initView before loading, because loadData appends to lessonAdapter and
        // would fail if that adapter did not exist yet. In edit mode the view first shows a bean
        // holding only the id, then it is rebuilt when the details arrive.
        if (!TextUtils.isEmpty(theme_course_id)) {
            themeInfoBean.setTheme_teaching_id(theme_course_id);
            isEditingModel = true;
            initView();
            //加载数据
            loadThemeDetails();
        } else {
            isEditingModel = false;
            initView();
            initData();
        }
    }

    /**
     * Posts the theme id and garden id. A non-null result replaces themeInfoBean and calls
     * initView again, which creates new adapters over the loaded title, target and lessons. A null
     * result leaves the placeholder bean in place.
     */
    private void loadThemeDetails() {
        Map<String, String> httpBodyMap = new HashMap<>();
        httpBodyMap.put("theme_teaching_id", themeInfoBean.getTheme_teaching_id());
        httpBodyMap.put("garden_id", currentGardenItem.getGarden_id() + "");
        NetworkUtils.getInstance().createApiService()
                .getThemeDetailInfo(HttpConfig.getAccessTokenMap(), httpBodyMap)
                .enqueue(new ResponeCallBack<ThemeInfoBean>() {
                    @Override
                    public void onSuccess(BaseBean<ThemeInfoBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (resultBaseBean.getResult() != null) {
                            themeInfoBean = resultBaseBean.getResult();
                            initView();
                        }
                    }
                });
    }

    /**
     * Can run twice in edit mode; each run replaces both adapters and the ConcatAdapter, so
     * earlier adapter references are discarded. The header clicks open a text editor with request
     * codes 150 (title) and 151 (target), which onActivityResult maps back to the matching bean
     * field.
     */
    private void initView() {
        headerAdapter = new ThemeHeaderAdapter(this, themeInfoBean);
        headerAdapter.setIOnClickListener(new ThemeHeaderAdapter.IOnClickListener() {

            @Override
            public void onAddThemeTitleClick(ThemeInfoBean infoBean) {
                ThemeInputTxtActivity.openActivityForResult(ThemeInfoActivity.this, 150, getString(R.string.common_str_theme_name), infoBean.getTitle());
            }

            @Override
            public void onAddThemeTargetClick(ThemeInfoBean infoBean) {
                ThemeInputTxtActivity.openActivityForResult(ThemeInfoActivity.this, 151, getString(R.string.common_str_theme_teach_target), infoBean.getTarget());
            }
        });

        lessonAdapter = new ThemeLessonAdapter(this);
        lessonAdapter.setData(themeInfoBean.getTheme_teaching_lesson());
        lessonAdapter.setIOnClickListener(new ThemeLessonAdapter.IOnClickListener() {
            @Override
            public void onAddThemeSelfClick(ThemeLessonSubAdapter subAdapter, ThemeDetailCategoryBean infoBean) {
                // Remembering the category and its sub-adapter lets the result handler know where
                // to add the custom lesson and which existing titles to check against.
                currCategoryInfo = infoBean;
                currSubAdapter = subAdapter;
                GLogger.dSuper("onAddThemeSelfClick", "subAdapter: infoBean: " + infoBean);
                ThemeSelfDefineActivity.openActivityForResult(ThemeInfoActivity.this, infoBean);
            }

            @Override
            public void onAddThemeDefaultClick(ThemeLessonSubAdapter subAdapter, ThemeDetailCategoryBean infoBean) {
                GLogger.dSuper("onAddThemeDefaultClick", "subAdapter: infoBean: " + infoBean);
                // The selected lessons are later read from ConstantConfig in onActivityResult and
                // added to this sub-adapter after the duplicate-title filter.
                currCategoryInfo = infoBean;
                currSubAdapter = subAdapter;
                SelectCourseNewActivity.openActivityForResult(ThemeInfoActivity.this, true);
            }

        });
        // ConcatAdapter places every header row before the lesson sections in one RecyclerView.
        adapter = new ConcatAdapter(headerAdapter, lessonAdapter);
        iv_head_right_one.setVisibility(View.GONE);

        iv_head_right_one.setImageResource(R.drawable.icon_theme_rightop_plus);
        iv_head_right_one.setOnClickListener(this);
        perview_llay.setOnClickListener(this);
        publish_tv.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_theme_course);
        course_list_rv.setLayoutManager(new LinearLayoutManager(this));
        course_list_rv.setAdapter(adapter);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    public void onClick(View v) {
        // Preview and publish both read title and target from the header adapter's bean, and stop
        // with a toast if either is empty. Routing: is_create_model goes to publish; otherwise
        // isEditingModel goes to editTheme; otherwise publish. Example: opened with an id and
        // is_create_model true, the first preview calls addTheme; its success clears
        // is_create_model and sets isEditingModel, so a second preview calls editTheme on the
        // returned id.
        switch (v.getId()) {
            case R.id.perview_llay: {
                if (TextUtils.isEmpty(headerAdapter.getData().getTitle())) {
                    ToastUtils.showToast(getString(R.string.common_str_theme_name_not_empty));
                    return;
                }
                if (TextUtils.isEmpty(headerAdapter.getData().getTarget())) {
                    ToastUtils.showToast(getString(R.string.common_str_theme_target_not_empty));
                    return;
                }
                if (is_create_model) {
                    publish(THEME_INFO_PREVIEW);
                    return;
                }
                if (isEditingModel) {
                    editTheme(THEME_INFO_PREVIEW);
                } else {
                    publish(THEME_INFO_PREVIEW);
                }
            }
            break;
            case R.id.publish_tv: {
                if (TextUtils.isEmpty(headerAdapter.getData().getTitle())) {
                    ToastUtils.showToast(getString(R.string.common_str_theme_name_not_empty));
                    return;
                }

                if (TextUtils.isEmpty(headerAdapter.getData().getTarget())) {
                    ToastUtils.showToast(getString(R.string.common_str_theme_target_not_empty));
                    return;
                }
                if (is_create_model) {
                    publish(THEME_INFO_PUBLISH);
                    return;
                }
                if (isEditingModel) {
                    editTheme(THEME_INFO_PUBLISH);
                } else {
                    publish(THEME_INFO_PUBLISH);
                }
            }
            break;
            // Back closes the screen without setting a result.
            case R.id.iv_head_left:
                finish();
                break;

        }
    }

    /**
     * 编辑
     */
    private void editTheme(int status) {
        GLogger.dSuper("editTheme: ", "---->>>>>status " + status);
        // Sends the id, title, target, status, garden id and the flattened lesson JSON to the edit
        // endpoint; unlike publish it does not send mind_img. Appending "" turns a null value into
        // the literal string "null".
        Map<String, String> httpBodyMap = HttpConfig.getHttpMap();
        httpBodyMap.put("theme_teaching_id", themeInfoBean.getTheme_teaching_id() + "");
        httpBodyMap.put("title", headerAdapter.getData().getTitle() + "");
        httpBodyMap.put("target", headerAdapter.getData().getTarget() + "");
        httpBodyMap.put("status", status + "");
        httpBodyMap.put("garden_id", currentGardenItem.getGarden_id() + "");
        String lessonPlanJson = generateThemeLessonPlan();
        GLogger.dSuper("lessonPlanJson: ", "json: " + lessonPlanJson);
        httpBodyMap.put("theme_lesson_plan", lessonPlanJson + "");
        // The dialog is dismissed both in onSuccess and in onAfter, so it also closes when
        // onSuccess is not reached.
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService()
                .editTheme(HttpConfig.getAccessTokenMap(), httpBodyMap)
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        dismissLoadingDialog();
                        // Any non-empty result counts as success; the theme keeps its existing id,
                        // which is used to build the preview URL.
                        if (!TextUtils.isEmpty(resultBaseBean.getResult())) {
                            GLogger.dSuper("publish", "theme_teaching_id: " + themeInfoBean.getTheme_teaching_id());
                            themeInfoBean.setTheme_teaching_id(themeInfoBean.getTheme_teaching_id());

                            // Preview opens the web page and sets RESULT_OK but leaves this screen
                            // open for more edits; publish also shows a toast and finishes.
                            if (status == THEME_INFO_PREVIEW) {
                                String preUrl = ThemeInfoBean.makeUrl(themeInfoBean.getTheme_teaching_id(), currentGardenItem.getGarden_id() + "");
                                WebThemeViewActivity.open(ThemeInfoActivity.this, preUrl, headerAdapter.getData().getTitle(), true, false, true, themeInfoBean.getTheme_teaching_id(), false);
                                setResult(Activity.RESULT_OK);
                            } else {
                                ToastUtils.showToast("发布成功");

                                String preUrl = ThemeInfoBean.makeUrl(themeInfoBean.getTheme_teaching_id(), currentGardenItem.getGarden_id() + "");
                                WebThemeViewActivity.open(ThemeInfoActivity.this, preUrl, headerAdapter.getData().getTitle(), true, true, false, themeInfoBean.getTheme_teaching_id(), false);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                        } else {
                            // An empty result string is reported as a data error for the requested
                            // action.
                            if (status == THEME_INFO_PREVIEW) {
                                ToastUtils.showToast("预览失败, 数据异常");
                            } else {
                                ToastUtils.showToast("发布失败, 数据异常");
                            }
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
     * 预览或发布 大主题课程
     * status: 1 预览 2 发布
     */
    private void publish(int status) {
        GLogger.dSuper("publish: ", "---->>>>>status " + status);
        // Always calls the add endpoint. The intent's theme id is sent only when it is non-empty,
        // which happens in create mode with an id, and mind_img is sent only when the loaded bean
        // has one.
        Map<String, String> httpBodyMap = HttpConfig.getHttpMap();
        httpBodyMap.put("title", headerAdapter.getData().getTitle() + "");
        httpBodyMap.put("target", headerAdapter.getData().getTarget() + "");
        httpBodyMap.put("status", status + "");
        httpBodyMap.put("garden_id", currentGardenItem.getGarden_id() + "");

        if (!TextUtils.isEmpty(theme_course_id)) {
            httpBodyMap.put("theme_teaching_id", theme_course_id + "");
        }
        if (!TextUtils.isEmpty(themeInfoBean.getMind_img())) {
            httpBodyMap.put("mind_img", themeInfoBean.getMind_img() + "");
        }
        String lessonPlanJson = generateThemeLessonPlan();
        GLogger.dSuper("lessonPlanJson: ", "json: " + lessonPlanJson);
        httpBodyMap.put("theme_lesson_plan", lessonPlanJson + "");
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService()
                .addTheme(HttpConfig.getAccessTokenMap(), httpBodyMap)
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        dismissLoadingDialog();
                        // The result string is the id of the saved theme; it is stored in the bean
                        // so later edits and preview URLs use it.
                        if (!TextUtils.isEmpty(resultBaseBean.getResult())) {
                            GLogger.dSuper("publish", "theme_teaching_id: " + resultBaseBean.getResult());
                            themeInfoBean.setTheme_teaching_id(resultBaseBean.getResult());


                            if (status == THEME_INFO_PREVIEW) {
                                String preUrl = ThemeInfoBean.makeUrl(resultBaseBean.getResult(), currentGardenItem.getGarden_id() + "");

                                WebThemeViewActivity.open(ThemeInfoActivity.this, preUrl, headerAdapter.getData().getTitle(), true, false, true, resultBaseBean.getResult(), false);
                                // Switching the flags means that any further preview or publish on
                                // this screen edits the record just created, instead of adding
                                // another.
                                is_create_model = false;
                                isEditingModel = true;
                                setResult(Activity.RESULT_OK);
                            } else {
                                ToastUtils.showToast("发布成功!");
                                String preUrl = ThemeInfoBean.makeUrl(resultBaseBean.getResult(), currentGardenItem.getGarden_id() + "");

                                WebThemeViewActivity.open(ThemeInfoActivity.this, preUrl, headerAdapter.getData().getTitle(), true, true, false, resultBaseBean.getResult(), false);
                                // Publish reports RESULT_OK to the caller and closes after opening
                                // the web page.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                        } else {
                            if (status == THEME_INFO_PREVIEW) {
                                ToastUtils.showToast("预览失败, 数据异常");
                            } else {
                                ToastUtils.showToast("发布失败, 数据异常");
                            }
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
     * Flattens the lessons of every category, in adapter order, into one list and serializes it
     * with Gson; only the lessons are sent, not the category objects. Null categories and null
     * lesson lists are skipped. Example: categories holding 2, 0 and 1 lessons give a JSON array
     * of 3 lesson objects. It returns "[]" when the adapter has not been built.
     */
    private String generateThemeLessonPlan() {
        if (lessonAdapter != null) {
            List<LessPlan> mList = new ArrayList<>();
            List<ThemeDetailCategoryBean> dataList = lessonAdapter.getData();
            if (dataList != null) {
                for (ThemeDetailCategoryBean themeDetailCategoryBean : dataList) {
                    if (themeDetailCategoryBean != null && themeDetailCategoryBean.getLesson() != null) {
                        mList.addAll(themeDetailCategoryBean.getLesson());
                    }
                }
            }
            return new Gson().toJson(mList);
        }

        return "[]";
    }


    @Override
    public void initData() {
        loadData();
    }

    /**
     * Requests the category list with an empty token body; a non-null result is appended to the
     * lesson adapter that initView created, and a null result leaves the list empty.
     */
    private void loadData() {
        NetworkUtils.getInstance().createApiService()
                .getThemeDetailCategoryList(HttpConfig.getAccessTokenMap(), HttpConfig.getEmptyToken())
                .enqueue(new ResponeCallBack<List<ThemeDetailCategoryBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ThemeDetailCategoryBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (resultBaseBean.getResult() != null) {
                            lessonAdapter.addData(resultBaseBean.getResult());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 150 title, 151 target, 1012 lessons chosen from the course selector, 152
        // custom lesson, 153 finish after a publish elsewhere.
        super.onActivityResult(requestCode, resultCode, data);
        //主题标题
        if (requestCode == 150) {
            // The header adapter holds the same bean object, so setting the field and notifying is
            // enough to redraw the title.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
                themeInfoBean.setTitle(content);
                headerAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 151) {

            // Unlike the title branch, this applies any returned data whatever the result code.
            if (data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
                themeInfoBean.setTarget(content);

                headerAdapter.notifyDataSetChanged();
            }

            //添加默认课程
        } else if (requestCode == 1012) {

            // Both static selections, the list and the single plan, are handled if set.
            // mLessPlanList is the shared static list itself, so removeAll below also removes
            // duplicates from ConstantConfig.mLessPlanList.
            if (ConstantConfig.mLessPlanList != null) {
                List<LessPlan> mLessPlanList = ConstantConfig.mLessPlanList;

                if (currCategoryInfo != null) {
                    List<LessPlan> mLessPlanList2 = currCategoryInfo.getLesson();
                    if (mLessPlanList2 != null) {

                        List<LessPlan> removeLessPlan = getRepeatLessPlan(mLessPlanList2, mLessPlanList);
                        if (removeLessPlan.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            mLessPlanList.removeAll(removeLessPlan);
                        }
                    }
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(mLessPlanList);
                }
            }

            // The single plan is wrapped in a new list so that the same duplicate filter and
            // addData call can be reused.
            if (ConstantConfig.mLessPlan != null) {

                GLogger.dSuper("onActivityResult", "mLessPlan: " + ConstantConfig.mLessPlan);

                List<LessPlan> list = new ArrayList<>();
                list.add(ConstantConfig.mLessPlan);

                if (currCategoryInfo != null) {
                    List<LessPlan> mLessPlanList2 = currCategoryInfo.getLesson();
                    if (mLessPlanList2 != null) {

                        List<LessPlan> removeLessPlan = getRepeatLessPlan(mLessPlanList2, list);
                        if (removeLessPlan.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            list.removeAll(removeLessPlan);
                        }
                    }
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(list);
                }
            }

        } else if (requestCode == 152) {
            // The custom lesson arrives as a Serializable extra under "lessplan"; it is filtered
            // against the current category's titles before it is added.
            if (resultCode == Activity.RESULT_OK && data != null) {
                //自定义
                LessPlan mLessPlan = (LessPlan) data.getSerializableExtra("lessplan");
                GLogger.dSuper("onActivityResult", "mLessPlan: " + mLessPlan);

                List<LessPlan> list = new ArrayList<>();
                list.add(mLessPlan);

                if (currCategoryInfo != null) {
                    List<LessPlan> mLessPlanList2 = currCategoryInfo.getLesson();
                    if (mLessPlanList2 != null) {
                        List<LessPlan> removeLessPlan = getRepeatLessPlan(mLessPlanList2, list);
                        GLogger.dSuper("onActivityResult", "willRemoveLessplan : " + removeLessPlan);
                        if (removeLessPlan.size() > 0) {
                            ToastUtils.showToast(getString(R.string.common_str_remove_repeat_lessplan));
                            list.removeAll(removeLessPlan);
                        }
                    }
                    GLogger.dSuper("onActivityResult", "reals add : " + list);
                }
                if (currSubAdapter != null) {
                    currSubAdapter.addData(list);
                }
            }
        } else if (requestCode == 153) {
            // A successful result under this code closes this screen and passes RESULT_OK to the
            // caller.
            if (resultCode == Activity.RESULT_OK) {
                GLogger.dSuper("onActivityResult", "REQ_CODE_4:  theme publish success ! ");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Returns the entries of realAddLessPlan whose title equals the title of any existing lesson;
     * TextUtils.equals treats two null titles as equal. Example: existing titles A and B,
     * candidates B and C, returns the B candidate, so removeAll leaves only C. The returned
     * entries are the same objects as in the candidate list, which removeAll then drops.
     * Duplicates within the candidate list itself are not checked.
     */
    private List<LessPlan> getRepeatLessPlan(List<LessPlan> mLessPlanList2, List<LessPlan> realAddLessPlan) {
        List<LessPlan> removeLessPlan = new ArrayList<>();
        if (mLessPlanList2 != null) {
            for (LessPlan originPlan : mLessPlanList2) {
                for (LessPlan realAddPlan : realAddLessPlan) {
                    if (TextUtils.equals(originPlan.getTitle(), realAddPlan.getTitle())) {
                        removeLessPlan.add(realAddPlan);
                    }
                }
            }
        }

        return removeLessPlan;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_theme_info;
    }
}
