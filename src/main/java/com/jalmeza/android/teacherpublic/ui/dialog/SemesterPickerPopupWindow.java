/*
 * Shows a full-width bottom sheet holding a non-cyclic wheel of TeachStatisticsOption semesters,
 * and returns the one chosen on OK to an OnPopwindowClickListener. It is a Dialog even though it
 * is named a popup window. onCreate sizes the window and then initView binds the wheel, OK and
 * cancel controls. The option list from the constructor is both the wheel's data and the lookup
 * for the chosen index.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.statistics.TeachStatisticsOption;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.OnWheelScrollListener;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

public class SemesterPickerPopupWindow extends Dialog {
    private WheelView semester_wv;

    private TextView ok_tv;

    private ImageView cancel_iv;

    private final List<TeachStatisticsOption> teachStatisticOpts;

    private OnPopwindowClickListener onPopwindowClickListener;

    public interface OnPopwindowClickListener {
        void onSelectBackData(TeachStatisticsOption option);
    }

    public SemesterPickerPopupWindow(Context context, List<TeachStatisticsOption> teachStatisticsOptions) {
        super(context, R.style.bottom_dialog);
        this.teachStatisticOpts = teachStatisticsOptions;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.semester_valuepicker_pop);
        this.getWindow().setGravity(Gravity.BOTTOM);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = display.getWidth();
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        initView();
    }


    private void initView() {
        ok_tv = findViewById(R.id.ok_tv);
        // OK is forced visible, whatever its visibility is in the layout.
        ok_tv.setVisibility(View.VISIBLE);
        // The click handler reads semester_wv, which is assigned later in this method. That works
        // because a click can only arrive after initView has finished.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = semester_wv.getCurrentItem();
                GLogger.dSuper("onChanged", " currentItem " + currentItem);
                if (null!=onPopwindowClickListener){
                    // The wheel index selects from teachStatisticOpts; with the wheel on index 1,
                    // the second option is returned.
                    onPopwindowClickListener.onSelectBackData(teachStatisticOpts.get(currentItem));
                }
                dismiss();
            }
        });
        semester_wv = findViewById(R.id.semester_wv);
        semester_wv.setAdapter(new ArrayWheelAdapter<>(teachStatisticOpts));
        semester_wv.setCanScroll(true);
        semester_wv.setCyclic(false);
        // Scroll events only log the resting position; the selection is read from the wheel when
        // OK is pressed.
        semester_wv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = wheel.getCurrentItem();
                GLogger.dSuper("onChanged"," currentItem "+currentItem);
            }
        });

        cancel_iv = findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Delegates to Dialog.show, which on first use triggers onCreate and so initView.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置监听器
     *
     * @param onPopwindowClickListener
     */
    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        // The listener is read when OK is tapped, so it can be set before or after show.
        this.onPopwindowClickListener = onPopwindowClickListener;
    }
}
