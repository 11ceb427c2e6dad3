/*
 * Bottom-aligned, full-width dialog that lets the user pick one list item on a wheel and hands it
 * to a listener. The constructor keeps the title and the list. onCreate inflates the layout, sizes
 * the window and calls initView, which wires up the confirm button, the cancel icon and the wheel.
 * The wheel's scroll listener records the index it settles on in currentItem. The confirm button
 * reads tList at that index, passes the item to the listener if one is set, and then dismisses.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.OnWheelScrollListener;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.List;

/**
 * 值选择弹框
 */

public class ValPickerPopupWindow<T> extends Dialog {
    private final String title;
    private final List<T> tList;
    private WheelView semester_wv;
    private TextView ok_tv;
    private OnPopwindowClickListener onPopwindowClickListener;
    private TextView title_tv;
    private ImageView cancel_iv;
    /**
     * Index of the wheel item last settled on. It stays 0 until a scroll finishes, so confirming
     * without scrolling returns the first element; the list must not be empty for confirm to
     * succeed.
     */
    private int currentItem;

    public ValPickerPopupWindow(Context context, String title, List<T> teachStatisticsOptions) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.tList = teachStatisticsOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valuepicker_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        ok_tv.setVisibility(View.VISIBLE);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.onSelectBackData(tList.get(currentItem));
                }
                dismiss();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        // A null or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(this.title)) {
            title_tv.setText(this.title);
        }
        semester_wv = (WheelView) this.findViewById(R.id.semester_wv);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(tList);
        semester_wv.setAdapter(arrayWheelAdapter);
        semester_wv.setCanScroll(true);
        semester_wv.setCyclic(false);
        semester_wv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only a finished scroll updates the index, so a confirm tap during a scroll uses
                // the previous value.
                currentItem = wheel.getCurrentItem();
                GLogger.dSuper("onChanged", " currentItem " + currentItem);
            }
        });
        cancel_iv = (ImageView) findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    /**
     * Generic listener; because the field above is declared raw, the caller's T is not checked
     * against the list's element type.
     */
    public interface OnPopwindowClickListener<T> {
        void onSelectBackData(T o);
    }
}
