/*
 * Shows a full-width dialog along the bottom of the screen with two action rows and a cancel row,
 * can relabel the two rows, and tells an IDialogListener which row was tapped before closing.
 * ButterKnife.bind in onCreate fills the row fields and routes taps on all three ids to
 * onViewClicked.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;

public class TwoActionDelDialog extends Dialog {

    /**
     * Flags passed to IDialogListener.onAction for the first and second rows.
     */
    public static final int action_first = 1;
    public static final int action_second = 2;

    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.sec_tv)
    TextView sec_tv;

    private int type;

    private String first_txt;
    private String sec_txt;

    /**
     * A null or empty text leaves that row's label from the layout in place.
     */
    public TwoActionDelDialog(Context context ,String first_txt , String sec_txt) {
        this(context);
        this.first_txt = first_txt;
        this.sec_txt = sec_txt;
    }

    public TwoActionDelDialog(Context context) {
        super(context, R.style.plan_calendar_dialog);
    }

    /**
     * Optional; with no listener a row tap just closes the dialog.
     */
    private IDialogListener mListener;

    public void setListener(IDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_action_del_dialog);
        // Must follow setContentView, because binding looks the row views up in the content.
        ButterKnife.bind(this);

        getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);

        if(!TextUtils.isEmpty(first_txt)){
            first_tv.setText(first_txt);
        }

        if(!TextUtils.isEmpty(sec_txt)){
            sec_tv.setText(sec_txt);
        }

    }


    @OnClick({R.id.first_tv, R.id.sec_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.first_tv:
                if (mListener != null) mListener.onAction(action_first);
                break;
            case R.id.sec_tv:
                if (mListener != null) mListener.onAction(action_second);
                break;
        }

        dismiss();
    }

    public interface IDialogListener {
        void onAction(int flag);
    }

}
