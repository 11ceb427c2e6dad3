/*
 * Shows a full-width bottom sheet with one non-cyclic wheel of TeacherRoleBean items and reports
 * the confirmed one through IConfirmListener. Setting the listener is optional: confirm without
 * one simply closes the dialog.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.register.TeacherRoleBean;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;

import java.util.List;

public class SelectRoleOptionDialog extends Dialog {
    private IConfirmListener mListener;
    List<TeacherRoleBean> list;

    public SelectRoleOptionDialog(Context context, List<TeacherRoleBean> roleBeans) {
        super(context, R.style.bottom_dialog);
        this.list = roleBeans;
    }

    public void setConfirmListener(IConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_rolelist_options);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        ImageView closeIv = findViewById(R.id.close_iv);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        WheelView selectClassWv = findViewById(R.id.select_rolelist_wv);
        // Tapping outside cancels the dialog without a callback, as does the close icon.
        setCanceledOnTouchOutside(true);
        // The adapter is built straight from the constructor's list, so the wheel's positions are
        // that list's indices.
        selectClassWv.setAdapter(new ArrayWheelAdapter<>(this.list));
        selectClassWv.setCanScroll(true);
        selectClassWv.setCyclic(false);


        confirmTv.setOnClickListener(v -> {
            if (mListener != null) {
                // Reading the position at click time picks up wherever the user left the wheel;
                // index 0 returns the first role.
                int currentItem = selectClassWv.getCurrentItem();
                mListener.onClick(list.get(currentItem));
            }
            dismiss();
        });
        closeIv.setOnClickListener(v -> dismiss());
    }

    /**
     * Callback for the role chosen on confirm; it runs before the dialog is dismissed.
     */
    public interface IConfirmListener {
        void onClick(TeacherRoleBean teacherRoleBean);
    }
}
