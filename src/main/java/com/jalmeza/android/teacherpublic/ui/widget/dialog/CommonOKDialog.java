/*
 * Shows a modal single-button dialog with an optional title, message and button text, each a
 * string resource id where -1 means not supplied. The shorter constructors chain to the
 * four-argument one with -1 for the values left out. onCreate inflates the layout, applies the
 * values in initView and then wires the button in initData. Pressing the button dismisses the
 * dialog and then calls the listener from setOkDialogListener, if one is set. Touching outside
 * does not close it.
 */
package com.jalmeza.android.teacherpublic.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

/**
 * 通用的自定义的确定dialog
 */
public class CommonOKDialog extends Dialog {

	private Context mContext;

	/**
	 * Resource ids: -1 hides the title or message view, and for the button it leaves the layout's
	 * text.
	 */
	private int title;
	private int content;
	private int optbuttontxt;
	private TextView common_ok_title_tv;
	private TextView common_ok_content_tv;
	private OkDialogListener okDialogListener;
	private TextView common_ok_tv;

	public CommonOKDialog(Context context, int content) {
		this(context, -1, content);
	}

	public CommonOKDialog(Context context, int title, int content) {
		this(context, title, content, -1);
	}

	public CommonOKDialog(Context context, int title, int content, int optbutton) {
		super(context, R.style.Theme_CustomDialog);
		mContext = context;
		this.title = title;
		this.content = content;
		this.optbuttontxt = optbutton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_ok_dialog);
		setCanceledOnTouchOutside(false);
		initView();

		initData();
	}

	private void initView() {
		common_ok_title_tv = (TextView) findViewById(R.id.common_ok_title_tv);
		common_ok_content_tv = (TextView) findViewById(R.id.common_ok_content_tv);
		if (title != -1) {
			common_ok_title_tv.setText(title);
			common_ok_title_tv.setVisibility(View.VISIBLE);
		}else{
			common_ok_title_tv.setVisibility(View.GONE);
		}

		if (content != -1) {
			common_ok_content_tv.setText(content);
			common_ok_content_tv.setVisibility(View.VISIBLE);
		}else{
			common_ok_content_tv.setVisibility(View.GONE);
		}
		common_ok_tv = (TextView) findViewById(R.id.common_ok_tv);
		if (optbuttontxt != -1){
			common_ok_tv.setText(optbuttontxt);
		}
	}

	private void initData() {

		common_ok_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing comes first, so the dialog closes even when no listener is set.
				dismiss();
				if (okDialogListener != null) {
					okDialogListener.onOk();
				}
			}
		});
	}

	public void setOkDialogListener(OkDialogListener okDialogListener) {
		this.okDialogListener = okDialogListener;
	}

	public interface OkDialogListener {
		void onOk();
	}
}
