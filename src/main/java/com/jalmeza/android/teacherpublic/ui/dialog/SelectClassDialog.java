/*
 * Presents a bottom sheet with a single non-cyclic wheel of ClassItemBean entries and hands the
 * chosen one to an IConfirmListener. The list given to the constructor is both the wheel's data
 * and the lookup for the confirmed index, so it must not change while the dialog is open.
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
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;

import java.util.List;

public class SelectClassDialog extends Dialog {
    private IConfirmListener mListener;
    private List<ClassItemBean> mClassBeans;

    public SelectClassDialog(Context context, List<ClassItemBean> classListBeans) {
        super(context, R.style.bottom_dialog);
        mClassBeans = classListBeans;
    }

    public void setConfirmListener(IConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_class);
        getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the window to the full display width so the bottom sheet spans the screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        ImageView closeIv = findViewById(R.id.close_iv);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        WheelView selectClassWv = findViewById(R.id.select_class_wv);
        setCanceledOnTouchOutside(true);
        selectClassWv.setAdapter(new ArrayWheelAdapter<>(mClassBeans));
        selectClassWv.setCanScroll(true);
        selectClassWv.setCyclic(false);
        confirmTv.setOnClickListener(v -> {
            if (mListener != null) {
                // The wheel index maps straight into mClassBeans; with three classes and the wheel
                // on the second, index 1 returns the second bean.
                int currentItem = selectClassWv.getCurrentItem();
                mListener.onClick(mClassBeans.get(currentItem));
            }
            // Confirm always closes the dialog, even with no listener set.
            dismiss();
        });
        closeIv.setOnClickListener(v -> dismiss());

    }

    public interface IConfirmListener {
        void onClick(ClassItemBean bean);
    }

}
