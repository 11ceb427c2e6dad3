/*
 * Shows a two-button yes/no prompt whose title and message come from one of three sources chosen
 * by the constructor: string resource ids, plain strings, or a key matched against the constants
 * at the bottom. onCreate inflates the layout, then initView binds the views, fills them and wires
 * the buttons. Only after that does initData run, and only for the key constructor, so a key's
 * title replaces whatever initView set. Either button reports to the OnTipMiss listener, if one is
 * set, before the dialog closes.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonIsOrNoDialog extends Dialog {

    private TextView common_tips_title_tv;
    private TextView common_tips_actiion_tv;

    /**
     * Resource ids take priority over the string fields. initView falls back to action or title
     * only when the matching id is 0, which is also the value left by the two constructors that
     * take no ids.
     */
    private int actionRes;
    private int titleRes;
    private String action;
    private String title;

    /**
     * Set only by the one-text constructor; a non-null value is what makes onCreate call initData.
     */
    private String showaction;
    /**
     * Title resource chosen by initData from showaction. It stays 0 when the key matches no case,
     * and then the title view is left as initView set it.
     */
    private int resshowtitle;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;

    private OnTipMiss onTipMiss;

    /**
     * The listener is read at click time, so it can be set before or after show(); with none set
     * the buttons just dismiss.
     */
    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    /**
     * Both ids later go to TextView.setText(int), so a non-zero value must name an existing string
     * resource or the lookup throws Resources.NotFoundException.
     */
    public CommonIsOrNoDialog(@NonNull Context context, int show_action, int show_title) {
        super(context, R.style.Theme_CustomDialog);
        this.actionRes = show_action;
        this.titleRes = show_title;
    }


    public CommonIsOrNoDialog(@NonNull Context context, String show_action, String show_title) {
        super(context, R.style.Theme_CustomDialog);
        this.action = show_action;
        this.title = show_title;
    }

    /**
     * Leaves both ids at 0 and both strings null, so initView puts no caller text in either view
     * and the title comes from initData.
     */
    public CommonIsOrNoDialog(Context context, String showaction) {
        super(context, R.style.Theme_CustomDialog);
        this.showaction = showaction;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_is_or_not_dialog);
        // Tapping outside cancels and closes the dialog without calling the listener, since only
        // the two button handlers call it.
        setCanceledOnTouchOutside(true);
        initView();

        // The null check also keeps the String switch in initData from running on null, which
        // would throw NullPointerException.
        if(showaction != null) {
            initData();
        }

    }

    private void initView() {

        common_tips_title_tv = findViewById(R.id.common_tips_title_tv);
        common_tips_actiion_tv = findViewById(R.id.common_tips_action_tv);
        common_ok_tv = findViewById(R.id.common_ok_tv);
        common_cancel_tv = findViewById(R.id.common_cancel_tv);

        if (actionRes != 0) {
            common_tips_actiion_tv.setText(actionRes);
        } else {
            common_tips_actiion_tv.setText(action);
        }


        if (titleRes != 0) {
            common_tips_title_tv.setText(titleRes);
        } else {
            common_tips_title_tv.setText(title);
        }

        // onTidDismiss runs before dismiss(), so the callback still sees the dialog as showing.
        common_ok_tv.setOnClickListener(v -> {
            if (onTipMiss != null) {
                onTipMiss.onTidDismiss();
            }
            dismiss();
        });

        common_cancel_tv.setOnClickListener(v -> {
            if (onTipMiss != null) {
                onTipMiss.onCancelDismiss();
            }
            dismiss();
        });

    }

    private void initData() {

        // The switch compares with String.equals, so the key must match a constant exactly, case
        // included; for example COMMON_SHOW_QR_DIALOG selects R.string.common_str_qr_dialog.
        switch (showaction) {
            case ACTION_GARDEN_CHANGE_DIALOG:
                resshowtitle = R.string.common_str_change_garden_dialog;
                break;
            case COMMON_SHOW_HEADER_DIALOG:
                resshowtitle = R.string.common_str_header_dialog;
                break;
            case COMMON_SHOW_HEADER_PIC_DIALOG:
                resshowtitle = R.string.common_str_header_pic_dialog;
                break;
            case COMMON_SHOW_CLASS_ALBUM_PIC_DIALOG:
                resshowtitle = R.string.common_str_class_album_pic_dialog;
                break;
            case COMMON_SHOW_CLASS_ALBUM_CAMERA_DIALOG:
                resshowtitle = R.string.common_str_class_album_camera_dialog;
                break;
            case COMMON_SHOW_QR_DIALOG:
                resshowtitle = R.string.common_str_qr_dialog;
                break;
            case COMMON_GET_PHONE_STATUS_DIALOG:
                resshowtitle = R.string.common_get_phone_status_dialog;
                break;
            case COMMON_IS_SHOW_NOTE_IMAGE_DIALOG:
                resshowtitle = R.string.common_str_first_note_image;
                break;
            case COMMON_IS_SHOW_NOTE_AUDIO_DIALOG:
                resshowtitle = R.string.common_str_first_note_audio;
                break;
            case COMMON_IS_SHOW_NOTE_VIDEO_DIALOG:
                resshowtitle = R.string.common_str_first_note_video;
                break;
            case  ACTION_NOTE_DELETE_IMAGE:
                resshowtitle= R.string.common_isornot_str_observernote_delete_image;
                break;
        }

        // Both 0 and -1 count as no title. An unmatched key leaves 0, so the title set by initView
        // remains.
        if(resshowtitle != 0 && resshowtitle != -1) {
            common_tips_title_tv.setText(resshowtitle);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only logs focus changes; the dialog itself is not altered.
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);

    }

    /**
     * Callback for the two buttons: onTidDismiss for OK and onCancelDismiss for cancel, each
     * called just before the dialog closes.
     */
    public interface OnTipMiss {
        void onTidDismiss();

        void onCancelDismiss();
    }

    /**
     * 园地切换提醒
     */
    public static final String ACTION_GARDEN_CHANGE_DIALOG = "ACTION_GARDEN_CHANGE_DIALOG";
    /**
     * 是否显示头像选择对话框
     */
    public static final String COMMON_SHOW_HEADER_DIALOG = "COMMON_SHOW_HEADER_DIALOG";
    /**
     * 是否显示获取头像对话框
     */
    public static final String COMMON_SHOW_HEADER_PIC_DIALOG = "COMMON_SHOW_HEADER_PIC_DIALOG";
    /**
     * 是否显示图片对话框
     */
    public static final String COMMON_SHOW_CLASS_ALBUM_PIC_DIALOG = "COMMON_SHOW_CLASS_ALBUM_PIC_DIALOG";
    /**
     * 是否显示摄像对话框
     */
    public static final String COMMON_SHOW_CLASS_ALBUM_CAMERA_DIALOG = "COMMON_SHOW_CLASS_ALBUM_CAMERA_DIALOG";
    /**
     * 是否显示二维码对话框
     */
    public static final String COMMON_SHOW_QR_DIALOG = "COMMON_SHOW_QR_DIALOG";

    /**
     *权限申请失败提示
     */
    public static final String COMMON_GET_PHONE_STATUS_DIALOG = "COMMON_GET_PHONE_STATUS_DIALOG";

    /**
     * 是否是第一次上传图片
     */
    public static final String COMMON_IS_SHOW_NOTE_IMAGE_DIALOG = "COMMON_IS_SHOW_NOTE_IMAGE_DIALOG";
    /**
     * 是否是第一次上传音频
     */
    public static final String COMMON_IS_SHOW_NOTE_AUDIO_DIALOG = "COMMON_IS_SHOW_NOTE_AUDIO_DIALOG";
    /**
     *是否是第一次上传视频
     */
    public static final String COMMON_IS_SHOW_NOTE_VIDEO_DIALOG = "COMMON_IS_SHOW_NOTE_VIDEO_DIALOG";

    /**
     * 是否删除观察笔记的图片
     */
    public static final String  ACTION_NOTE_DELETE_IMAGE = "ACTION_NOTE_DELETE_IMAGE";

}
