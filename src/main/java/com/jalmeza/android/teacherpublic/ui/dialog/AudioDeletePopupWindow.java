/*
 * A small popup, 62 by 45 dp, placed centred just above an anchor view; a click anywhere on its
 * content goes to the supplied listener. The constructor fixes the size and makes a touch outside
 * the popup close it, and show works out the position from the anchor's size.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.Utils;

/**
 * 删除录音弹窗，显示在锚点视图上方
 */
public class AudioDeletePopupWindow extends PopupWindow {


    private final int mHeight;
    private final int mWidth;
    private final int dp4;

    public AudioDeletePopupWindow(Context context, View.OnClickListener listener) {
        super();
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_audio_delete,null);
        setContentView(contentView);

        mHeight = (int)Utils.dp2px(context.getResources(),45);
        dp4 = (int)Utils.dp2px(context.getResources(),4);
        setHeight(mHeight);

        mWidth = (int)Utils.dp2px(context.getResources(),62);
        setWidth(mWidth);

        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable());
        contentView.setOnClickListener(listener);
    }

    public void show(View parent){
        int height = parent.getHeight();
        // Centres the popup over the anchor: with an anchor 200 px wide and a popup 62 px wide, x
        // = (200 - 62) / 2 = 69.
        int x= (parent.getWidth() - mWidth)/2;
        // The y offset is measured from the anchor's bottom edge, so it goes up by the anchor's
        // height, the popup's height and a 4 dp gap. At density 1 with a 100 px anchor that is
        // -(45 + 100 + 4) = -149, which leaves a 4 px gap above the anchor.
        showAsDropDown(parent,x,-(mHeight + height + dp4));
    }



}
