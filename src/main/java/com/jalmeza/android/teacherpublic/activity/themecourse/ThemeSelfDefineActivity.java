/*
 * Lets a teacher create a custom lesson plan under a theme, made of a plan name plus one or more
 * numbered teaching targets, sent to the server and returned to the caller as a LessPlan. onCreate
 * needs a current garden from AppContext and the theme's category bean from the intent; initView
 * wires the header and buttons, and initData opens the keyboard on the name field and turns each
 * DONE press in the target input into a row in choose_teach_target_llay. The rows' tags hold the
 * raw target texts, which both renumbering and the submitted JSON read. Confirming checks that the
 * name is non-empty and unused in the theme and that at least one target exists, then
 * publishAddCourse posts the data and, on a non-empty id, finishes with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主题活动-自定义教案-输入框界面
 */
public class ThemeSelfDefineActivity extends BaseActivity implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.add_theme_teach_name_edt)
    EditText add_theme_teach_name_edt;
    /**
     * Row holding reply_et; shown when the add-target row is tapped and hidden again when
     * key_parent is tapped.
     */
    @BindView(R.id.input_ll)
    LinearLayout input_ll;
    /**
     * Holds the added target rows; its child count is the number of targets and must be at least
     * one to submit.
     */
    @BindView(R.id.choose_teach_target_llay)
    LinearLayout choose_teach_target_llay;
    @BindView(R.id.reply_et)
    EditText reply_et;
    @BindView(R.id.add_teach_target_llay)
    LinearLayout add_teach_target_llay;
    @BindView(R.id.key_parent)
    LinearLayout key_parent;
    /**
     * Theme the plan is created under, read from the intent; when null the duplicate check finds
     * nothing.
     */
    private ThemeDetailCategoryBean categoryBean;
    /**
     * Current garden from AppContext; its id is sent with the new plan.
     */
    private GardenItemBean currentGardenItem;
    private KeyboardChangeListener mKeyboardChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current garden the plan cannot be submitted, so the screen shows an error and
        // closes before any views are set up; mKeyboardChangeListener then stays null, which is
        // why onDestroy checks it.
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        if (null == currentGardenItem) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        categoryBean = (ThemeDetailCategoryBean) getIntent().getSerializableExtra("categoryBean");
        initView();
        initData();
    }

    private void initView() {
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_self_define_teach);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        add_teach_target_llay.setOnClickListener(this);
        key_parent.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        // Start with no target rows.
        choose_teach_target_llay.removeAllViews();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_teach_target_llay:
                // Tapping the add row reveals the target input and opens the keyboard on it.
                input_ll.setVisibility(View.VISIBLE);//显示输入框
                KeyboardUtils.showKeyboard(reply_et);
                reply_et.requestFocus();
                break;
            case R.id.iv_head_left:
                // 返回键
                finish();
                break;
            case R.id.iv_head_right_one:
                // 完成输入
                String inputTxt = add_theme_teach_name_edt.getText().toString();
                // Checks run in this order and each stops at the first failure with a toast: empty
                // name, name already used by a plan in this theme, no targets.
                if (TextUtils.isEmpty(inputTxt)) {
                    ToastUtils.showToast("教案名称不能为空");
                    return;
                }
                if (checkIsRepeat(inputTxt)) {
                    ToastUtils.showToast(getString(R.string.common_str_lesson_plan_repeat));
                    return;
                }
                int teachChildCount = choose_teach_target_llay.getChildCount();
                if (teachChildCount < 1) {
                    ToastUtils.showToast("请输入教学目标");
                    return;
                }
                // 调用接口提交数据
                publishAddCourse();
                break;
            // Tapping key_parent hides the target input and the keyboard.
            case R.id.key_parent:
                input_ll.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(reply_et);
                break;
        }
    }


    /**
     * 当前主题下面的课程是否有重复了
     */
    private boolean checkIsRepeat(String inputTxt) {
        // Exact, case-sensitive title match against the plans listed in categoryBean; a null bean
        // or a null lesson list counts as no duplicate.
        if (categoryBean != null) {
            String c_name = categoryBean.getC_name();
            List<LessPlan> lesson = categoryBean.getLesson();
            if (lesson != null) {
                for (LessPlan bean : lesson) {
                    if (TextUtils.equals(bean.getTitle(), inputTxt)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void publishAddCourse() {
        // Body starts from the shared HttpConfig map; the + "" turns each value into a String, and
        // target is the JSON array built by getTeachTarget.
        Map<String, String> bodyMap = HttpConfig.getHttpMap();
        bodyMap.put("garden_id", currentGardenItem.getGarden_id() + "");
        bodyMap.put("title", add_theme_teach_name_edt.getText().toString() + "");
        bodyMap.put("target", getTeachTarget() + "");
        showLoadingDialog();
        NetworkUtils.getInstance()
                .createApiService()
                .addThemeSelfDefine(HttpConfig.getAccessTokenMap(), bodyMap)
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        dismissLoadingDialog();

                        // A non-empty result is taken as the new plan's id; the LessPlan built
                        // from it carries the typed name, that id, the theme's c_id as teaching
                        // type and the garden source, and goes back in the "lessplan" extra.
                        if (!TextUtils.isEmpty(resultBaseBean.getResult())) {
                            String result = resultBaseBean.getResult();// lesson_plan_id
                            String themeId = categoryBean.getC_id();
                            LessPlan lessPlan = new LessPlan();
                            lessPlan.setTitle(add_theme_teach_name_edt.getText().toString());
                            lessPlan.setLesson_plan_id(result);
                            lessPlan.setTheme_teaching_type(themeId);
                            lessPlan.setLesson_source(CategoryDetail.LESSON_SOURCE_GARDEN);
                            ToastUtils.showToast(getString(R.string.common_str_create_selfdefine_course_success));
                            Intent intent = new Intent();
                            intent.putExtra("lessplan", lessPlan);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // An empty result keeps the screen open with a retry message.
                            ToastUtils.showToast(R.string.common_str_error_retry);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }

                    @Override
                    public void onAfter() {
                        // Dismisses the loading dialog as well, so any outcome that reaches
                        // onAfter closes it, not only a non-empty success.
                        super.onAfter();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取教学目标的内容
     */
    private String getTeachTarget() {
        // Collects each row's tag in display order and serializes the list with Gson, e.g. rows
        // tagged "A" and "B" give ["A","B"].
        List<String> list = new ArrayList<>();
        int childCount = choose_teach_target_llay.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String tag = (String) choose_teach_target_llay.getChildAt(i).getTag();
            list.add(tag);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_theme_selfdefine;
    }

    @Override
    public void initData() {
        //默认弹输入法
        add_theme_teach_name_edt.requestFocus();
        KeyboardUtils.showKeyboard(add_theme_teach_name_edt);
        // Each DONE action on the target input adds a row and clears the field; empty input only
        // shows a toast.
        reply_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("DEV_TAG", "event: " + event);
                Log.e("DEV_TAG", "v.getImeActionId(): " + v.getImeActionId());
                Log.e("DEV_TAG", "v.getImeOptions(): " + v.getImeOptions());
                Log.e("DEV_TAG", "----------------------------------------------");
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String inputTxt = v.getText().toString();
                    if (!TextUtils.isEmpty(inputTxt)) {
                        addTeachSubName(inputTxt);
                        reply_et.setText("");
                    } else {
                        ToastUtils.showToast("请输入教学目标");
                    }
                }
                // Returns true for every action, so the editor's default handling, such as closing
                // the keyboard on DONE, does not run and further targets can be typed straight
                // away.
                return true;
            }
        });
    }

    /**
     * 添加教学二级目标条目
     */
    private void addTeachSubName(String inputTxt) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_themeinfo_sublesson, null);
        // The tag holds the text without its number prefix, so renumbering and getTeachTarget read
        // the text itself.
        convertView.setTag(inputTxt);
        TextView lesson_title_tv = convertView.findViewById(R.id.lesson_title_tv);
        ImageView clear_name_iv = convertView.findViewById(R.id.clear_iv);
        //添加对应编号
        lesson_title_tv.setText(choose_teach_target_llay.getChildCount() + 1 + "." + inputTxt);
        clear_name_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a row closes its gap in the numbering: with rows 1.a, 2.b, 3.c,
                // deleting b leaves 1.a, 2.c.
                choose_teach_target_llay.removeView(convertView);
                choose_teach_target_llay.requestLayout();
                //重新编号
                resetIndex(choose_teach_target_llay);
            }
            private void resetIndex(LinearLayout choose_teach_target_llay) {
                int childCount = choose_teach_target_llay.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = choose_teach_target_llay.getChildAt(i);
                    TextView lesson_title_tv = childAt.findViewById(R.id.lesson_title_tv);
                    // The unary plus changes nothing; the label is i + 1, a dot and the row's tag
                    // text.
                    lesson_title_tv.setText(+i + 1 + "." + (String) childAt.getTag());
                }
            }
        });
        choose_teach_target_llay.addView(convertView);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }


    /**
     * Starts the screen with request code 152; the caller gets the created plan in the "lessplan"
     * extra when the result is RESULT_OK.
     */
    public static void openActivityForResult(Activity context,ThemeDetailCategoryBean categoryBean) {
        Intent intent = new Intent(context, ThemeSelfDefineActivity.class);
        intent.putExtra("categoryBean", categoryBean);
        context.startActivityForResult(intent,152);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate closed early for lack of a garden.
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
    }
}
