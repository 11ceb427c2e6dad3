/*
 * Builds an evaluation request: the teacher picks one exam option from a list fetched over the
 * network and a set of children chosen in another activity, and only then can start the
 * evaluation. loadExamList fills txtOptions when the screen is created, and again on demand when
 * the option row is tapped while the list is empty. showEvaluationTxtDialog turns that list into a
 * picker whose callback sets choosedItemOption, and onActivityResult stores the returned children.
 * Both paths end in checkChoosedStatus, which enables the start button only when an option and at
 * least one child are present; starting hands both to EvaluationActivity and closes this screen.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationExamListBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.EvaluationPickerPopupWindow;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 测评 <br>
 */
public class EvaluationAddActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_add;
    }

    /**
     * Kept so a second tap does not stack a new picker over one already showing, and so onDestroy
     * can dismiss it.
     */
    private EvaluationPickerPopupWindow evaluationPickerPopupWindow;


    /**
     * Plain launch with no extras; all selection state starts empty in the new instance.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, EvaluationAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Row views are filled by EvaluationAddActivity_ViewBinding; initView dereferences them, so
     * binding must happen before it runs.
     */
    RelativeLayout evaluation_txt_rlay;
    ImageView right_arrow_iv;
    TextView has_choosed_tv;

    RelativeLayout evaluation_children_rlay;
    TextView has_choosed_children_tv;
    TextView has_choosed_num_children_tv;
    ImageView right_children_arrow_iv;

    Button start_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView leaves the start button disabled before initData starts the exam list request.
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);

        tvHeadMiddle.setText(getString(R.string.common_str_add_evaluation));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


        // The arrow and the text of each row trigger the same action, so either one works as a tap
        // target; the row layouts themselves get no listener.
        right_arrow_iv.setOnClickListener(this);
        has_choosed_tv.setOnClickListener(this);

        right_children_arrow_iv.setOnClickListener(this);
        has_choosed_children_tv.setOnClickListener(this);
        has_choosed_num_children_tv.setOnClickListener(this);

        start_btn.setOnClickListener(this);

        // Starts disabled because neither an option nor children have been chosen yet.
        setStartBtnStatus(false);
    }

    /**
     * Enabled uses the theme color and disabled uses a fixed color string, so the button's look
     * follows its enabled flag.
     */
    private void setStartBtnStatus(boolean userable) {
        if (userable) {
            start_btn.setEnabled(true);
            start_btn.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else {
            start_btn.setEnabled(false);
            start_btn.setBackgroundColor(Color.parseColor("#662FCD87"));

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Any of the three child-row views opens the child picker with the current option,
            // which may still be null. It also passes the current selection, or a new empty list
            // when nothing is chosen, so the picker always gets a non-null list.
            case R.id.has_choosed_num_children_tv:
            case R.id.has_choosed_children_tv:
            case R.id.right_children_arrow_iv:
                StudentList children = new StudentList();
                if (choosedChildList != null && !choosedChildList.isEmpty()) {
                    children.setChild_list(choosedChildList);
                } else {
                    children.setChild_list(new ArrayList<>());
                }
                EvalutationChoosedChildListActivity.openActivity(this, choosedItemOption, children);
                break;
            case R.id.right_arrow_iv:
            case R.id.has_choosed_tv:

                // With no options loaded, the tap only shows a loading toast and retries the
                // request; loadExamList does not open the picker itself, so the user must tap
                // again once txtOptions is filled.
                if (txtOptions == null || txtOptions.isEmpty()) {
                    ToastUtils.showToast(R.string.common_str_loading_examlist);
                    loadExamList();
                    return;
                }

                showEvaluationTxtDialog();
                break;

            case R.id.iv_head_left:
                onBackPressed();
                break;

            // Runs only once children have come back from the picker, and the button stays
            // disabled until checkChoosedStatus sees both selections; finish then closes this
            // screen after launching the evaluation.
            case R.id.start_btn:
                if(this.children!=null){
                    EvaluationActivity.openActivity(this,choosedItemOption,this.children);
                    finish();
                }
                break;

            default:
                break;
        }
    }


    private void showEvaluationTxtDialog() {

        // Returning early keeps a single picker on screen.
        if (evaluationPickerPopupWindow != null && evaluationPickerPopupWindow.isShowing()) {
            GLogger.dSuper(TAG, "not null && is showning ");
            return;
        }

        if (txtOptions == null || txtOptions.isEmpty()) {
            loadExamList();
        }

        // A fresh picker is built from the current txtOptions on each opening, so options fetched
        // since the last opening appear.
        evaluationPickerPopupWindow = new EvaluationPickerPopupWindow(this, txtOptions);

        evaluationPickerPopupWindow.setOnPopwindowClickListener(new EvaluationPickerPopupWindow.OnPopwindowClickListener() {
            @Override
            public void onSelectBackData(EvaluationTxtOption evatxt) {
                GLogger.dSuper(TAG, "option: " + evatxt);

                // The chosen option replaces any earlier one, its title is shown in the row, and
                // the start button state is re-evaluated.
                choosedItemOption = evatxt;

                has_choosed_tv.setText(evatxt.getTitle());

                checkChoosedStatus();
            }
        });

        evaluationPickerPopupWindow.show();
    }

    /**
     * Example: an option chosen but no children yet gives a disabled button; once children return
     * with 2 entries, it becomes enabled. A null or empty child list always disables it.
     */
    private void checkChoosedStatus() {
        if (choosedItemOption != null && choosedChildList != null && choosedChildList.size() > 0) {
            setStartBtnStatus(true);
        } else {
            setStartBtnStatus(false);
        }
    }

    /**
     * Starts as an empty list rather than null, and is replaced only by a non-empty server result,
     * so an empty response keeps whatever was loaded before.
     */
    private List<EvaluationTxtOption> txtOptions = new ArrayList<>();

    @Override
    protected void initData() {
        loadExamList();
    }

    private void loadExamList() {
        Map<String, String> bodyMap = new HashMap<>();
        // Requests page 1 with a page size of Integer.MAX_VALUE, sent as the text 2147483647, so
        // the whole exam list arrives in a single page.
        bodyMap.put("page","1");
        bodyMap.put("page_size",""+Integer.MAX_VALUE);
        NetworkUtils.create(ApiService.class).getExamList(HttpConfig.getAccessTokenMap(), bodyMap)
                .enqueue(new ResponeCallBack<EvaluationExamListBean>() {
                    @Override
                    public void onSuccess(BaseBean<EvaluationExamListBean> response) {
                        super.onSuccess(response);
                        EvaluationExamListBean list = response.getResult();
                        if (list != null) {
                            List<EvaluationTxtOption> data = list.getData();
                            if (data != null && !data.isEmpty()) {
                                txtOptions = data;
                            } else {
                                GLogger.eSuper("data is null or  empty ");
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }


                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // A failed request only shows a retry toast; txtOptions is left unchanged.
                        ToastUtils.showToast(R.string.error_try);
                    }
                });
    }


    /**
     * Selection state: the option from the picker, the StudentList returned by the child picker
     * (read by the start button), and its child list, which drives the displayed names and the
     * enable check.
     */
    private EvaluationTxtOption choosedItemOption;
    private StudentList children;
    private List<ChildInfoBean> choosedChildList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying request code 150 and RESULT_OK are used; any other result leaves
        // the previous selection and button state as they were.
        if (requestCode == 150 && resultCode == RESULT_OK) {
            if (data != null) {
                children = (StudentList) data.getSerializableExtra("children");
                if(children!=null){
                    choosedChildList = children.getResult();
                    List<String> reqStr = getNameList(choosedChildList);
                    String showStr = StringUtils.getCombReqStr(reqStr,"、");
                    // Example: with five children the joined names are shown and the count label
                    // built from 5 is made visible; with three or fewer only the joined names are
                    // shown and the count view is hidden.
                    if(reqStr.size()>3){
                        has_choosed_children_tv.setText(showStr);
                        has_choosed_num_children_tv.setText("等"+reqStr.size()+"名幼儿");
                        has_choosed_num_children_tv.setVisibility(View.VISIBLE);
                    }else{
                        has_choosed_children_tv.setText(showStr);
                        has_choosed_num_children_tv.setVisibility(View.GONE);
                    }

                    checkChoosedStatus();
                }


            }
        }

    }

    /**
     * Maps children to names in list order, one entry each, so a null name is added as null. The
     * list passed in must be non-null.
     */
    private List<String> getNameList(List<ChildInfoBean> choosedChildList) {
        List<String> reqStr = new ArrayList<>();
        for (ChildInfoBean bean : choosedChildList) {
            reqStr.add(bean.getName());
        }
        return  reqStr;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the picker window from outliving this activity.
        super.onDestroy();
        if(evaluationPickerPopupWindow!=null){
            evaluationPickerPopupWindow.dismiss();
        }
    }
}
