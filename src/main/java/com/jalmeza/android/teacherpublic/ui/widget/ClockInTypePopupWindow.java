/*
 * Shows a dialog pinned to the bottom of the screen that lists attendance types. The constructor
 * stores the list in a holder AttendanceTypeBean. onCreate builds one fixed-height row per type at
 * full display width. Tapping a row closes the dialog and passes that type to the listener, while
 * the cancel row passes null. dismiss() then clears the holder's list and drops the holder.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.clockin.AttendanceTypeBean;

import java.util.List;

public class ClockInTypePopupWindow extends Dialog implements View.OnClickListener {

    /**
     * Holder whose attendance type list is read when onCreate builds the rows.
     */
    private AttendanceTypeBean typeBean;
    private LinearLayout cancel_llay, types_llay;
    private OnPopwindowClickListener onPopwindowClickListener;
    /**
     * Row height in pixels from Utils.dip2px with 59, computed in onCreate before any rows are
     * added.
     */
    private int itemHeight;

    public ClockInTypePopupWindow(Context context,
                              List<AttendanceTypeBean> attendanceTypeBeans,
                              OnPopwindowClickListener listener) {
        super(context, R.style.plan_calendar_dialog);
        initAttendTypeList(attendanceTypeBeans);
        setOnPopwindowClickListener(listener);
    }

    /**
     * A fresh holder is created in every case, but the list is stored in it only when it has at
     * least one element.
     */
    private void initAttendTypeList(List<AttendanceTypeBean> attendanceTypeBeans){
        typeBean = new AttendanceTypeBean();
        if(attendanceTypeBeans==null || attendanceTypeBeans.isEmpty()){
            return;
        }
        typeBean.setAttendanceTypeBeans(attendanceTypeBeans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_leave_type_operation_pop);
        Window dialogWindow = getWindow();
        // Bottom gravity together with a width equal to the display width lays the dialog out as a
        // full-width sheet along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = getLayoutInflater();
        Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialogWindow.setAttributes(attributes);
        this.setCanceledOnTouchOutside(true);
        itemHeight = Utils.dip2px(getContext(),59);
        cancel_llay = (LinearLayout) findViewById(R.id.cancel_llay);
        cancel_llay.setOnClickListener(this);
        types_llay = (LinearLayout) findViewById(R.id.types_llay);
        initAttendTypeView(inflater);
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    private void initAttendTypeView(LayoutInflater inflater){
        for(final AttendanceTypeBean tbean:typeBean.getAttendanceTypeBeans()){
            View view = inflater.inflate(R.layout.common_attendance_leave_type_item, null);
            TextView tv = (TextView)view.findViewById(R.id.title_tv);
            tv.setText(tbean.getType_name());
            // Each row has its own click listener, so this id never reaches the dialog's onClick
            // switch, which only matches cancel_llay.
            view.setId(tbean.getLeave_type_id());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, and that clears the holder, but
                    // the row's item is captured directly, so the listener still receives it.
                    ClockInTypePopupWindow.this.dismiss();

                    if(onPopwindowClickListener!=null)
                        onPopwindowClickListener.action(tbean);
                }
            });
            // Rows fill the width and use the fixed itemHeight.
            types_llay.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
        }
    }

    /**
     * The null check means a second dismiss skips the clearing that the first one already did.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(typeBean!=null){
            typeBean.setAttendanceTypeBeans(null);
            typeBean = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Sends null to the listener, meaning no type was chosen.
            case R.id.cancel_llay:
                dismiss();
                if(onPopwindowClickListener!=null)
                    onPopwindowClickListener.action(null);
                break;
            default:break;
        }
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    public interface OnPopwindowClickListener {
        void action(AttendanceTypeBean attendanceTypeBean);
    }

}
