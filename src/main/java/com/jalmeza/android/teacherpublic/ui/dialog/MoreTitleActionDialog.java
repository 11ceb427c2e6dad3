/*
 * Bottom sheet dialog with three action rows and a cancel row, built on the
 * more_title_action_dialog layout. Labels from the four-argument constructor are applied in
 * onCreate after Butter Knife binds the views. A non-empty first label also makes first_tv
 * visible. Each tap maps to an action_ code, goes to the listener if one is set, and ends in
 * dismissal.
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

/**
 * 自定义提示dialog
 */
public class MoreTitleActionDialog extends Dialog {

    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.sec_tv)
    TextView sec_tv;
    @BindView(R.id.third_tv)
    TextView third_tv;

    /**
     * Stored by the constructor and read only in onCreate, once the views exist.
     */
    private String first_txt, sec_txt, third_txt;

    public MoreTitleActionDialog(Context context) {
        super(context, R.style.plan_calendar_dialog);

    }

    /**
     * Codes sent to IDialogListener.onAction: 1 for first_tv, 2 for sec_tv, 3 for third_tv.
     */
    public final static int action_first = 1;
    public final static int action_second = 2;
    public final static int action_third = 3;

    public MoreTitleActionDialog(Context context, String first, String second, String third) {
        this(context);
        first_txt = first;
        sec_txt = second;
        third_txt = third;
    }

    /**
     * 自定义接口回调点击按钮事件
     */
    public interface IDialogListener {
        void onAction(int type);
    }

    /**
     * Optional; while it is null, taps just dismiss the dialog.
     */
    private IDialogListener mListener;

    public void setListener(IDialogListener listener) {
        mListener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_title_action_dialog);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        // 设置窗口的布局等属性
        getWindow().setGravity(Gravity.BOTTOM);

        // 设置宽度为全屏
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Full display width; the bottom gravity set above anchors the dialog to the bottom edge.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);

        // Only a non-empty first label forces first_tv visible; without one, first_tv keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(first_txt)) {
            first_tv.setText(first_txt);
            first_tv.setVisibility(View.VISIBLE);
        }
        // Unlike the first row, these two rows keep their layout visibility and only their text
        // changes.
        if (!TextUtils.isEmpty(sec_txt)) {
            sec_tv.setText(sec_txt);
        }
        if (!TextUtils.isEmpty(third_txt)) {
            third_tv.setText(third_txt);
        }

    }

    @OnClick({R.id.first_tv, R.id.sec_tv, R.id.third_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // cancel_tv has no case, so it dismisses with no callback; e.g. tapping third_tv calls
        // onAction(3) first.
        switch (view.getId()) {
            case R.id.first_tv:
                if (null != mListener) {
                    mListener.onAction(action_first);
                }
                break;
            case R.id.sec_tv:
                if (null != mListener) {
                    mListener.onAction(action_second);
                }
                break;
            case R.id.third_tv:
                if (null != mListener) {
                    mListener.onAction(action_third);
                }
                break;
        }
        // Reached for every bound view, after any callback.
        dismiss();
    }
}
