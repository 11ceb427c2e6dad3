/*
 * Builds the cells of a month grid for an Android grid view. A constructor fixes today's date and
 * the shown year and month, then calls getCalendar, which asks SpecialCalendar for the month's
 * layout. getweek then fills dayNumber with "day.lunar.month" strings for 42 cells, or 35 when the
 * sixth row would hold only next-month days. getView splits one such string per position, draws
 * the day number, shades cells inside and outside the month, and shows up to three event icons.
 * Those icons come from the list passed to setEventData, matched by day and month.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.DateAdapter;
import com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarIcon;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.LunarCalendar;
import com.jalmeza.android.teacherpublic.utils.SpecialCalendar;
import com.jalmeza.android.teacherpublic.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SchoolCalendarAdapter extends BaseAdapter{
	
	private boolean isLeapyear = false;  //是否为闰年
	private int daysOfMonth = 0;      //某月的天数
	private int dayOfWeek = 0;        //某月第一天是星期几
	private int lastDaysOfMonth = 0;  //上一个月的总天数
	private Context context;
	/**
	 * Each entry has the form "day.lunar.month". getweek can replace the array with a 35-slot
	 * copy, and getCount follows whichever length is current.
	 */
	private String[] dayNumber = new String[42];  //一个gridview中的日期存入此数组中

	/**
	 * Static, so every instance shares the same selected time.
	 */
	private static long clickTime = -11;
	
	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;
	
	private String currentYear = "";
	private String currentMonth = "";

	
	/**
	 * The non-padded "yyyy-M-d" pattern yields parts such as "3" rather than "03", so they compare
	 * equal to String.valueOf of plain ints.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d",Locale.CHINA);
	private LayoutInflater inflater;
	private int currentFlag = -1;     //用于标记当天
	private int[] schDateTagFlag = null;
	
	private String showYear = "";   //用于在头部显示的年份
	private String showMonth = "";  //用于在头部显示的月份
	private String animalsYear = "";
	private String leapMonth = "";	//闰哪一个月
	private String cyclical = "";   //天干地支
	//系统当前时间
	private String sysDate = "";
	private String sys_year = "";
	private String sys_month= "";
	private String sys_day = "";
	
	private int width = 100;

	private List<SchoolCalendarIcon> eventData = new ArrayList<>();

	/**
	 * Splits today's formatted date into the year, month and day strings that getweek uses to mark
	 * the current day.
	 */
	public SchoolCalendarAdapter(Date date){
		sysDate = sdf.format(date);
		sys_year = sysDate.split("-")[0];
		sys_month = sysDate.split("-")[1];
		sys_day = sysDate.split("-")[2];
	}
	
	public SchoolCalendarAdapter(Context context ,Resources rs, Date date,int jumpMonth,int jumpYear, 
			int year_c, int month_c, int day_c) {
		this(date);
		this.context = context;
		// One grid column is a seventh of the screen width; for example, 1080 px gives 154.
		this.width = (int) (UIHelper.getScreenPixWidth(context)/7.0);
		inflater = LayoutInflater.from(context);
		sc = new SpecialCalendar();
		lc = new LunarCalendar();

		int stepYear;
		// Adds the swipe offset to the base month and normalises it to 1..12 with a year carry.
		// Example: month 11 plus 3 gives 14, so the year goes up by 1 and the month becomes 2.
		// Month 11 plus 1 gives 12, which takes the %12==0 branch, so the year is unchanged and
		// the month is 12. Month 1 minus 2 gives -1, so the year goes down by 1 and the month
		// becomes -1%12+12=11.
		int stepMonth = month_c+jumpMonth ;
		if(stepMonth > 0){
			//往下一个月滑动
			if(stepMonth%12 == 0){
				stepYear = year_c + stepMonth/12 -1;
				stepMonth = 12;
			}else{
				stepYear = year_c + stepMonth/12;
				stepMonth = stepMonth%12;
			}
		}else{
			//往上一个月滑动
			stepYear = year_c - 1 + stepMonth/12;
			stepMonth = stepMonth%12 + 12;
			if(stepMonth%12 == 0){
				
			}
		}
		
		currentYear = String.valueOf(stepYear);  //得到当前的年份
		currentMonth = String.valueOf(stepMonth);  //得到本月 （jumpMonth为滑动的次数，每滑动一次就增加一月或减一月）
		
		getCalendar(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
		
	}
	
	/**
	 * Shows the given year and month directly, with no swipe arithmetic; the day argument is not
	 * read.
	 */
	public SchoolCalendarAdapter(Context context ,Resources rs, Date date, int year, 
			int month, int day) {
		this(date);
		this.context = context;
		this.width = (int) (UIHelper.getScreenPixWidth(context)/7.0);
		inflater = LayoutInflater.from(context);
		sc = new SpecialCalendar();
		lc = new LunarCalendar();

		currentYear = String.valueOf(year);  //得到跳转到的年份
		currentMonth = String.valueOf(month);  //得到跳转到的月份
		
		getCalendar(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));

	}
	
	
	@Override
	public int getCount() {
	    // Either 42 or 35, depending on whether getweek dropped the sixth row.
	    return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled cell already carries its holder as its tag, so the cell's views are looked up
		// only when a cell is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate( R.layout.school_calendar_item, parent, false) ;
			holder = new  ViewHolder(convertView) ;
			convertView.setTag(holder);

		}

		// split takes a regex, so the dot is escaped; an unescaped "." would match every
		// character. The lunar part must contain no dot, or the month index would shift.
		String dateStr = dayNumber[position];
		String day = dateStr.split("\\.")[0];
		String clunar = dateStr.split("\\.")[1];
		String month = dateStr.split("\\.")[2];

		Date date = DateUtils.getDate(Integer.valueOf(showYear), Integer.valueOf(month), Integer.valueOf(day));
		//在这里对具有日程的日期设置图标

		SchoolCalendarIcon itemBean = getBetweenGartenItem(day,month) ;
		// All three icons are hidden first because a recycled cell may still show icons from the
		// cell it drew before.
		holder.day_type_iv.setVisibility(View.GONE);
		holder.day_type_iv1.setVisibility(View.GONE);
		holder.day_type_iv2.setVisibility(View.GONE);

		if (null != itemBean){
			String[] eventicons = itemBean.getIcon();
			//最多显示3个图标
			int count = eventicons.length < 3 ? eventicons.length : 3;

			for (int i = 0;i< count;i++){
				if (i == 0){
					holder.day_type_iv.setVisibility(View.VISIBLE);
					ImageLoadTool.getInstance().loadSchoolCalendarHead(holder.day_type_iv,eventicons[0]);
				}else if (i == 1){
					holder.day_type_iv1.setVisibility(View.VISIBLE);
					ImageLoadTool.getInstance().loadSchoolCalendarHead(holder.day_type_iv1,eventicons[1]);
				}else {
					holder.day_type_iv2.setVisibility(View.VISIBLE);
					ImageLoadTool.getInstance().loadSchoolCalendarHead(holder.day_type_iv2,eventicons[2]);
				}

			}


		}

		// Colours and background are reset on every bind so that a recycled cell does not keep the
		// colours of its previous position.
		holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.text_D0D));
		holder.tv_plan_moonday.setTextColor(context.getResources().getColor(R.color.text_D0D));
		holder.tv_plan_daynum.setText(day);
		holder.tv_plan_moonday.setText(clunar);
		holder.llchoosebg.setBackgroundColor(0);

		// Positions from dayOfWeek up to dayOfWeek+daysOfMonth belong to the shown month. For
		// example, dayOfWeek 3 and 30 days cover positions 3..32; all other cells keep the default
		// colour and hide llchoosebg.
		if (position >= dayOfWeek && position < dayOfWeek + daysOfMonth) {
			int column = position % 7;

			// Column 0 and column 6, the outer columns of the grid, get the lighter colour.
			if (column == 0 || column == 6){
				holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.color_C4CACC));
				holder.tv_plan_moonday.setTextColor(context.getResources().getColor(R.color.color_C4CACC));

			}else {
				holder.tv_plan_daynum.setTextColor(context.getResources().getColor(R.color.color_455154));
				holder.tv_plan_moonday.setTextColor(context.getResources().getColor(R.color.color_455154));
			}
			holder.llchoosebg.setVisibility(View.VISIBLE);
		}else {
			holder.llchoosebg.setVisibility(View.INVISIBLE);
		}


		// The lunar text is set above but always hidden here.
		holder.tv_plan_moonday.setVisibility(View.GONE);
		// The cell was inflated with its parent, so it has layout params; the width is forced to
		// the one-seventh column width computed in the constructor.
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		return convertView;
}



	static class ViewHolder {
		@BindView(R.id.tv_plan_moonday)
		TextView tv_plan_moonday ;  //阴历
		@BindView(R.id.tv_plan_daynum)
		TextView tv_plan_daynum ;
		@BindView(R.id.day_type_iv)
         ImageView day_type_iv ;
		@BindView(R.id.day_type_iv1)
		ImageView day_type_iv1 ;
		@BindView(R.id.day_type_iv2)
		ImageView day_type_iv2 ;
		@BindView(R.id.llchoosebg)
		LinearLayout llchoosebg ; //选中的日期时间bg
		@BindView(R.id.ll_icon)
        LinearLayout ll_icon ;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
			
		}
	}



	int num = 0 ;

	/**取出某一天对应的日程图标**/
	private SchoolCalendarIcon getBetweenGartenItem(String date,String month){
		if (null == eventData || eventData.isEmpty()){
			return null;
		}
		for (SchoolCalendarIcon eventItem :eventData){
			long datetime = Long.parseLong(eventItem.getTime()) * 1000 ;

			String forceTime = new SimpleDateFormat("yyyy-M-d",Locale.CHINA).format(datetime) ;
			int temp_date = Integer.parseInt(forceTime.split("-")[2]) ;
			int temp_month = Integer.parseInt(forceTime.split("-")[1]) ;
			String temp_str = date ;
			String temp_month_str = month ;
			if (temp_str.equals(""+temp_date) && temp_month_str.equals(""+temp_month) ){
				return eventItem;
			}
		}
		return null ;
	}


	private void setIcon(String icon,ImageView day_type_iv){

		// A null icon or the value "7" makes the view INVISIBLE, which keeps its space in the
		// layout; any other value is shown and loaded.
		if (icon == null){
			day_type_iv.setVisibility(View.INVISIBLE) ;
			return ;
		}
		if (TextUtils.equals("7",icon)) {
			day_type_iv.setVisibility(View.INVISIBLE) ;
			return ;
		}

		day_type_iv.setVisibility(View.VISIBLE) ;
		ImageLoadTool.getInstance().loadSchoolCalendarHead(day_type_iv,icon);



	}
	/**
	 * Must run before any getView call, because it fills dayNumber, dayOfWeek and daysOfMonth. It
	 * needs sc and lc, which only the Context constructors create.
	 */
	public void getCalendar(int year,int month){
	    isLeapyear = sc.isLeapYear(year);              //是否为闰年
	    daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
	    dayOfWeek = sc.getWeekdayOfMonth(year, month);       //某月第一天为星期几
	    lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month-1);  //上一个月的总天数

	    getweek(year,month);

	}
	
	//将一个月中的每一天的值添加入数组dayNuber中
	private void getweek(int year,int month){
		int j = 1;
		String lunarDay = "" ;

		for (int i = 0; i < dayNumber.length; i++) {

			if(i < dayOfWeek){  //前一个月

				int temp = lastDaysOfMonth - dayOfWeek+1;
				lunarDay = lc.getLunarDate(year, month-1, temp+i,false);
				dayNumber[i] = (temp+i)+"."+lunarDay+"."+(month-1);
			}else if(i < dayOfWeek + daysOfMonth){  //本月
				String day = String.valueOf(i-dayOfWeek+1);   //得到的日期
				lunarDay = lc.getLunarDate(year, month, i-dayOfWeek+1,false);
				dayNumber[i] = (i-dayOfWeek+1)+"."+lunarDay+"."+(month);
				//对于当前月才去标记当前日期
				if(sys_year.equals(String.valueOf(year)) && sys_month.equals(String.valueOf(month)) && sys_day.equals(day)){
					//标记当前日期
					currentFlag = i;
				}
				// These header values are rewritten on each in-month cell; every cell gives the
				// same values, so the last write is what remains.
				setShowYear(String.valueOf(year));
				setShowMonth(String.valueOf(month));
				setAnimalsYear(lc.animalsYear(year));
				// leapMonth is read from lc after lc's calls above; 0 becomes an empty string.
				setLeapMonth(lc.leapMonth == 0?"":String.valueOf(lc.leapMonth));
				setCyclical(lc.cyclical(year));
				
			}else{  //下一个月
				lunarDay = lc.getLunarDate(year, month+1, j, false);
				dayNumber[i] = j+"."+lunarDay+"."+(month+1);
				j++;
			}
		
			}

		//第六行第一天已属于下个月时，去掉这一行数据
		String sixthRowDay = dayNumber[35];
		String dayStr = sixthRowDay.split("\\.")[0];
		int day = 16;
		try {
			day = Integer.parseInt(dayStr);
		}catch (Exception e){
			e.printStackTrace();
		}


		if (day < 15){
			String[] temp ;
			temp = new String[7 * 5];
			for (int i = 0; i < 7*5;i++ ){
				temp[i] = dayNumber[i];
			}
			dayNumber = temp ;
		}
	}

	

	
	/**
	 * Returns the raw "day.lunar.month" string for the position.
	 */
	public String getDateByClickItem(int position){
		return dayNumber[position];
	}
	
	//在点击gridView时，得到这个月中每一天的数目中的第一个日子 
	public int getStartPositon(){
		return dayOfWeek+7;
	}
	//在点击gridView时，得到这个月中最后一天的位置
	public int getEndPosition(){
		// The same seven-cell offset applies; dayOfWeek 3 with 30 days gives 3+30+7-1=39.
		return  (dayOfWeek + daysOfMonth+7) - 1;
	}
	
	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}
	
	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}
	
	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}
	
	/**
	 * A null list keeps the current events. Otherwise the list reference itself is stored, not a
	 * copy, and notifyDataSetChanged redraws the cells so their icons refresh.
	 */
	public void setEventData(List<SchoolCalendarIcon> reults){
		if (null != reults){
			eventData = reults ;
		}
		num = 0 ;
		notifyDataSetChanged();
	}

	/**
	 * Parses the three strings, so non-numeric input throws. The resulting millisecond time goes
	 * into this class's static clickTime and, when it differs, into DateAdapter's static
	 * clickTime, so both adapter types share the selection.
	 */
	public void setSecledTime(String year, String month, String day) {
         Date date =  DateUtils.getDate(Integer.valueOf(year),Integer.valueOf(month)
                      ,Integer.valueOf(day));
         long dateLong = date.getTime();
         clickTime = dateLong ;
         if (clickTime != DateAdapter.clickTime){
         	DateAdapter.clickTime = clickTime ;
		}
	}
	public void setClickTime(long time) {
		clickTime = time;
	}
}
