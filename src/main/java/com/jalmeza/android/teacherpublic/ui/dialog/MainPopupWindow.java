/*
 * Full-width popup with two action rows, shown near the bottom of the screen. Each row reports its
 * tap to an optional IClickListener and then dismisses the popup. The constructor inflates the
 * layout, wires both rows, and fixes the size and vertical offset, which show() then uses.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.Utils;

/**
 * 主页pop
 */
public class MainPopupWindow extends PopupWindow {
    /**
     * Optional; while it is null, a tap still dismisses the popup but reports nothing.
     */
    private IClickListener mListener;
    private Context mContext;
    private final int screenHeight;
    private final int dp165;

    public MainPopupWindow(final Context context) {
        super(context);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_main, null);
        setContentView(contentView);

        View addActivityView = contentView.findViewById(R.id.add_activity_ll);
        View newRecordView = contentView.findViewById(R.id.new_record_ll);

        addActivityView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onAddActivityClick();
            }
            dismiss();
        });

        newRecordView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onNewRecordClick();
            }
            dismiss();
        });
        // Read once here, so show() always uses the screen height from construction time.
        screenHeight = Utils.getScreenHeight(context);
        setWidth(Utils.getScreenWidth(context));
        // 99 dp converted to pixels and truncated by the int cast, e.g. 297 px at density 3.
        setHeight((int) Utils.dp2px(context.getResources(), 99.0F));
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background, set along with outside-touchable and focusable, lets a tap
        // outside the popup or a back press dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        // Holds 170 dp in pixels, e.g. 510 px at density 3; show() subtracts it from the screen
        // height.
        dp165 = (int) Utils.dp2px(context.getResources(), 170.0F);
    }

    public void setListener(final IClickListener listener) {
        mListener = listener;
    }

    public void show(final View anchor) {
        // The anchor only supplies the window token; with NO_GRAVITY, y is measured from the top,
        // e.g. 1920 − 510 = 1410 px.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, screenHeight - dp165);
    }

    public interface IClickListener {
        void onAddActivityClick();  //添加活动

        void onNewRecordClick(); //添加记录
    }
}
