/*
 * Shows a full-screen loading dialog with a spinning icon, a caption and an optional index/total
 * count for uploads. Views are looked up and the rotation starts in onCreate, so they exist only
 * after the dialog is first shown.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

public class UpLoadingPhotoDialog extends ProgressDialog {
    private Context mContext;
    private String showtext;

    private ImageView loading_view_animation_iv;
    private TextView loading_view_animation_tv;
    private TextView loading_view_progress_tv;

    private RotateAnimation animation;
    /**
     * showtxt replaces the layout's caption unless it is empty.
     */
    public UpLoadingPhotoDialog(Context context, String showtxt) {
        super(context, R.style.Dialog_Fullscreen_forLoading);
        mContext = context;
        showtext = showtxt;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploading_photo_dialog);

        initView();
    }

    private void initView() {
        loading_view_animation_tv = (TextView) findViewById(R.id.loading_view_animation_tv);
        loading_view_progress_tv = (TextView) findViewById(R.id.loading_view_progress_tv);
        loading_view_animation_iv = (ImageView) findViewById(R.id.loading_view_animation_iv);


        // An empty string keeps the caption from the layout.
        if(!"".equals(showtext)){
            loading_view_animation_tv.setText(showtext);
        }

        startAnimation();
    }

    private void startAnimation() {
        loading_view_animation_iv.setVisibility(View.VISIBLE);
        // Spins around the icon's centre, one turn per 800 ms, repeating without end.
        animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        loading_view_animation_iv.setAnimation(animation);
        loading_view_animation_iv.startAnimation(animation);
    }


    /**
     * Stops the rotation set up by startAnimation.
     */
    private void stopAnimation(){
        loading_view_animation_iv.clearAnimation();
    }

    public void show(int index, int total){
        // Before the first show the progress view is still null, so no count is set on that call;
        // a total of 0 also leaves the text as it is, while show(2, 5) displays 2/5.
        if(total != 0 && loading_view_progress_tv != null)
            loading_view_progress_tv.setText(index+"/"+total);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
