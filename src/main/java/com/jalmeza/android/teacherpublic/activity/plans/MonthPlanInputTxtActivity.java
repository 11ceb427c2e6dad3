/*
 * Text-entry screen that edits one block of month-plan text and hands it back to the caller.
 * openActivityForResult packs a title, starting text and request code into the Intent. onCreate
 * reads them back, then initView fills the header and initData seeds the editor, picks a hint by
 * request code and attaches a live character counter capped at max_num. The confirm icon returns
 * non-empty text under "content" with RESULT_OK, while the back icon finishes without calling
 * setResult.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

public class MonthPlanInputTxtActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Character limit enforced by the TextWatcher in initData, and the denominator of the counter
     * text, e.g. "12/300".
     */
    public static final int max_num = 300;

    @BindView(R.id.content_txt_edt)
    EditText content_txt_edt;

    @BindView(R.id.num_count_tv)
    TextView num_count_tv;

    private String type;
    private String content;

    /**
     * Same code the caller passed to startActivityForResult; inside this screen it only selects
     * the hint in initData.
     */
    private int request_code;

    /**
     * The title becomes both the header text and the prefix of the empty-input toast. request_code
     * is sent both as an extra and as the start code, so initData can choose a hint from it.
     */
    public static void openActivityForResult(Activity activity,int request_code, String title, String content){
        Intent intent = new Intent(activity,MonthPlanInputTxtActivity.class);
        intent.putExtra("type",title);
        intent.putExtra("content",content);
        intent.putExtra("request_code",request_code);
        activity.startActivityForResult(intent,request_code);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_plan_input_txt;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        // A missing extra falls back to 150, which selects the first hint in initData.
        request_code = getIntent().getIntExtra("request_code",150);
        initView();

        initData();
    }

    private void initView() {
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(type);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_left:
                finish();
                break;

            case R.id.iv_head_right_one:
                String strVal = content_txt_edt.getText().toString();
                // Only a zero-length string is rejected; whitespace-only text passes this check
                // and is returned.
                if(TextUtils.isEmpty(strVal)){
                    ToastUtils.showToast(type + "不能为空");
                    return;
                }
                GLogger.dSuper("content","content: " + strVal);
                Intent intent = new Intent();
                // The caller reads the edited text from the "content" extra of this result Intent.
                intent.putExtra("content", strVal);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The counter is set by hand here because the TextWatcher is attached only later, so this
        // setText does not reach it; with empty content the counter keeps whatever the layout
        // shows.
        if(!TextUtils.isEmpty(content)){
            content_txt_edt.setText(content);
            num_count_tv.setText(content_txt_edt.getText().toString().length() + "/" + max_num);
        }

        String showHint = "";
        // Request codes 150, 151 and 152 each map to their own hint string; any other code leaves
        // the hint empty.
        if(request_code == 150){
            showHint = getString(R.string.common_str_month_title_hint_txt);
        }else if(request_code == 151){
            showHint = getString(R.string.common_str_month_last_month_hint_txt);
        }else if(request_code == 152){
            showHint = getString(R.string.common_str_month_imp_hint_txt);
        }
        content_txt_edt.setHint(showHint);
        content_txt_edt.requestFocus();
        KeyboardUtils.showKeyboard(content_txt_edt);

        // Added after the initial setText, so seeding the editor fires neither the counter update
        // nor the length check.
        content_txt_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num_count_tv.setText(s.length() + "/" + max_num);
                // Worked case: a paste that brings the text to 305 characters shows 305/300 in red
                // with a toast, then keeps only the first 300. That setText re-enters this
                // callback with length 300, which takes the else branch and shows 300/300 in the
                // normal colour.
                if(s.length() > max_num ){
                    num_count_tv.setTextColor(getColor(R.color.red));
                    ToastUtils.showToast(String.format("最多只能输入%d文字",max_num));
                    content_txt_edt.setText(s.subSequence(0,max_num));
                    // Moves the cursor to the end of the trimmed text, since setText resets the
                    // selection.
                    content_txt_edt.setSelection(max_num);
                }else{
                    num_count_tv.setTextColor(getColor(R.color.color_455154));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
