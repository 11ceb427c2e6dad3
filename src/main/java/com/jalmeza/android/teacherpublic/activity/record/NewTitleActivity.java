/*
 * Edits a title and returns it to the caller. open passes the current title in, and onCreate
 * pre-fills the field and wires the header through initView. The confirm button sends back
 * whatever text the field holds as the "title" extra with RESULT_OK. While the field has focus,
 * key_parent is shown as a tap target that toggles the keyboard and hides itself.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;

public class NewTitleActivity extends BaseActivity {


    @BindView(R.id.input_title_edt)
    EditText input_title_edt;
    @BindView(R.id.key_parent)
    LinearLayout key_parent;

    private String title;


    /**
     * 152 is the request code the caller sees in onActivityResult. A null or empty title leaves
     * the field blank.
     */
    public static void open(Activity activity, String title) {
        Intent intent = new Intent(activity, NewTitleActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent,152);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            input_title_edt.setText(title);
            // Puts the cursor after the last character so typing appends to the existing title.
            input_title_edt.setSelection(input_title_edt.getText().length());
        }
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> onBackPressed());

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_note_title);

        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(getString(R.string.common_str_confirm));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
        // The text is returned as typed, even if empty. It is put in the same intent that started
        // the screen, so that intent's original extras come back along with the new title.
        tv_head_right_one.setOnClickListener(v -> {
            String s = input_title_edt.getText().toString();
            Intent intent = getIntent();
            intent.putExtra("title",s);
            setResult(RESULT_OK,intent);
            finish();
        });

        input_title_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus toggles the keyboard and shows key_parent. Losing focus only hides
                // key_parent and leaves the keyboard as it is.
                if (hasFocus) {
                    KeyboardUtils.toggleSoftInput(input_title_edt);
                    key_parent.setVisibility(View.VISIBLE);
                } else {
                    key_parent.setVisibility(View.GONE);
                }
            }
        });

        key_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the keyboard and hides key_parent without changing which view has focus.
                KeyboardUtils.toggleSoftInput(input_title_edt);
                key_parent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }
}
