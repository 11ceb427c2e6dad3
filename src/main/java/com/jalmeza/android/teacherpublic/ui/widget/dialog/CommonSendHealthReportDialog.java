/*
 * Collects an email address and asks the server to mail a health statistics report for the current
 * class and a given date. sendReport validates the input, disables the export button, builds the
 * request from the shared HTTP parameter map plus the class id, email and date, and enqueues it.
 * onAfter re-enables the button. A true result shows a success toast and dismisses; a false one
 * shows a retry message and keeps the dialog open. After a token refresh it resends, or reruns
 * initData if the refresh token is dead.
 */
package com.jalmeza.android.teacherpublic.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Map;

/**
 * 发送健康报告邮件的dialog
 */
public class CommonSendHealthReportDialog extends Dialog {

	private Context mContext;
	/**
	 * Sent unchanged as the "date" request parameter, in decimal text.
	 */
	private final int timeSecondZZZero;

	private TextView common_ok_title_tv;
	private EditText common_ok_email_edt;
	private TextView common_export_tv;
	private OkDialogListener okDialogListener;

	public CommonSendHealthReportDialog(Context context, final int timeSecondZZZero) {
		super(context, R.style.Theme_CustomDialog);
		mContext = context;
		this.timeSecondZZZero = timeSecondZZZero;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_health_email_dialog);
		setCanceledOnTouchOutside(false);
		initView();

		initData();
	}

	private void initView() {
		common_ok_title_tv = (TextView) findViewById(R.id.common_ok_title_tv);
		common_ok_email_edt = (EditText) findViewById(R.id.common_ok_email_edt);
		common_export_tv = (TextView) findViewById(R.id.common_export_tv);

	}

	private void initData() {
		common_export_tv.setClickable(true);
		common_export_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clickable flag acts as an in-flight guard: sendReport clears it while a
				// request is pending, and onAfter sets it back, so taps in between send nothing.
				if (common_export_tv.isClickable()) {
					sendReport();
				}
			}
		});
	}

	private void sendReport() {
		final String str_distribute_email = common_ok_email_edt.getText().toString();
		// Empty input and a malformed address are both rejected with a toast before any request,
		// and the button stays enabled.
		if (TextUtils.isEmpty(str_distribute_email)) {
			ToastUtils.showToast("请输入邮件地址");
			return;
		}
		if (!StringUtils.isEmail(str_distribute_email)) {
			ToastUtils.showToast("邮件地址不合法");
			return;
		}
		common_export_tv.setClickable(false);
		ClassItemBean currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
		Map<String, String> parameters = HttpConfig.getHttpMap();
		// Reads the class from AppContext, which must have a current class set; its id is sent as
		// a string.
		parameters.put("class_id", "" + currentClassInfo.getClass_id());
		parameters.put("email", str_distribute_email);
		parameters.put("date", "" + timeSecondZZZero);
		NetworkUtils.getInstance().createApiService().getStatisticsSendEmail(HttpConfig.getAccessTokenMap(), parameters).enqueue(new ResponeCallBack<Boolean>() {
			@Override
			public void onSuccess(BaseBean<Boolean> resultBaseBean) {
				super.onSuccess(resultBaseBean);
				if (resultBaseBean.getResult()) {
					ToastUtils.showToast(mContext.getString(R.string.common_str_send_email_success));
					dismiss();
				} else {
					ToastUtils.showToast(R.string.common_str_error_retry);
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				common_export_tv.setClickable(true);
			}


			@Override
			protected void onRetrieveRequest(boolean refreshTokenIsDead) {
				super.onRetrieveRequest(refreshTokenIsDead);
				if(!refreshTokenIsDead){
					sendReport();
				}else{
					// initData marks the button clickable again and installs a fresh click
					// listener, so the user can retry by tapping.
					initData();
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
