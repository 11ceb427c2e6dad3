/*
 * Shows a full-screen progress dialog whose image steps through twelve frames while it is open.
 * show plays three animators in sequence: one pass over the frames in 3000 ms, a 1500 ms pass
 * played three times, then a 1000 ms pass repeating until stopped. The animation is cancelled both
 * on dismiss and when the window is detached.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.jalmeza.android.teacherpublic.R;

public class LoadingDialog extends ProgressDialog {

    private ImageView loading_view_animation_iv;
    private Context mContext;
    private AnimatorSet animatorSet;
    /**
     * Durations in ms for one pass of each stage, shorter each time, so the frames change faster
     * as loading goes on.
     */
    private static final long ACCELE_DURATION = 3000L;
    private static final long SECOND_DURATION = 1500L;
    private static final long REPEATMODE_DURATION = 1000L;


    /**
     * 十二张图片的资源
     */

    private int[] loading_res = new int[]{R.drawable.loading_01, R.drawable.loading_02, R.drawable.loading_03,
            R.drawable.loading_04, R.drawable.loading_05, R.drawable.loading_06, R.drawable.loading_07,
            R.drawable.loading_08, R.drawable.loading_09, R.drawable.loading_10, R.drawable.loading_11,
            R.drawable.loading_12};



    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_forLoading);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        initView();
    }

    private void initView(){
        loading_view_animation_iv = findViewById(R.id.loading_view_animation_iv);
    }

    @Override
    public void show() {
        super.show();
        // super.show runs first because on the first show it triggers onCreate, which finds
        // loading_view_animation_iv; before that the field is null. The image is then reset to
        // frame 0 before the animation starts.
        loading_view_animation_iv.setImageResource(loading_res[0]);
        loading_view_animation_iv.setVisibility(View.VISIBLE);
        animationStart();
    }

    /**
     * 开始启动动画效果，有了这里的动画效果，才会使动画循环
     */
    private void animationStart(){
        // Values run from -1 to 11, and IntEvaluator truncates toward zero, so -1 occurs only at
        // fraction 0. Frame 0 covers fractions below 2/12 (500 ms of 3000), frames 1 to 10 get
        // 1/12 each (250 ms), and frame 11 is reached only at fraction 1.
        ValueAnimator accele =  ValueAnimator.ofInt(-1, loading_res.length - 1);
        accele.setInterpolator(new LinearInterpolator());
        accele.setDuration(ACCELE_DURATION);

        accele.setEvaluator(new IntEvaluator(){
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int index = super.evaluate(fraction, startValue, endValue);
                // Skipping -1 keeps loading_res from being indexed at -1, which would throw.
                if(index != -1){
                    loading_view_animation_iv.setImageResource(loading_res[index]);
                }
                return index;
            }
        });

        //匀速动画
        ValueAnimator secondPart = ValueAnimator.ofInt(-1, loading_res.length - 1);
        secondPart.setInterpolator(new LinearInterpolator());
        secondPart.setDuration(SECOND_DURATION);
        secondPart.setRepeatMode(ValueAnimator.RESTART);
        // A repeat count of 2 means three plays in all, 4500 ms for this stage.
        secondPart.setRepeatCount(2);
        secondPart.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int index = super.evaluate(fraction, startValue, endValue);
                if (index != -1) {
                    loading_view_animation_iv.setImageResource(loading_res[index]);
                }
                return index;
            }
        });


        //循环动画
        ValueAnimator repeatMode = ValueAnimator.ofInt(-1, loading_res.length - 1);
        repeatMode.setInterpolator(new LinearInterpolator());
        repeatMode.setDuration(REPEATMODE_DURATION);
        // INFINITE means this animator never ends by itself, so only a cancel stops the set.
        repeatMode.setRepeatCount(ValueAnimator.INFINITE);
        repeatMode.setRepeatMode(ValueAnimator.RESTART);

        repeatMode.setEvaluator(new IntEvaluator() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                int index = super.evaluate(fraction, startValue, endValue);
                if (index != -1) {
                    loading_view_animation_iv.setImageResource(loading_res[index]);
                }
                return index;
            }
        });

        // A second show cancels the earlier set first, so two sets never drive the same image view
        // at once.
        if (animatorSet != null && (animatorSet.isRunning() || animatorSet.isStarted())) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // Each animator starts when the previous one ends; the last one never ends, so the set
        // runs until cancelled.
        animatorSet.playSequentially(accele,secondPart,repeatMode);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this cancel, the endless stage would keep setting images after the dialog is
        // gone.
        animationStop();
    }

    /**
     * 取消动画
     */
    private void animationStop() {
        if (animatorSet != null && (animatorSet.isRunning() || animatorSet.isStarted() || animatorSet.isPaused())) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a window that is removed without dismiss being called; the state check skips the
        // cancel when the set is no longer active.
        animationStop();
    }
}
