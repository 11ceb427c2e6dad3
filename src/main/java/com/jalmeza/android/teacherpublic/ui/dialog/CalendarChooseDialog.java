/*
 * Shows a bottom-anchored, full-width dialog with a seven-column month grid and reports a picked
 * day through the onDateSelectedBack callback. The user moves between months by tapping the side
 * month labels or by flinging horizontally. The constructor inflates the layout and calls
 * initDate, which derives a base year, month and day and builds the first CalendarChooseAdapter.
 * afterMonth and preMonth then build a fresh GridView and adapter from that same base plus the
 * jumpMonth offset, and swap the new grid into the ViewFlipper. A cell click either reports and
 * closes at once or, in the confirm mode set by setSelectType, only stores the pick until the
 * bottom button is pressed.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.CalendarChooseAdapter;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历选择dialog
 */

public class CalendarChooseDialog extends Dialog implements View.OnClickListener {

	/**
	 * Adapter for the grid now on screen; it is replaced, not updated, on every month change and
	 * on the today action, so item clicks read the visible month.
	 */
	private CalendarChooseAdapter calV = null;
	private GridView gv_calendar;
	private Context mContext;

	private GestureDetector gestureDetector = null;
	/**
	 * Offset in months from the base month that is passed to each new adapter; afterMonth adds 1,
	 * preMonth subtracts 1 and the today action resets it to 0.
	 */
	private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
	/**
	 * True while a month-change out animation runs; onFling returns early while it is set, so a
	 * second fling cannot start another swap mid-animation.
	 */
	private boolean isOnFling = false;
	/**
	 * Base year, month (1-based) and day parsed from a date; month navigation leaves them alone
	 * and only changes jumpMonth.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private View contentView;

	private final LinearLayout vp_llay;
	private final TextView per_month_tv;
	private final TextView current_month_tv;
	private final TextView after_month_tv;
	private ImageView iv_calendar_close;
	private final TextView tv_to_today_ok;
	private ViewFlipper vf_calendar_gv;
	private Date currentDate;
	/**
	 * Last day accepted by a cell click; it stays null until one happens, and the confirm button
	 * then falls back to the current time.
	 */
	private Date choosedDate;
	/**
	 * Range handed to each adapter through setScropDate; initDate fills in defaults when the
	 * arguments are null.
	 */
	private Date scrop_start_date;
	private Date scrop_end_date;
	private onDateSelectedBack onDateSelectedBack;
	public static final int SELECT_TYPE_SURE=1;
	public static final int SELECT_TYPE_CLICK_SURE=2;
	/**
	 * Any value other than SELECT_TYPE_SURE behaves as the click-to-close mode, because isSureType
	 * only tests equality with SELECT_TYPE_SURE.
	 */
	private int selectCalendarType=SELECT_TYPE_CLICK_SURE;///1:选择后点击确认，2：日期被点击即选择要关闭
	public  boolean isSureType(){
		return selectCalendarType==SELECT_TYPE_SURE;
	}
	
	public void setOnDateSelectedBack(CalendarChooseDialog.onDateSelectedBack onDateSelectedBack) {
		this.onDateSelectedBack = onDateSelectedBack;
	}

	public CalendarChooseDialog(Context context,Date date) {
		this(context, R.style.plan_calendar_dialog,date,null,null);
	}
	public CalendarChooseDialog(Context  context,Date date, Date scrop_start_date, Date scrop_end_date) {
		this(context,R.style.plan_calendar_dialog,date,scrop_start_date, scrop_end_date);
	}

	/**
	 * 
	 * @param context
	 * @param contextViewResId  主题
	 * @param currentDate 初始化日期，为null则采用系统时间
	 */
	public CalendarChooseDialog(Context context, int contextViewResId,Date currentDate, Date scrop_start_date, Date scrop_end_date) {
		super(context, contextViewResId);
		mContext = context;
		contentView= this.getLayoutInflater().inflate(R.layout.calendar_choose_dialog, null);
		vp_llay = (LinearLayout) contentView.findViewById(R.id.vp_llay);
		per_month_tv = (TextView) contentView.findViewById(R.id.per_month_tv);
		current_month_tv = (TextView) contentView.findViewById(R.id.current_month_tv);
		after_month_tv = (TextView) contentView.findViewById(R.id.after_month_tv);
		iv_calendar_close = (ImageView) contentView.findViewById(R.id.iv_calendar_close);
		tv_to_today_ok = (TextView) contentView.findViewById(R.id.tv_to_today_ok);
		vf_calendar_gv = (ViewFlipper) contentView.findViewById(R.id.vf_calendar_gv);
		iv_calendar_close.setOnClickListener(this);
		tv_to_today_ok.setOnClickListener(this);
		per_month_tv.setOnClickListener(this);
		after_month_tv.setOnClickListener(this);
		super.setContentView(contentView);
		this.initDate(contentView,currentDate,scrop_start_date,scrop_end_date);
	}
	

	private void initDate(View contentView,Date currentDate, Date scrop_start_date, Date scrop_end_date){
		// The currentDate field always becomes the time of construction; the currentDate argument
		// only chooses which day is shown and preselected.
		Date date2Show = Calendar.getInstance().getTime();
		this.currentDate=date2Show;
		if(currentDate!=null){
			date2Show=currentDate;
		}
			if (scrop_start_date == null) {
				this.scrop_start_date = DateUtils.getDate();// 默认起始为系统时间
			} else {
				this.scrop_start_date = scrop_start_date;
			}
			if (scrop_end_date == null) {
				this.scrop_end_date = DateUtils.getDate(2119, 1, 1);// 默认结束时间定义为2119年
			} else {
				this.scrop_end_date = scrop_end_date;
			}

			// Formatting with "yyyy-M-d" and splitting on "-" gives unpadded numbers, e.g. 5 March
			// 2024 becomes "2024-3-5" and then 2024, 3 and 5, with the month already 1-based.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
			String str_date = simpledateformat.format(date2Show);
			year_c = Integer.parseInt(str_date.split("-")[0]);
			month_c = Integer.parseInt(str_date.split("-")[1]);
			day_c = Integer.parseInt(str_date.split("-")[2]);

			// Created once; both the outer layout and each new grid hand their touches to this
			// detector.
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(mContext, new MyGestureListener());
			}
			calV = new CalendarChooseAdapter(mContext, mContext.getResources(),this.currentDate, jumpMonth, jumpYear, year_c, month_c, day_c);
			calV.setSecledTime(year_c + "", month_c + "", day_c + "");
			
			calV.setScropDate(this.scrop_start_date, this.scrop_end_date);
			vp_llay.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});

			addGridView();

			gv_calendar.setAdapter(calV);
			
			// The first grid goes in at index 0; later swaps add at index 1 and remove index 0, so
			// the flipper holds one grid between navigations.
			vf_calendar_gv.addView(gv_calendar, 0);

			addTitleTextView(year_c, month_c);
		}

	/**
	 * 添加GridView
	 */
	private void addGridView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gv_calendar = new GridView(mContext);
		// Seven columns, one per weekday.
		gv_calendar.setNumColumns(7);
		gv_calendar.setVerticalScrollBarEnabled(false);
		gv_calendar.setGravity(Gravity.CENTER_VERTICAL);
		gv_calendar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_calendar.setVerticalSpacing(1);
		gv_calendar.setHorizontalSpacing(1);
		   gv_calendar.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	            	return gestureDetector.onTouchEvent(event); 
	            }
	        });
		gv_calendar.setOnTouchListener(new View.OnTouchListener() {
			// 将gridview中的触摸事件回传给gesturedetector
			public boolean onTouch(View v, MotionEvent event) {

				// 此处必须使用performClick（）方法调用view的onClick事件，否则影响DPAD，鼠标单击等事件。
				v.performClick();
				// Touches go to the shared gesture detector, so a horizontal fling over the grid
				// changes the month.
				return gestureDetector.onTouchEvent(event);
			}
		});

		gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item text is split on "." and read with day at index 0 and month at index 2;
				// the year comes from the adapter's shown month, and a neighbouring month's cell
				// across a year boundary (month 13 or 0) is folded into the next or previous year.
				String day = calV.getDateByClickItem(position).split("\\.")[0]; // 这一天的阳历
				String month = calV.getDateByClickItem(position).split("\\.")[2];
				String showYear = calV.getShowYear();
				if ("13".equals(month)) {
					showYear = String.valueOf(Integer.parseInt(showYear) + 1);
					month = "1";
				} else if ("0".equals(month)) {
					showYear = String.valueOf(Integer.parseInt(showYear) - 1);
					month = "12";
				}
				Date date2Select = DateUtils.getDate(Integer.parseInt(showYear), Integer.parseInt(month), Integer.parseInt(day));
				// Days before DateUtils.getDate() are refused with a toast and leave the selection
				// and choosedDate unchanged.
				if (DateUtils.getDate().getTime() > date2Select.getTime()) {
					ToastUtils.showToast("选择的日期不能小于当前日期");
					return;
				}
				// The date is stored and marked in the adapter in both modes; only click mode
				// reports and closes here, while confirm mode waits for tv_to_today_ok.
				CalendarChooseDialog.this.choosedDate=date2Select;
				calV.setSecledTime(showYear, month, day);
				calV.notifyDataSetChanged();
				if(!isSureType()){// 点击即选择：回调并关闭


					if (onDateSelectedBack!= null) {
						// The month is 1-based after the folding above, e.g. a cell read as month
						// 13 on a 2024 grid is reported as 2025, 1.
						onDateSelectedBack.onDateBack(Integer.parseInt(showYear),Integer.parseInt(month), Integer.parseInt(day));
					}
					CalendarChooseDialog.this.dismiss();
					
				}


				
			}

		});
		gv_calendar.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anchors the window to the bottom of the screen and sets its width to the display width
		// in pixels.
		this.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager windowManager=getWindow().getWindowManager(); 
		Display display=windowManager.getDefaultDisplay(); 
		WindowManager.LayoutParams params=getWindow().getAttributes(); 
		params.width=display.getWidth(); 
		getWindow().setAttributes(params); 
	}
	
	public void setSelectType(int selectType) {
		// Also relabels the bottom button, with confirm text for SELECT_TYPE_SURE and today text
		// otherwise, so the label follows the mode.
		this.selectCalendarType = selectType;
		if(isSureType()){
			this.tv_to_today_ok.setText(mContext.getString(R.string.common_str_select_confrim));
		}else{
			this.tv_to_today_ok.setText(mContext.getString(R.string.common_str_today));
		}
	}
	
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_calendar_close:
			this.dismiss();
			break;
		case R.id.tv_to_today_ok:
			// Confirm mode reports choosedDate, or the current time if no cell was clicked;
			// Calendar months are 0-based, so 1 is added, e.g. MONTH 0 is reported as 1.
			if(isSureType()){
				if(choosedDate==null){
					choosedDate=new Date();
				}
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(choosedDate);
			if (onDateSelectedBack != null) {
				onDateSelectedBack.onDateBack(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
			}
				
			}else{
			// Today mode resets the offsets, rebuilds the grid at the month of currentDate (the
			// construction time) and reports that day.
			jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
			jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
			String str_date = simpledateformat.format(currentDate);
			year_c = Integer.parseInt(str_date.split("-")[0]);
			month_c = Integer.parseInt(str_date.split("-")[1]);
			day_c = Integer.parseInt(str_date.split("-")[2]);
			calV = new CalendarChooseAdapter(mContext, mContext.getResources(),currentDate, jumpMonth, jumpYear, year_c, month_c, day_c);
			gv_calendar.setAdapter(calV);
			addTitleTextView(Integer.parseInt(calV.getShowYear()),Integer.parseInt(calV.getShowMonth()));
			if (onDateSelectedBack != null) {
				onDateSelectedBack.onDateBack(year_c,month_c,day_c);
			}
			
			}
			// Both modes close the dialog after reporting.
			CalendarChooseDialog.this.dismiss();
           break;
		case R.id.per_month_tv:
			preMonth();
			break;
		case R.id.after_month_tv:
			afterMonth();
			break;
		default:
			break;
		}
	}

	public void addTitleTextView(int c_year, int c_month) {
		// 前一月
		Calendar c = Calendar.getInstance();
		// The day is fixed at 1 so adding or subtracting a month never rolls over from a long
		// month; Calendar months are 0-based, hence -1 here and +1 when read. E.g. 2024, 1 gives
		// "2023.12" on the left and "2024.2" on the right.
		c.set(c_year, c_month - 1, 1);
		c.add(Calendar.MONTH, -1);
		int show_year = c.get(Calendar.YEAR);
		int show_month = c.get(Calendar.MONTH) + 1;
		per_month_tv.setText(show_year + "." + show_month);
		
		// 当月
		current_month_tv.setText(c_year + "." + c_month);
		// 下一个月
		c = Calendar.getInstance();
		c.set(c_year, c_month - 1, 1);
		c.add(Calendar.MONTH, 1);
		show_year = c.get(Calendar.YEAR);
		show_month = c.get(Calendar.MONTH) + 1;
		after_month_tv.setText(show_year + "." + show_month);
	}

	/**
	 * 手势监听器，左右滑动切换月份。
	 * 
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Ignores flings while a month swap is animating.
			if (isOnFling) {
				return true;
			}

			// Only horizontal travel counts: a fling from x 300 to 150 moves 150 px left, above
			// 80, so the next month is shown; 150 to 300 gives -150 and the previous month.
			// Smaller moves return false.
			if (e1.getX() - e2.getX() > 80) {
				afterMonth();
				return true;
			} else if (e1.getX() - e2.getX() < -80) {
				preMonth();
				return true;
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

	}



	/*** 后一个月 */
	private void afterMonth() {
		// A new grid and adapter are built each time; the adapter gets the unchanged base date
		// plus the updated jumpMonth, and the titles read the shown year and month back from it.
		addGridView();
		jumpMonth++;
		calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate,jumpMonth, jumpYear, year_c, month_c, day_c);
		
		calV.setScropDate(scrop_start_date, scrop_end_date);
		gv_calendar.setAdapter(calV);

		addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
		// The new grid is added at index 1 and shown with showNext, then index 0, the old grid, is
		// removed so only the new one remains.
		vf_calendar_gv.addView(gv_calendar, 1);
		vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
		// The flag is held for the out animation's duration so onFling ignores flings until it
		// ends.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isOnFling = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isOnFling = false;
			}
		});
		vf_calendar_gv.setOutAnimation(animation);
		vf_calendar_gv.showNext();
		vf_calendar_gv.removeViewAt(0);

	}

	/*** 前一个月 */
	private void preMonth() {
		// Mirror of afterMonth, with jumpMonth decreased and right-side animations.
		addGridView();
		jumpMonth--;
		calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate,jumpMonth, jumpYear, year_c, month_c, day_c);
		calV.setScropDate(scrop_start_date, scrop_end_date);
		gv_calendar.setAdapter(calV);
		addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
		vf_calendar_gv.addView(gv_calendar, 1);
		vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isOnFling = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isOnFling = false;
			}
		});
		vf_calendar_gv.setOutAnimation(animation);
		// With two children, showPrevious from index 0 wraps to index 1, the new grid, so removing
		// index 0 drops the old one as in afterMonth.
		vf_calendar_gv.showPrevious();
		vf_calendar_gv.removeViewAt(0);
	}


	/**
	 * Receives the year, a 1-based month and the day from every call in this class.
	 */
	public interface onDateSelectedBack {
		public void onDateBack(int year,int month,int day);
		
	}
	

}
