/*
 * Lets the user type or edit one piece of text for a theme, up to 300 characters, and hands it
 * back to the calling screen as the "content" extra with RESULT_OK. Callers start it through
 * openActivityForResult, which packs the title, initial text and request code into the intent.
 * onCreate reads them back, initView sets up the header, and initData fills the field, picks the
 * hint from the request code and attaches a watcher that keeps the counter in step and trims
 * overlong input. The confirm icon returns the text only when it is not empty, and the back icon
 * closes with no result.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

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
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

/**
 * 主题文字输入界面
 */
public class ThemeInputTxtActivity extends BaseActivity implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener {


    /**
     * Upper bound on text length; onTextChanged trims anything longer back to this many characters
     * and puts the cursor at the end.
     */
    public static final int max_num = 300;
    /**
     * Title passed in by the caller; it is shown in the header and is the prefix of the
     * empty-input toast.
     */
    private String type;
    @BindView(R.id.content_txt_edt)
    EditText content_txt_edt;
    @BindView(R.id.num_count_tv)
    TextView num_count_tv;
    private String content;
    /**
     * Read from the intent, defaulting to 150 when absent; here it only selects the hint in
     * initData: 150 gives the name hint, 151 the target hint, anything else no hint.
     */
    private int request_code;
    /**
     * Created in initView and released in onDestroy; its callback onKeyboardChange does nothing on
     * this screen.
     */
    private KeyboardChangeListener mKeyboardChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView and initData, which use type, request_code and
        // content.
        type = getIntent().getStringExtra("type");
        request_code = getIntent().getIntExtra("request_code", 150);
        content = getIntent().getStringExtra("content");
        initView();
        initData();
    }

    private void initView() {
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        // Header widgets come from BaseActivity; both the right confirm icon and the left back
        // icon route to onClick, and the title shows type.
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
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                // 返回键
                finish();
                break;
            case R.id.iv_head_right_one:
                // 完成输入
                String inputTxt = content_txt_edt.getText().toString();
                if (TextUtils.isEmpty(inputTxt)) {
                    ToastUtils.showToast(type + "不能为空");
                    return;
                }
                GLogger.dSuper("content", "content: " + inputTxt);
                Intent backIntent = new Intent();
                backIntent.putExtra("content", inputTxt);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_theme_input_txt;
    }

    @Override
    public void initData() {
        // Prefills existing text, places the cursor after it and shows its length, e.g. 42
        // characters give "42/300"; with no content the counter keeps its layout text.
        if (!TextUtils.isEmpty(content)) {
            content_txt_edt.setText(content);
            content_txt_edt.setSelection(content_txt_edt.getText().length());// 光标设置在最后
            num_count_tv.setText(content_txt_edt.getText().toString().length() + "/300");
        }
        String hint = "";
        if (request_code == 150) {
            hint = getString(R.string.common_str_theme_name_hint_txt);
        } else if (request_code == 151) {
            hint = getString(R.string.common_str_theme_target_hint_txt);
        }
        content_txt_edt.setHint(hint);
        // Focus comes first so the keyboard opens on this field.
        content_txt_edt.requestFocus();
        KeyboardUtils.showKeyboard(content_txt_edt);
        // 输入的长度限制
        content_txt_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length, even while it is over the limit.
                num_count_tv.setText(s.length() + "/300");

                // Input past the limit, e.g. a paste reaching 305 characters, turns the counter
                // red, shows a toast and keeps the first 300; the setText call re-enters this
                // method with exactly max_num characters, which takes the else branch, so trimming
                // runs once.
                if (s.length() > max_num) {
                    num_count_tv.setTextColor(getColor(R.color.red));
                    ToastUtils.showToast(String.format("最多只能输入%d文字", max_num));
                    content_txt_edt.setText(s.subSequence(0, max_num));
                    content_txt_edt.setSelection(max_num);
                } else {
                    num_count_tv.setTextColor(getColor(R.color.color_455154));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }


    /**
     * The same request_code goes into the intent, where it picks the hint, and into
     * startActivityForResult, so the caller's onActivityResult receives it back.
     */
    public static void openActivityForResult(Activity context, int request_code, String title, String content) {
        Intent intent = new Intent(context, ThemeInputTxtActivity.class);
        intent.putExtra("type", title);
        intent.putExtra("content", content);
        intent.putExtra("request_code", request_code);
        context.startActivityForResult(intent, request_code);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not null-checked because onCreate always runs initView, which creates the listener.
        mKeyboardChangeListener.destroy();
    }
}
