/*
 * Bottom dialog that lists option titles on a non-cyclic WheelView and hands back the option at
 * the wheel's position when OK is tapped. Titles are built one per option in the same order, so a
 * wheel index is also an index into options.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部的评估选择框:一个滚轮列出各评估的标题,确定时回调滚轮当前位置的评估
 */
public class EvaluationPickerPopupWindow extends Dialog {

    private final List<EvaluationTxtOption> options;
    private WheelView options_wv;
    private OnPopwindowClickListener onPopwindowClickListener;

    public interface OnPopwindowClickListener {
        void onSelectBackData(EvaluationTxtOption option);
    }

    public EvaluationPickerPopupWindow(Context context, List<EvaluationTxtOption> options) {
        super(context, R.style.bottom_dialog);
        // A null list becomes an empty one so initView and the click bounds check can use it
        // without null checks.
        this.options = options == null ? new ArrayList<EvaluationTxtOption>() : options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.semester_valuepicker_pop);
        // Pinned to the bottom edge and stretched to the full screen width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        // initView must run after setContentView, as it looks up the wheel and buttons in that
        // layout.
        initView();
    }

    private void initView() {
        List<String> titles = new ArrayList<>();
        for (EvaluationTxtOption option : options) {
            // Null options or titles show as empty text but still take a slot, keeping wheel and
            // list indexes aligned.
            titles.add(option == null || option.getTitle() == null ? "" : option.getTitle());
        }
        options_wv = findViewById(R.id.semester_wv);
        options_wv.setAdapter(new ArrayWheelAdapter<>(titles));
        options_wv.setCanScroll(true);
        options_wv.setCyclic(false);

        TextView ok_tv = findViewById(R.id.ok_tv);
        ok_tv.setVisibility(View.VISIBLE);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = options_wv.getCurrentItem();
                // The range check skips the callback when the list is empty or the wheel reports a
                // position outside it; the dialog closes either way.
                if (onPopwindowClickListener != null && currentItem >= 0 && currentItem < options.size()) {
                    onPopwindowClickListener.onSelectBackData(options.get(currentItem));
                }
                dismiss();
            }
        });
        ImageView cancel_iv = findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }
}
