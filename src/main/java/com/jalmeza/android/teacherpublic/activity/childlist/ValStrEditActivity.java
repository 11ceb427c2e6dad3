/*
 * Edits one string value and returns it to the caller. open starts the screen for a result, using
 * the edit flag both as the "flag" extra and as the request code, with the current value under
 * VAL_FLAG. onCreate reads both; initView picks title, input type, length limit and tip text by
 * flag and wires the clear icon, and initData fills the field. save sends the field's text back
 * under VAL_FLAG with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * Describe:  值编辑页面
 */
public class ValStrEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Flag values 100 to 104 select the screen variant in initView and come back as requestCode in
     * the caller's onActivityResult.
     */
    public static final int EDIT_FLAG_NAME = 100;
    public static final int EDIT_FLAG_NICKNAME = 101;
    public static final int EDIT_FLAG_MINZU = 102;
    public static final int EDIT_FLAG_HUKOUADDRESS = 103;
    public static final int EDIT_FLAG_CELLPHONE = 104;

    /**
     * Key used for both the incoming value and the returned value.
     */
    public static final String VAL_FLAG = "editedName";

    @BindView(R.id.right_clear_iv)
    ImageView right_clear_iv;
    @BindView(R.id.val_et)
    EditText val_et;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    private String editedName;
    private int flag;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_str_val_edit;
    }

    public static void open(Activity context, int flag, String editedName) {
        Intent intent = new Intent(context, ValStrEditActivity.class);
        intent.putExtra(VAL_FLAG, editedName);
        intent.putExtra("flag", flag);
        // Because the flag is the request code, a caller can tell which field was edited from
        // requestCode alone, e.g. 104 for the phone number.
        context.startActivityForResult(intent, flag);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to 0, which matches no branch in initView, so the title text,
        // input type and length filter are left untouched.
        flag = getIntent().getIntExtra("flag", 0);
        editedName = getIntent().getStringExtra(VAL_FLAG);
        // initView must run before initData: the TextWatcher is attached there, so setting the
        // initial text in loadData already shows the clear icon when the value is non-empty.
        initView();
        initData();
    }

    private void initView() {

        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_black_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        if (flag == EDIT_FLAG_NAME) {
            tvHeadMiddle.setText(getString(R.string.common_str_children_name_edit));
            val_et.setInputType(InputType.TYPE_CLASS_TEXT);
            setMaxLength(val_et, 20);
            tips_tv.setText(R.string.common_str_children_nickname_hint);
        } else if (flag == EDIT_FLAG_NICKNAME) {
            tvHeadMiddle.setText(getString(R.string.common_str_children_nickname_edit));
            val_et.setInputType(InputType.TYPE_CLASS_TEXT);
            tips_tv.setText(R.string.common_str_children_nickname_hint);
            setMaxLength(val_et, 20);
        } else if (flag == EDIT_FLAG_MINZU) {// 修改名族的界面.
            tvHeadMiddle.setText(getString(R.string.common_str_children_minzu_edit));
            val_et.setInputType(InputType.TYPE_CLASS_TEXT);
            setMaxLength(val_et, 20);
            tips_tv.setText(R.string.common_str_children_nickname_hint);
        } else if (flag == EDIT_FLAG_HUKOUADDRESS) {// 户口的界面。
            tvHeadMiddle.setText(getString(R.string.common_str_children_hukou_address));
            val_et.setInputType(InputType.TYPE_CLASS_TEXT);
            setMaxLength(val_et, 20);

            tips_tv.setText(R.string.common_str_children_nickname_hint);
        } else if (flag == EDIT_FLAG_CELLPHONE) {// 修改手机号码的界面.
            tvHeadMiddle.setText(getString(R.string.common_str_setting_contact_cellphone));
            // Phone input allows at most 12 characters, while every text variant allows 20.
            val_et.setInputType(InputType.TYPE_CLASS_PHONE);
            setMaxLength(val_et, 12);
            tips_tv.setText("");
        }

        tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_64_color));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        val_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible exactly when the field holds at least one character;
                // INVISIBLE keeps its layout space.
                if (!TextUtils.isEmpty(s))
                    right_clear_iv.setVisibility(View.VISIBLE);
                else
                    right_clear_iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        right_clear_iv.setOnClickListener(this);
        save_tv.setOnClickListener(this);

    }

    private void setMaxLength(EditText val_et, int maxlen) {
        // Replaces any existing filters with a single length filter, so only the latest limit
        // applies.
        val_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlen)});
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        val_et.setText(editedName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.right_clear_iv:
                val_et.setText("");
                right_clear_iv.setVisibility(View.INVISIBLE);
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    private void save() {
        editedName = val_et.getText().toString();
        // Reuses the launching Intent, so the result also carries the original "flag" extra, and
        // the VAL_FLAG extra is overwritten with the new text.
        Intent intent = getIntent();
        intent.putExtra(VAL_FLAG, editedName);
        setResult(Activity.RESULT_OK, intent);
        // The text is returned as typed, even when empty; no trimming or validation happens here.
        finish();
    }
}
