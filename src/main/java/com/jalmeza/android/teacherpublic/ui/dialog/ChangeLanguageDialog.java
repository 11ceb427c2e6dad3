/*
 * A dialog offers three language radio buttons, follow system, English and Chinese, and checks the
 * one matching the stored type from MultiLanguageUtil. OK applies the checked choice through
 * updateLanguage and reports it to the listener; cancel only notifies the listener. Neither button
 * dismisses the dialog in this code. setListener must be called before either button is tapped,
 * because both handlers call mListener directly.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableRadioButton;
import com.jalmeza.android.teacherpublic.utils.language.MultiLanguageUtil;

public class ChangeLanguageDialog extends Dialog {

    @BindView(R.id.common_cancel_tv)
    TextView common_cancel_tv;
    @BindView(R.id.common_ok_tv)
    TextView common_ok_tv;
    @BindView(R.id.trb_language_auto) ToggleableRadioButton trb_language_auto;
    @BindView(R.id.trb_language_english) ToggleableRadioButton trb_language_english;
    @BindView(R.id.trb_language_china) ToggleableRadioButton trb_language_china;

    private Context mContext;
    private OnTipMiss mListener;

    /**
     * Read once in initView and used only to preselect a radio button.
     */
    private int savedLanguageType;

    public ChangeLanguageDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_dialog);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        savedLanguageType = MultiLanguageUtil.getInstance().getLanguageType();
        if(savedLanguageType == MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM) {
            trb_language_auto.setChecked(true);
        } else if(savedLanguageType == MultiLanguageUtil.LANGUAGE_EN) {
            trb_language_english.setChecked(true);
        } else if(savedLanguageType == MultiLanguageUtil.LANGUAGE_CHINESE) {
            trb_language_china.setChecked(true);
        } else {
            trb_language_china.setChecked(true);
        }

        common_ok_tv.setOnClickListener(new View.OnClickListener() {

            private int selectedLanguage;

            @Override
            public void onClick(View v) {
                // 0 when 跟随系统 is checked, 2 when Chinese is checked, otherwise 1.
                if(trb_language_auto.isChecked()) {
                    selectedLanguage = MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM;
                } else if(trb_language_china.isChecked()) {
                    selectedLanguage = MultiLanguageUtil.LANGUAGE_CHINESE;
                } else {
                    selectedLanguage = MultiLanguageUtil.LANGUAGE_EN;
                }
                // The language is updated before the listener is told, so the listener sees the
                // new setting already stored.
                MultiLanguageUtil.getInstance().updateLanguage(selectedLanguage);

                mListener.onTidDismiss(selectedLanguage);
            }
        });

        common_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the language unchanged and only notifies the listener.
                mListener.onCancelDismiss();
            }
        });
    }

    public void setListener(OnTipMiss listener) {
        mListener = listener;
    }

    /**
     * Callback pair: onTidDismiss gets the language constant just applied, and onCancelDismiss
     * means nothing was changed.
     */
    public interface OnTipMiss{
        /** 选择语言 **/
        void onTidDismiss(int language);

        void onCancelDismiss();
    }
}
