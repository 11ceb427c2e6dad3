/*
 * Bottom confirmation dialog with a delete option and a cancel option. Its title comes from
 * whichever constructor was used: a bean fills a formatted string resource, a plain string is
 * shown as given, and otherwise the layout's own title stays. Tapping delete calls onDeleteClick
 * if a listener is set, and either tap dismisses the dialog.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;

/**
 *  保存图片 视频 Dialog
 */
public class SaveImgOrVideoDialog extends Dialog {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * At most one of these is set, each by its own constructor; the one-argument constructor
     * leaves both null.
     */
    private ObserverNodeByAbilityBean mBean;
    private String mTitle;

    public SaveImgOrVideoDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public SaveImgOrVideoDialog(Context context, ObserverNodeByAbilityBean bean){
        super(context, R.style.bottom_dialog);
        mBean = bean;
    }

    public SaveImgOrVideoDialog(Context context, String title){
        super(context, R.style.bottom_dialog);
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_delete_confirm);
        // Must follow setContentView so that mTitleTv can be found in the window's views.
        ButterKnife.bind(this);
        // 设置窗口的布局等属性
        getWindow().setGravity(Gravity.BOTTOM);

        // 设置宽度为全屏
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度

        // An outside touch dismisses without calling the listener.
        setCanceledOnTouchOutside(true);

        // The bean takes precedence: its title is substituted into the
        // common_str_delete_observer_node format; mTitle is used only when no bean was given.
        if (mBean != null){
            mTitleTv.setText(String.format(getContext().getString(R.string.common_str_delete_observer_node), mBean.getTitle()));
        }else {
            if (mTitle != null){
                mTitleTv.setText(mTitle);
            }
        }

    }

    @OnClick({R.id.del_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // cancel_tv has no case, so it only dismisses; del_tv reports first and then dismisses.
        switch (view.getId()) {
            case R.id.del_tv:
                if (null != mListener) {
                    mListener.onDeleteClick();
                }
                break;
        }
        dismiss();
    }

    /**
     * 自定义接口回调点击按钮事件
     */
    public interface IAudioDialogListener {
        void onDeleteClick();

    }

    /**
     * Optional; while it is null, delete behaves like cancel.
     */
    private IAudioDialogListener mListener;

    public void setListener(IAudioDialogListener listener) {
        mListener = listener;

    }

}
