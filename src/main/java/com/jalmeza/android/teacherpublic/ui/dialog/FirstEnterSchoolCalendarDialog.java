/*
 * A centered dialog that inflates a school-calendar layout and stretches its window to the
 * display's full width and height; tapping the root background layout closes it. The content view
 * is created and set in the constructor, and the window size is applied in onCreate.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.CalendarAdapter;

import java.util.Date;

public class FirstEnterSchoolCalendarDialog extends Dialog {
	private Context mContext;
	private View contentView;
	private ImageView iv_calendar_close;
	private TextView currentYMtv;//绑定年月的textview
	private GridView gv_calendar;//绑定gridView
	private ViewFlipper vf_calendar_gv;//绑定viewFlipper
	private TextView tv_to_today;//绑定“今天”的textview
	private GestureDetector gestureDetector = null;
	/**
	 * 日历的Adapter
	 */
	private CalendarAdapter calV = null;
	/**
	 * 当前日期
	 */
	private Date currentDate;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private int jumpMonth = 0;
	private int jumpYear = 0;
	private boolean isOnFling = false;

	public FirstEnterSchoolCalendarDialog(Context context){
		// The shorter constructors both use the bottom_dialog2 theme and differ only in the Date
		// they pass on.
		this(context,R.style.bottom_dialog2,null);
	}
	
	public FirstEnterSchoolCalendarDialog(Context context,Date now){
		this(context,R.style.bottom_dialog2,now);
	}

	public FirstEnterSchoolCalendarDialog(Context context, int themeResId,Date now) {
		super(context, themeResId);
		mContext = context;
		// Inflating with a null root means the layout's own root layout params are not applied;
		// the window size set in onCreate governs instead.
		contentView = getLayoutInflater().inflate(R.layout.first_enter_school_calendar_dialog,null);
		RelativeLayout rl_bg = contentView.findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The content is set in the constructor, so the view exists before onCreate runs and
		// findViewById works right after construction.
		super.setContentView(contentView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window size is taken from the default display. The attributes are written back with
		// setAttributes so the full-screen size takes effect.
		p.width = d.getWidth();    //dialog的宽度
		p.height = d.getHeight();
		getWindow().setAttributes(p);

	}

}
