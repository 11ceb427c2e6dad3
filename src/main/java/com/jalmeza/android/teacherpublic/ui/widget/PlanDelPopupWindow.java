/*
 * Shows a dialog with two text options over a background view and passes taps on them to an
 * OnPlanPopClick callback. The constructor inflates the layout with the plan_calendar_pop theme by
 * default and allows closing with the back key or an outside touch. A touch on the background view
 * also closes it.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

public class PlanDelPopupWindow extends Dialog implements View.OnClickListener {


	private Activity context;

	private View view_bg;
	private View vg_content;
	private TextView tvTelNum;
	private String telStr;

	public void setOnPlanPopClick(OnPlanPopClick onPlanPopClick) {
		this.onPlanPopClick = onPlanPopClick;
	}

	private OnPlanPopClick onPlanPopClick;

	public PlanDelPopupWindow(Context context) {
		this(context, R.style.plan_calendar_pop);
	}

	public PlanDelPopupWindow(Context context, int theme) {
		super(context, theme);
		// The context is cast to Activity, so passing any other kind of Context throws
		// ClassCastException.
		this.context = (Activity) context;
		View view = LayoutInflater.from(context).inflate(R.layout.plan_del_pop, null);
		super.setContentView(view);
		initView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void initView(View view) {
		view_bg = view.findViewById(R.id.view_bg);
		vg_content = view.findViewById(R.id.vg_content);
		tvTelNum = (TextView) view.findViewById(R.id.tv_teacher_tel_num);
		TextView tvTelCancel = (TextView) view.findViewById(R.id.tv_teacher_tel_cancel);
		tvTelNum.setOnClickListener(this);
		tvTelCancel.setOnClickListener(this);

		view_bg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false after dismissing leaves the touch unconsumed.
				dismiss();

				return false;
			}
		});
	}

	public void onClickMyInfoContactWithDialog() {

		// If no app can handle the dial intent, the exception is caught and a toast is shown
		// instead.
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + telStr));
			context.startActivity(intent);

		} catch (Exception e) {
			ToastUtils
					.showToast("无法拨号，可能您手机没装拨号软件~");
		}

		// The dialog closes whether or not dialing started.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The number view triggers onChangePlan and the cancel view triggers onDelPlan; neither
		// tap closes the dialog, so the callback has to close it if needed.
		switch (v.getId()) {

			case R.id.tv_teacher_tel_num:
				if(onPlanPopClick !=null){
					onPlanPopClick.onChangePlan();
				}
				break;
			case R.id.tv_teacher_tel_cancel:
				if(onPlanPopClick !=null){
					onPlanPopClick.onDelPlan();
				}
				break;
		}
	}

	public interface OnPlanPopClick {
		void onChangePlan();
		void onDelPlan();
	}

}
