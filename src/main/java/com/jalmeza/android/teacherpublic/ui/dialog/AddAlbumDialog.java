/*
 * Asks for a photo album name in an edit box. With title 0 it shows a new-album heading and
 * empties the box on show. Otherwise it shows the given title resource and prefills the box with
 * content. The OK text turns green and clickable only while the trimmed input is non-empty, then
 * passes the untrimmed text to OnTipMiss.onTidDismiss and closes. Cancel calls onCancelDismiss and
 * closes.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class AddAlbumDialog extends Dialog {
    private OnTipMiss onTipMiss;
    /**
     * String resource id for the heading; 0 means none was given and selects the new-album text.
     */
    private int title = 0;
    private String content;
    private EditText mEt_title;
    private int resshowtitle;

    public static final String ACTION_SHOW_EXIT_EVAUALATION = "ACTION_SHOW_EXIT_EVAUALATION";

    public static final String ACTION_NOTE_DELETE_IMAGE = "ACTION_NOTE_DELETE_IMAGE";
    public static final String ACTION_NOTE_CHANGE_NOTE_TYPE = "ACTION_NOTE_CHANGE_NOTE_TYPE";

    public static final String ACTION_ATTENDANCE_SAVE = "ACTION_ATTENDANCE_SAVE";


    public interface OnTipMiss {
        void onTidDismiss(String name);
        void onCancelDismiss();
    }

    private TextView common_cancel_tv;
    private TextView common_ok_tv;
    private TextView common_tips_title_tv;
    private TextView common_tips_action_tv;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    private String showaction;

    public AddAlbumDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }


    /**
     * showtitle must be a valid string resource id, because initView passes it to setText.
     */
    public AddAlbumDialog(Context context, int showtitle, String content) {
        super(context, R.style.Theme_CustomDialog);
        this.title = showtitle;
        this.content = content;
    }
    public AddAlbumDialog(Context context,int show_action,int show_title) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_add_album_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        if(TextUtils.equals(ACTION_NOTE_DELETE_IMAGE, showaction)){
            initData();
        }
    }

    private void initView() {
        mEt_title = findViewById(R.id.et_title);
        common_ok_tv = findViewById(R.id.common_ok_tv);
        common_cancel_tv = findViewById(R.id.common_cancel_tv);
        common_tips_title_tv = findViewById(R.id.common_tips_title_tv);
        common_tips_action_tv = findViewById(R.id.common_tips_action_tv);
        // Content is prefilled only when a title id was given.
        if (title == 0) {
            common_tips_title_tv.setText(R.string.common_new_photo_album);
        } else {
            common_tips_title_tv.setText(title);
            mEt_title.setText(content);
        }
        common_tips_action_tv.setText(R.string.common_set_photo_album_name);

        common_cancel_tv.setOnClickListener(v -> {
            if(onTipMiss!=null)
                onTipMiss.onCancelDismiss();
            dismiss();
        });

        mEt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The OK listener is attached or removed on each change instead of checking the
                // text at click time. Whitespace-only input counts as empty, so "  " leaves OK
                // inert and grey. Until the text first changes, OK has no click listener, even
                // when the box was prefilled.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())){
                    common_ok_tv.setOnClickListener(v -> {
                            if (onTipMiss != null) {
                                onTipMiss.onTidDismiss(mEt_title.getText().toString());
                            }
                            dismiss();
                    });

                    common_ok_tv.setTextColor(getContext().getResources().getColor(R.color.color_2FCD87));
                }else{
                    common_ok_tv.setOnClickListener(null);
                    common_ok_tv.setTextColor(getContext().getResources().getColor(R.color.color_C4CACC));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initData() {

        switch (showaction){
            case ACTION_NOTE_DELETE_IMAGE:
                resshowtitle = R.string.common_isornot_str_observernote_delete_image;
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GLogger.eSuper("onWindowFocusChanged","hasFocus-->"+hasFocus);
    }

    /**
     * super.show() runs onCreate on first show, so mEt_title exists here. The cursor moves to the
     * end of any prefilled text. In new-album mode the box is then emptied, which fires the
     * watcher and greys out OK.
     */
    @Override
    public void show() {
        super.show();
        mEt_title.setSelection(mEt_title.getText().length());
        if (title == 0) {
            mEt_title.setText("");
        }
    }
}
