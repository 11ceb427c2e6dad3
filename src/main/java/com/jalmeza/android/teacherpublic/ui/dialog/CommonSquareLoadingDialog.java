/*
 * Shows a full-screen loading dialog with a spinning image and a caption that can change while it
 * is up. The caption comes from the constructor at creation, from show(String) or loadingComplete
 * once the views exist, or from updateShowTxt. updateShowTxt routes text through a main-looper
 * Handler, so it can be called off the UI thread. loadingComplete can swap the spinner for a still
 * icon, and dismiss or detaching from the window stops the rotation.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonSquareLoadingDialog extends ProgressDialog {
    private TextView loading_view_animation_tv;
    private ImageView loading_view_animation_iv;
    private Context mContext;
    /**
     * Built anew each time startAnimation runs.
     */
    private RotateAnimation animation;
    public CommonSquareLoadingDialog(Context context) {
        // Passes a null caption, so the layout's own text stays until one is set.
        this(context, null);


    }

    /**
     * Assigned in the two-argument constructor, which the one-argument one calls.
     */
    private Handler mainHandler = null;
    /**
     * Caption given to the constructor and read only in initView. Later changes go through the
     * methods that set the TextView directly.
     */
    private String showtext;

    public CommonSquareLoadingDialog(Context context, String showtxt) {
        super(context, R.style.Dialog_Fullscreen_forLoading);
        mContext = context;
        this.showtext = showtxt;

        // Bound to the main looper, so the setText below always runs on the UI thread whichever
        // thread posted the message.
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {

                String obj = (String) msg.obj;
                GLogger.dSuper("handleMessage", "title: " + obj);

                // Empty text is dropped, and so is any text that arrives before onCreate has found
                // the view.
                if (!TextUtils.isEmpty(obj) && loading_view_animation_tv != null) {
                    loading_view_animation_tv.setText(obj);
                }
                // Returning false also lets Handler.handleMessage run, which does nothing here
                // because the handler is not subclassed.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uploading_dialog);

        initView();
    }

    private void initView() {
        loading_view_animation_tv = findViewById(R.id.loading_view_animation_tv);
        loading_view_animation_iv = findViewById(R.id.loading_view_animation_iv);

        // TextUtils.isEmpty also covers null, so a null or empty caption leaves the layout text.
        if(showtext != null && !TextUtils.isEmpty(showtext) && loading_view_animation_tv != null) {
            loading_view_animation_tv.setText(showtext);
        }

        // Called from onCreate, so the image spins as soon as the dialog first appears.
        startAnimation();

    }


    private void startAnimation() {
        loading_view_animation_iv.setVisibility(View.VISIBLE);
        // Relative to itself, 0.5 pivots on the image centre. It makes one linear turn every
        // 800 ms and repeats forever.
        animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(800L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        loading_view_animation_iv.setAnimation(this.animation);
        loading_view_animation_iv.startAnimation(this.animation);
    }


    private void stopAnimation() {
        if (loading_view_animation_iv != null) {
            loading_view_animation_iv.clearAnimation();
        }
    }

    /**
     * Posts rather than setting directly. mainHandler is created in the constructor, so this can
     * be called before show(), but the text is lost if the view is not yet created.
     */
    public void updateShowTxt(String showTxt) {

        if(!TextUtils.isEmpty(showTxt)) {
            Message message = Message.obtain();
            message.obj = showTxt;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Before the first show() the view is null, so this caption is not applied and onCreate shows
     * the constructor caption instead. On later calls the caption is set before showing.
     */
    public void show(String showtext) {

        if(showtext != null && !TextUtils.isEmpty(showtext) && loading_view_animation_tv != null) {
            loading_view_animation_tv.setText(showtext);
        }

        show();
    }

    /**
     * Passing -1 as showiconres keeps the spinning image; any other value replaces the image and
     * stops the rotation. For example, loadingComplete(text, -1) changes only the caption and
     * leaves the spinner turning.
     */
    public void loadingComplete(String showtext, int showiconres) {

        if(showiconres != -1 && loading_view_animation_iv != null) {
            loading_view_animation_iv.setImageResource(showiconres);
            stopAnimation();
        }

        if(showtext != null && !TextUtils.isEmpty(showtext)
                && loading_view_animation_tv != null) {
            loading_view_animation_tv.setText(showtext);
        }

        show();
    }

    /**
     * onCreate runs once per dialog, so showing it again after this does not restart the rotation.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        stopAnimation();
    }

    /**
     * Also stops the rotation when the window goes away without dismiss(); stopAnimation is
     * null-guarded, so repeated calls are fine.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
