/*
 * A bottom-anchored action sheet offering day-after-day, edit-date, delete-date and cancel
 * choices. `onCreate` inflates the layout, binds views and clicks via ButterKnife, and pins the
 * window to the bottom at the display's width. Each of the four items routes to `onViewClicked`,
 * which dismisses the dialog and then calls the matching `IEditDialogListener` method, if a
 * listener is set. The bound `TextView` fields and `vgContent` are assigned by the binding but not
 * read here.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;

public class EditConfirmDialog extends Dialog {
    @BindView(R.id.edit_plan_date_tv)
    TextView editPlanDateTv;
    @BindView(R.id.del_plan_date_tv)
    TextView delPlanDateTv;
    @BindView(R.id.day_after_day_tv)
    TextView dayAfterDayTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.vg_content)
    LinearLayout vgContent;
    private IEditDialogListener mListener;

    public EditConfirmDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach_plan_record_more);
        ButterKnife.bind(this);
        // Window changes follow `setContentView` and `bind`. This position of the calls keeps
        // every view lookup working on the inflated layout.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Changes the attributes object in place. The new width takes effect when the window is
        // next laid out, which here happens when it is shown.
        getWindow().getAttributes().width = display.getWidth();
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.day_after_day_tv, R.id.edit_plan_date_tv, R.id.del_plan_date_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // Dismissal comes first, so whichever callback runs next sees the dialog already
        // dismissed.
        dismiss();
        // Each bound id maps to exactly one listener method. The default branch ignores ids that
        // are not handled.
        switch (view.getId()) {
            case R.id.day_after_day_tv:
                if (mListener != null) {
                    mListener.onAfterDayClick();
                }
                break;
            case R.id.edit_plan_date_tv:
                if (mListener != null) {
                    mListener.onEditDayClick();
                }
                break;
            case R.id.del_plan_date_tv:
                if (mListener != null) {
                    mListener.onDelDayClick();
                }
                break;
            case R.id.cancel_tv:
                if (mListener != null) {
                    mListener.onCancelClick();
                }
                break;
            default:
                break;
        }
    }

    public void setListener(IEditDialogListener listener) {
        mListener = listener;
    }

    /**
     * One method per sheet item. `onCancelClick` fires only for the cancel item, not for an
     * outside tap.
     */
    public interface IEditDialogListener {
        void onAfterDayClick();
        void onEditDayClick();
        void onDelDayClick();
        void onCancelClick();
    }
}
