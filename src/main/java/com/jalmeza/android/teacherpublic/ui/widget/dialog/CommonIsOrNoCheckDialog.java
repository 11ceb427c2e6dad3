/*
 * Shows a yes/no prompt with a checkbox whose checked state is handed to the caller on confirm.
 * ButterKnife binds the views in onCreate, and initView reads the flags only there, so
 * setShowRadio must be called before the dialog is first shown to take effect. Title and body come
 * from resource ids, where 0 keeps the layout's text, and the isExit constructor swaps the confirm
 * button's label. Both buttons notify the OnTipMiss listener, if one is set, and then dismiss.
 * Tapping outside also closes the dialog, without any callback.
 */
package com.jalmeza.android.teacherpublic.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

/**
 * 提示对话框
 */
public class CommonIsOrNoCheckDialog extends Dialog {
    public static final String ACTION_APPLY_CONFIRM = "ACTION_APPLY_CONFIRM";

    public static final String ACTION_NOTE_DELETE_IMAGE = "ACTION_NOTE_DELETE_IMAGE";

    public static final String ACTION_NOTE_CHANGE_NOTE_TYPE = "ACTION_NOTE_CHANGE_NOTE_TYPE";

    public static final String ACTION_ATTENDANCE_SAVE = "ACTION_ATTENDANCE_SAVE";
    /**
     * Defaults to true, so the checkbox area stays visible unless setShowRadio(false) is called
     * before onCreate runs.
     */
    private boolean isShowRadio = true;

    public void setShowRadio(boolean showRadio) {
        isShowRadio = showRadio;
    }

    @BindView(R.id.common_tips_title_tv)
    TextView commonTipsTitleTv;
    @BindView(R.id.common_tips_action_tv)
    TextView commonTipsActionTv;
    @BindView(R.id.cb_text1)
    CheckBox cbText1;
    @BindView(R.id.common_cancel_tv)
    TextView commonCancelTv;
    @BindView(R.id.common_ok_tv)
    TextView commonOkTv;
    @BindView(R.id.radio_parent)
    View mView;
    private int actionRes;
    private int titleRes;
    private String showaction;
    private OnTipMiss onTipMiss;


    private boolean isExit;
    public CommonIsOrNoCheckDialog(Context context, int show_action ,int show_title ){
        super(context, R.style.Theme_CustomDialog);
        this.actionRes =show_action;
        this.titleRes = show_title;
    }

    public CommonIsOrNoCheckDialog(Context context, int show_action ,int show_title,boolean isExit ){
        super(context, R.style.Theme_CustomDialog);
        this.actionRes =show_action;
        this.titleRes = show_title;
        this.isExit = isExit;
    }

    public CommonIsOrNoCheckDialog(Context context, String show_action) {
        super(context, R.style.Theme_CustomDialog);
        this.showaction = show_action;
    }

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_is_or_not_dialog1);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        if(isExit){
            commonOkTv.setText(R.string.common_str_confirm3);
        }
        // The show_action id fills the title view and the show_title id fills the action view; an
        // id of 0 leaves the layout text in place.
        if (actionRes != 0) commonTipsTitleTv.setText(actionRes);
        if (titleRes != 0) commonTipsActionTv.setText(titleRes);
        if (!isShowRadio) {
            mView.setVisibility(View.GONE);
        }
        commonOkTv.setOnClickListener(v -> {
            if (onTipMiss != null) {
                // Passes the checkbox state as it is at tap time, before the dialog is dismissed.
                onTipMiss.onTidDismiss(cbText1.isChecked());
            }
            dismiss();
        });
        commonCancelTv.setOnClickListener(v -> {
            if (onTipMiss != null) {
                onTipMiss.onCancelDismiss();
            }
            dismiss();
        });
    }

    public interface OnTipMiss {
        void onTidDismiss(boolean isChecked);
         void onCancelDismiss();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs each focus change of the dialog window; the superclass still handles the focus
        // change first.
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);
    }
}
