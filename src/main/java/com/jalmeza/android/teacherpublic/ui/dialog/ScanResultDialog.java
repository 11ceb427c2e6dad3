/*
 * Shows a full-screen summary of a scanned child from the ParentInfoBean given at construction:
 * head photo, name, gender icon, class and the arriving parent's name. onCreate inflates the
 * layout, then initView finds the views and wires the continue button, then initData fills them,
 * so every view exists before it is written. An optional OnTipMiss callback learns when the user
 * presses continue.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.scan.ParentInfoBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

public class ScanResultDialog extends Dialog {

    private final ParentInfoBean scancodeBean;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    private OnTipMiss onTipMiss;

    public interface OnTipMiss {
        void onTidDismiss();

        void onCancelDismiss();
    }


    private ImageView child_head_civ, child_gender_iv;
    private TextView child_name_tv, class_name_tv, accept_name_tv;

    private View continue_tv;


    public ScanResultDialog(Context context, ParentInfoBean scancodeBean) {
        super(context, R.style.Dialog_Fullscreen_ScanResult);
        this.scancodeBean = scancodeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common_child_detail);
        this.setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    private void initView() {
        child_head_civ = findViewById(R.id.child_head_civ);
        child_name_tv = findViewById(R.id.child_name_tv);
        child_gender_iv = findViewById(R.id.child_gender_iv);
        class_name_tv = findViewById(R.id.class_name_tv);
        accept_name_tv = findViewById(R.id.accept_name_tv);
        continue_tv = findViewById(R.id.continue_tv);
        // Continue dismisses first and then, if a callback is set, calls onTidDismiss followed by
        // onCancelDismiss. A touch outside also closes the dialog but calls neither.
        continue_tv.setOnClickListener(v -> {
            this.dismiss();
            if (onTipMiss != null) {
                onTipMiss.onTidDismiss();
                onTipMiss.onCancelDismiss();
            }
        });
    }

    private void initData() {
        // With a null bean the views keep whatever the layout shows.
        if (this.scancodeBean != null) {
            ImageLoadTool.getInstance().loadChildSmallHead(child_head_civ, this.scancodeBean.getHead());
            child_name_tv.setText(this.scancodeBean.getChild_name());
            // Gender 1 gets the boy icon; any other value gets the girl icon.
            if (this.scancodeBean.getGender() == 1) {
                child_gender_iv.setImageDrawable(getContext().getDrawable(R.drawable.icon_boy_s));
            } else {
                child_gender_iv.setImageDrawable(getContext().getDrawable(R.drawable.icon_girl_s));
            }
            class_name_tv.setText(this.scancodeBean.getClass_name());
            // The parent's name is put into the localized arrival template with String.format.
            accept_name_tv.setText(String.format(getContext().getString(R.string.common_str_arrived_parent), this.scancodeBean.getParent_name()));
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only logs focus changes; the display is unaffected.
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);
    }
}
