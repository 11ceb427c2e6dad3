/*
 * Static helpers that turn Calendar fields, Date objects and epoch timestamps into day boundaries,
 * day counts, ages and Chinese or resource-based English display strings. Callers must watch
 * units: some methods take epoch seconds and multiply by 1000, others take milliseconds directly,
 * and the int-returning variants give seconds. All arithmetic uses Calendar.getInstance(), so
 * results follow the device's default time zone, and every formatter is created per call rather
 * than shared. Several methods chain: the age helpers build on getAgeArr, the English title on
 * getWeekEn and translateEnMonthDay2, and diffTwoDate on isSameDay.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.clockin.HolidayBean;
import com.jalmeza.android.teacherpublic.common.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DateUtils {

	/**
	 * Chinese weekday labels indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 for
	 * Sunday to 7 for Saturday, so the empty entry at index 0 keeps the indexes aligned and is
	 * never read by getWeek.
	 */
	static final String[] dayNames = new String[] { "", "周日", "周一",
			"周二", "周三", "周四", "周五", "周六" };

	/**
	 * Chinese numerals for the week of the month used by getDateTitle; index 0 is a placeholder
	 * because that index is computed as one to five for days 1 to 31.
	 */
	static final String[] weekNames = new String[] { "", "一", "二",
			"三", "四", "五" };

	/**
	 * Midnight at the start of the current day in the default time zone; getDayNum compares
	 * against this exact millisecond value.
	 */
	public static Date getZeroDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Both arguments are epoch seconds. Returns {years, months, days} using fixed 365-day years
	 * and 30-day months, not calendar months, and keeps {-1, -1, -1} when the birth time is not
	 * earlier than the current time. Example: a 400-day gap gives years 1 with 35 leftover days,
	 * so {1, 1, 5}; a 45-day gap gives {0, 1, 15}.
	 */
	public static int[] getAgeArr(long currenttime, long birthtime) {
		int[] arr = { -1, -1, -1 };
		birthtime = birthtime * 1000;
		Calendar cal = Calendar.getInstance();
		long ageTime = currenttime * 1000;
		cal.setTimeInMillis(ageTime);
		long now = cal.getTimeInMillis();
		if (now > birthtime) {
			long diff = now - birthtime;
			// Whole days only; a fraction of a day is dropped.
			int days = (int) (diff / (1000 * 60 * 60 * 24));
			int months = days / 30;
			int years = days / 365;
			if (years < 1) {
				if (months < 1) {
					if (days != 0) {
						arr[0] = 0;
						arr[1] = 0;
						arr[2] = days;
					} else {
						// A gap under one full day is reported as one day, so a newborn never
						// shows an all-zero age.
						arr[0] = 0;
						arr[1] = 0;
						arr[2] = 1;
					}
				} else {
					arr[0] = 0;
					arr[1] = months;
					arr[2] = (days % 30);
				}
			} else {
				arr[0] = years;
				// Days left after removing the whole years; the long literal keeps years * 365 *
				// 86400000 from overflowing int.
				int otherdays = (int) ((diff - years * 365 * 86400000L) / (1000 * 60 * 60 * 24));
				arr[1] = otherdays / 30;
				arr[2] = (otherdays % 30);
			}
		}
		return arr;
	}
	/**
	 * month is 1-based here, unlike Calendar.MONTH; the result is the month name from the
	 * montharrs_en resource followed by a comma and the year. For a month outside 1..12 nothing is
	 * appended and the year is skipped too, so the result is an empty string.
	 */
	public static String getCurrentMonthEn(Context context,int month,int year) {
		
		String[] montharrs_en = context.getResources().getStringArray(
				R.array.montharrs_en);
		StringBuilder month_en = new StringBuilder();
		GLogger.dSuper("translateEnMonthDay ", "month_en -->>" + month_en.toString());

		if (month >= 1 && month <= 12) {
			month_en = month_en.append(montharrs_en[month - 1]);
			GLogger.dSuper("translateEnMonthDay ", "month_en  full -->>"
					+ month_en.toString());
		}
		// The builder only holds text when a month name was found, so the year is never returned
		// alone.
		if (!TextUtils.isEmpty(month_en)) {
			month_en.append(",").append(year);

		}



		return month_en.toString();
	}
	/**
	 * Builds "<weekday>, d <month> yyyy" from resources; translateEnMonthDay2 already supplies a
	 * leading space after the comma, giving e.g. "<weekday>, 5 <month> yyyy".
	 */
	public static String getDateTitleForDetailEnDate(Context context,Date currentDate) {
		Calendar today = Calendar.getInstance();
		today.setTime(currentDate);
		String week_en = getWeekEn(context,currentDate);
		String month_day_en = translateEnMonthDay2(context, today.getTimeInMillis());
		String year_en = today.get(Calendar.YEAR) + "";
		return week_en + "," + month_day_en+ " " + year_en ;
	}
	/**
	 * time is in milliseconds. Produces " d <month name>" with a space on both sides of the day
	 * number; Calendar.MONTH is 0-based, so the resource array is indexed without subtracting one.
	 */
	public static String translateEnMonthDay2(Context context,long time) {



		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int month = calendar.get(Calendar.MONTH);

		String[] montharrs_en = context.getResources().getStringArray(
				R.array.montharrs_en);

		StringBuilder month_en = new StringBuilder();
		month_en.append(" ").append(calendar.get(Calendar.DATE) + "").append(" ");
		GLogger.dSuper("translateEnMonthDay ", "month_en -->>" + month_en.toString());

		if (month >= 0 && month <= 11) {
			month_en = month_en.append(montharrs_en[month]);
			GLogger.dSuper("translateEnMonthDay ", "month_en  full -->>"
					+ month_en.toString());
		}

		return month_en.toString();



	}

	/**
	 * The weekarrs_en array is indexed by DAY_OF_WEEK (1 for Sunday to 7 for Saturday), so the
	 * resource must hold eight entries with index 0 unused.
	 */
	public static String getWeekEn(Context context,Date currentDate) {
		Calendar today = Calendar.getInstance();
		today.setTime(currentDate);
		String[] arr = context.getResources().getStringArray(R.array.weekarrs_en);
		int d = today.get(Calendar.DAY_OF_WEEK);
		return arr[d];
	}
	/***
	 * 计算两个日期相差的天数
	 * @param birthDate  要比较的日期
	 * @param toDate     比较目的日期
	 * @return
	 */
	public static int diffTwoDate(Date birthDate,Date toDate){
		// Counts how many one-day steps move the start date onto the calendar day of toDate,
		// keeping the time of day on each step. The loop stops when the stepped date reaches the
		// target day or passes toDate, so a start on or after toDate gives 0. Example: start at
		// 23:00 on one day and end at 01:00 the next; one step puts the start at 23:00 on the
		// target day, so the result is 1. Cost grows linearly with the gap.
		Calendar cal_str = Calendar.getInstance();
		cal_str.setTime(birthDate);

		Calendar cal_to = Calendar.getInstance();
		cal_to.setTime(toDate);
		int i = 0;
		while( cal_str.getTime().compareTo(toDate) < 0 && !isSameDay(cal_str, cal_to)){
			i++;
			cal_str.add(Calendar.DATE, 1);

		}

		return i;
	}
	public static int diffTwoDateForLeave(Date birthDate,Date toDate){

		// Counts both end days, so a leave that starts and ends on the same day is 1 day.
		return diffTwoDate( birthDate, toDate)+1;
	}

	/**
	 * 获取月龄（月数）
	 *
	 * @param currentDate
	 * @param birthDate
	 * @return
	 */
	public int getMonthAge(long currentDate, long birthDate) {
		// Total months from getAgeArr, using its 30-day months and 365-day years, so {1, 1, 5}
		// gives 13; returns 0 when the birth time is not before the current time.
		int[] arr = getAgeArr(currentDate, birthDate);
		int age = arr[0];
		int mouth = arr[1];
		int days = arr[2];

		if (age != -1 && mouth != -1 && days != -1) {
			return age * 12 + mouth;
		}
		return 0;
	}

	/***
	 * 返回的数组第1个为月数，第2个为天数
	 * @param currentDate
	 * @param birthDate
	 * @return
	 */
	public static int[] getMonthAgeDays(long currentDate, long birthDate) {

		// Same conversion as getMonthAge but also keeps the leftover days; when the birth time is
		// not earlier, the array stays {0, 0}. Example: a 400-day gap gives {13, 5}.
		int[] arr = getAgeArr(currentDate, birthDate);
		int[] back = new int[2];
		int age = arr[0];
		int mouth = arr[1];
		int days = arr[2];

		if (age != -1 && mouth != -1 && days != -1) {
			back[0] = age * 12 + mouth;
			back[1] = days;
		}

		return back;
	}


	/***
	 * 获取当前月份的总天数
	 * @param timestamp
	 * @return
	 */
	public static int getActDaysOfMonth(long timestamp) {

		// The timestamp is in seconds; getActualMaximum gives the real length of that month, e.g.
		// 29 for February of a leap year.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp*1000);
		int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
		GLogger.dSuper("getActDaysOfMonth", "date: "+calendar.getTime()+" actualMaximum : "+actualMaximum);
		return actualMaximum;
	}

	public static int[] getYearMonthDay(Date date) {

		// Formats without zero padding and splits on "-" to read back year, month and day; the
		// month comes out 1-based, unlike Calendar.MONTH.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
		String format1 = format.format(date);
		int[] back = new int[3];
		back[0] = Integer.parseInt(format1.split("-")[0]);
		back[1] = Integer.parseInt(format1.split("-")[1]);
		back[2] = Integer.parseInt(format1.split("-")[2]);

		return back;
	}

	/***
	 * 返回的格式 M.D
	 * @param date
	 * @return
	 */
	public static String getMonthDay(Date date){
		// Unpadded month and day, e.g. "3.5".
		SimpleDateFormat format = new SimpleDateFormat("M.d", Locale.CHINA);
		return format.format(date);
	}

	/**
	 * 获取农历日
	 *
	 * @param moon
	 * @return
	 */

	public static String getDayMoon(Date moon) {
		Lunar lunar = new Lunar(moon.getTime());
		return lunar.getLunarDay();
	}

	/**
	 * 获取指定日期加上若干天后的日期
	 *
	 * @param date
	 * @return
	 */
	public static Date getDayTime(Date date, int day) {
		// Calendar.add carries across month and year ends, and a negative count moves backward.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, day);
		return calendar.getTime();
	}

	/**
	 * 获取周几
	 *
	 * @param currentDate
	 * @return
	 */
	public static String getWeek(Date currentDate) {
		Calendar today = Calendar.getInstance();
		today.setTime(currentDate);
		return dayNames[today.get(Calendar.DAY_OF_WEEK)];
	}

	/**
	 * 获取日期数字
	 *
	 * @param currentDate
	 * @return
	 */
	public static String getDayNum(Date currentDate) {
		// Only a Date exactly at today's midnight, to the millisecond, is labeled "今天"; any other
		// time today still shows its day-of-month number.
		String dateStr = "";
		long today = DateUtils.getZeroDate().getTime();
		long currentTime = currentDate.getTime();
		if (currentTime == today) {
			dateStr = "今天";
		} else {
			Calendar today2 = Calendar.getInstance();
			today2.setTime(currentDate);
			dateStr = (today2.get(Calendar.DAY_OF_MONTH) + "");
		}
		return dateStr;
	}

	/****
	 * date时间转换
	 *
	 * @param date
	 * @return
	 */

	public static String translateDate(Long date) {
		// Copying year, month and day from a second instance keeps the current date, then the time
		// fields are zeroed to get today's midnight. Ranges are half-open: today, yesterday and
		// the day before get their labels, anything after tomorrow's midnight gets the future
		// label, and older times are formatted yyyy-MM-dd. A time exactly at tomorrow's midnight
		// matches no range and is formatted as a date. A null argument fails when unboxed.
		Calendar mycal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, mycal.get(Calendar.YEAR));
		today.set(Calendar.MONTH, mycal.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, mycal.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long todayTime = today.getTimeInMillis();
		if (date >= todayTime && date < todayTime + 86400000L) {
			return "今天";
		}
		if (date >= todayTime - 86400000L && date < todayTime) {
			return "昨天";
		}
		if (date >= todayTime - 86400000L * 2 && date < todayTime - 86400000L) {
			return "前天";
		}
		if (date > todayTime + 86400000L) {
			return "将来某一天";
		}
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * Like translateDate without the two past-day labels: today is labeled, anything after
	 * tomorrow's midnight gets the future label, and all else becomes yyyy-MM-dd.
	 */
	public static String translateDate2(long date) {
		Calendar mycal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, mycal.get(Calendar.YEAR));
		today.set(Calendar.MONTH, mycal.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, mycal.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long todayTime = today.getTimeInMillis();
		if (date >= todayTime && date < todayTime + 86400000L) {
			return "今天";
		}
		if (date > todayTime + 86400000L) {
			return "将来某一天";
		}
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * Times within today show only " HH:mm" with its leading space; other days are prefixed by
	 * getFormatDateMD, so e.g. "03月05日  14:30" with two spaces.
	 */
	public static String translateSimple(long date) {
		Calendar mycal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, mycal.get(Calendar.YEAR));
		today.set(Calendar.MONTH, mycal.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, mycal.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long todayTime = today.getTimeInMillis();
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(" HH:mm");
		String timeDetail = bartDateFormat.format(new Date(date));
		if (date >= todayTime && date < todayTime + 86400000L) {
			return timeDetail;
		}

		return getFormatDateMD(date)+" " + timeDetail;
	}

	/**
	 * Within today the result is relative to now: under a minute "刚刚", under an hour whole
	 * minutes, otherwise whole hours, so 90 minutes back gives "1小时前". A time later today has a
	 * negative difference and also lands in the first branch. Yesterday gets "昨天" plus " HH:mm";
	 * anything else is yyyy/MM/dd HH:mm.
	 */
	public static String translateDate3(long date) {
		Calendar mycal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, mycal.get(Calendar.YEAR));
		today.set(Calendar.MONTH, mycal.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, mycal.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long todayTime = today.getTimeInMillis();
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(" HH:mm");
		String timeDetail = bartDateFormat.format(new Date(date));
		if (date >= todayTime && date < todayTime + 86400000L) {
			long diff = mycal.getTimeInMillis() - date;
			if (diff < 60000L) {
				return "刚刚";
			} else if (diff < 60000L * 60){
				return (diff / 60000L)+"分钟前";
			} else {
				return (diff / 3600000L)+"小时前";
			}
		} else if (date >= todayTime - 86400000L && date < todayTime) {
			return "昨天" +  timeDetail;
		}
		SimpleDateFormat bartDateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return bartDateFormat2.format(new Date(date));
	}

	public static String yearmonth(long date){
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy年MM月");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * Compact year-month key of six digits with a zero-padded month, from milliseconds.
	 */
	public static String month(long date){
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMM");
		return bartDateFormat.format(new Date(date));
	}

	public static String translateMonthDay(Long date) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM月dd日");
		return bartDateFormat.format(new Date(date));
	}

	/***
	 * 返回时间戳对应的时间的月份  比如8月
	 *
	 * @param timespmap
	 * @return
	 */
	public static String getMonthOfYear(long timespmap) {
		// Milliseconds; Calendar.MONTH is 0-based, so one is added before the 月 suffix.
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(timespmap);
		int m = calender.get(Calendar.MONTH) + 1;
		return m + "月";
	}
	/**
	 * Today's midnight built through the field-based overload, the same instant getZeroDate
	 * returns.
	 */
	public static Date getDate() {
		Calendar currentdDate = Calendar.getInstance();
		return getDate(currentdDate.get(Calendar.YEAR),
				currentdDate.get(Calendar.MONTH) + 1,
				currentdDate.get(Calendar.DATE));
	}

	public static Date getDate(Date d) {
		Calendar currentdDate = Calendar.getInstance();
		currentdDate.setTime(d);
		return getDate(currentdDate.get(Calendar.YEAR),
				currentdDate.get(Calendar.MONTH) + 1,
				currentdDate.get(Calendar.DATE));
	}

	/**
	 * month is 1-based. Calendar is lenient by default, so out-of-range values roll over: month 13
	 * becomes January of the next year and day 0 becomes the last day of the previous month.
	 */
	public static Date getDate(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Sets only the date; hour, minute, second and millisecond stay those of the moment of the
	 * call.
	 */
	public static Date getDateBaseCurrent(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, date);
		return cal.getTime();
	}

	/**
	 * End of the given day to the second; the millisecond field is left from the current time, so
	 * the result lies within one second of the true end of day.
	 */
	public static Date getDateBaseCurrentMax(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		return cal.getTime();
	}
	public static Date getDateBaseCurrentMax() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		return cal.getTime();
	}


	/**
	 * Epoch seconds as int, dropping the milliseconds.
	 */
	public static int getTimeSecond(Date date) {
		return (int) (date.getTime() / 1000);
	}

	/**
	 * Epoch seconds of the midnight that starts the given date's day.
	 */
	public static int getTimeSecondZZZero(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return (int) (calendar.getTimeInMillis() / 1000);
	}

	public static int getTimeSecond(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * Adds exact multiples of 86,400,000 ms, so the wall-clock time can shift across a
	 * daylight-saving change, unlike the Calendar.add overload below, which keeps the time of day.
	 */
	public static Date addDays(long currentTime, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(currentTime + days * 3600 * 24 * 1000L);
		return cal.getTime();
	}

	/**
	 * The time of day is taken from the moment of the call, not zeroed.
	 */
	public static Date addDays(int year, int month, int date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	public static Date addOneDay(int year, int month, int date) {
		return addDays(year, month, date, 1);
	}

	public static Date addOneDay(long currentTime, int date) {
		return addDays(currentTime, 1);
	}

	/**
	 * Both minus helpers negate the count and delegate, so a negative count moves forward.
	 */
	public static Date minusDays(int year, int month, int date, int days) {
		return addDays(year, month, date, -1 * days);
	}

	public static Date minusDays(long currentTime, int date) {
		return addDays(currentTime, -1 * date);
	}

	public static Date minusOneDay(int year, int month, int date) {
		return minusDays(year, month, date, 1);
	}

	public static Date minusOneDay(long currentTime) {
		return minusDays(currentTime, 1);
	}

	/**
	 * Week of month is ceil(date / 7): day 15 gives 15 / 7 = 2 with remainder 1, so index 3 and
	 * "第三周", while day 14 gives exactly 2. The weekday comes from getWeek on the same date, giving
	 * e.g. "3月第三周  yyyy年3月15日  <weekday>".
	 */
	public static String getDateTitle(int year, int month, int date) {
		StringBuilder dateTitle = new StringBuilder();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, date);
		Date currentDate = cal.getTime();
		dateTitle.append(month + "月");
		int weekCount = date / 7;
		int weekNameIndex = date % 7 == 0 ? weekCount : weekCount + 1;
		dateTitle.append("第" + weekNames[weekNameIndex] + "周");
		dateTitle.append("  ");
		dateTitle.append(year + "年");
		dateTitle.append(month + "月");
		dateTitle.append(date + "日");
		dateTitle.append("  ");
		dateTitle.append(getWeek(currentDate));
		return dateTitle.toString();
	}
	/**
	 * "yyyy年M月d日 <weekday>" without zero padding; month is 1-based.
	 */
	public static String getDateTitleForDetail(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, date);
		Date currentDate = cal.getTime();
		String dateStr = year + "年"+month + "月"+ date + "日";
		String weekDay = getWeek(currentDate);
		return dateStr + " " + weekDay ;
	}
	/**
	 * Dotted date without padding, built only from the passed numbers.
	 */
	public static String getDateTitle2(int year, int month, int date) {
		StringBuilder dateTitle = new StringBuilder();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, date);

		dateTitle.append(year + ".");
		dateTitle.append(month + ".");
		dateTitle.append(date + "");
		return dateTitle.toString();
	}

	/**
	 * 1-based month; the weekday label comes from getWeek(Date).
	 */
	public static String getWeek(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, date);
		return getWeek(cal.getTime());
	}

	/**
	 * Setting DATE to an out-of-range value is normalized by the lenient Calendar, so 5 days
	 * before day 3 lands near the end of the previous month.
	 */
	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	public static Date getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	/**
	 * 获取月份
	 *
	 * @param date
	 * @return
	 */
	public static int getMonth(long date) {
		// Milliseconds in, 1-based month out.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		return cal.get(Calendar.MONTH)+1;
	}

	/**
	 * 获取时间
	 *
	 * @param date
	 * @return
	 */
	public static String getGrowthDate(long date) {
		// Milliseconds, zero-padded year-month-day.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return bartDateFormat.format(new Date(date));
	}

	/***
	 * 成长内容时间显示  yyyy.MM.dd 格式
	 */
	public static String getGrowthDataDate(long date) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * 获取时间
	 *
	 * @param date
	 * @return
	 */
	public static String getGrowthDate2(long date) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * 获取月日
	 *
	 * @param date
	 * @return
	 */
	public static String getMonthLR(long date) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM.dd");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * 秒级时间戳字符串转为 M.D 格式
	 *
	 * @param date
	 * @return
	 */
	public static String getDayStr(String date) {
		// Empty or non-digit input gives an empty string. The digits are treated as epoch seconds
		// and parsed with Integer.parseInt, which throws NumberFormatException for values beyond
		// int range.
		if (TextUtils.isEmpty(date) || !TextUtils.isDigitsOnly(date)) {
			return "";
		}
		return getDayStr(Integer.parseInt(date));
	}
	public static String getDayStr(int date) {
		// Widening to long before multiplying keeps the seconds-to-milliseconds conversion from
		// overflowing int.
		return getDayStr((long)date*1000);
	}

	/**
	 * 带点的月日 M.D
	 * @param date
	 * @return
	 */
	public static String getDayStr(long date){
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("M.d");
		return bartDateFormat.format(new Date(date));
	}

	/**
	 * Whole years between the birthday and now, counting the current year only once the birthday's
	 * month and day have been reached: born on the 20th of the current month with today the 10th,
	 * the year difference is reduced by one. Throws IllegalArgumentException when the birthday is
	 * later than now.
	 */
	public static int calcAge(Date birthDay) throws Exception {
		Calendar cal = Calendar.getInstance();
		if (cal.getTime().before(birthDay)) {
			throw new IllegalArgumentException("出生日期不能晚于当前日期");
		}
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DATE);
		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DATE);
		int age = yearNow - yearBirth;
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {

				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}
		return age;
	}

	/**
	 * Milliseconds, zero-padded month and day.
	 */
	public static String getFormatDateMD(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
				"MM月dd日");
		return bartDateFormat.format(new Date(misecond));
	}

	/**
	 * Milliseconds; the int overload below treats its argument as seconds.
	 */
	public static String getFormatDate(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日");
		return bartDateFormat.format(new Date(misecond));
	}

	public static String getFormatDate(int misecond) {
		return getFormatDate((long)misecond*1000);
	}

	/**
	 * This method and getFormatDate2, 3, 6, 4 and 8 take epoch seconds and multiply by 1000;
	 * getFormatDate9 takes milliseconds.
	 */
	public static String getFormatDate5(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return bartDateFormat.format(new Date(misecond * 1000));
	}

	public static String getFormatDate2(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yy/MM/dd");
		return bartDateFormat.format(new Date(misecond * 1000));
	}

	public static String getFormatDate2(String mDate) {
		try {
			// A non-numeric string falls back to the current time in seconds, so the result is
			// today's date rather than an exception.
			return getFormatDate2(Long.parseLong(mDate));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return getFormatDate2(new Date().getTime() / 1000);
		}
	}

	public static String getFormatDate3(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return bartDateFormat.format(new Date(misecond * 1000));
	}
	public static String getFormatDate6(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return bartDateFormat.format(new Date(misecond * 1000));
	}

    public static String getFormatDate4(long misecond) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("HH:mm");
        return bartDateFormat.format(new Date(misecond * 1000));
    }
    public static String getFormatDate8(long misecond) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return bartDateFormat.format(new Date(misecond * 1000));
    }
	public static String getFormatDate9(long misecond) {
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return bartDateFormat.format(new Date(misecond));
	}


	/**
	 * Formats a duration in seconds as m:ss, h:mm:ss, or 00:ss under a minute; the leading hour or
	 * minute is not padded. Examples: 7 gives "00:07", 125 gives "2:05", and 3725 is 62 minutes
	 * and 5 seconds, so "1:02:05".
	 */
	public static String getTime(int ageInSeconds) {

		StringBuilder sb = new StringBuilder();

		int minute = ageInSeconds / 60;
		int second = ageInSeconds % 60;

		if (minute > 0) {

			int hour = minute / 60;

			if (hour > 0) {                     // 时

				int minuteOfHour = minute % 60;

				sb.append(hour).append(":");

				if (minuteOfHour < 10) {//补0
					sb.append(0).append(minuteOfHour);
				} else {
					sb.append(minuteOfHour);
				}

				sb.append(":");

				if (second < 10) {//补0
					sb.append(0).append(second);
				} else {
					sb.append(second);
				}
			} else {
				sb.append(minute).append(":");
				if (second < 10) {                // 分

					sb.append(0).append(second);//补0
				} else {
					sb.append(second);
				}
			}

		} else {                               // 秒

			sb.append("00:");
			if (second < 10) {//补0
				sb.append(0).append(second);
			} else {
				sb.append(second);
			}
		}
		return sb.toString();
	}

	/***
	 * 根据时间戳计算年龄
	 * @param ageInSeconds  时间戳  秒
	 * @return
	 */
	public static String getAgeFromBirthTime(long ageInSeconds) {
		// Whole days since a birth time in seconds, split into 365-day years and 30-day months of
		// the remainder; zero parts are omitted, so 400 days gives "1岁1月" and under 30 days gives
		// an empty string.
		int age = (int) ((new Date().getTime()/1000 - ageInSeconds) / 3600 / 24);

		int year = age/365;
		int month = age%365 /30;

		StringBuilder sb = new StringBuilder();
		if (year > 0 ){
			sb.append(year).append("岁");
		}

		if (month > 0){
			sb.append(month).append("月");
		}
		return sb.toString();
	}

	public static String getYear(int time) {

		// Seconds multiplied by a long literal so the product does not overflow int.
		Date t = new Date(time*1000L);
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy年", Locale.CHINA);

		return bartDateFormat.format(t);
	}

	public static String getMonth(int time) {

		// Formats epoch seconds as zero-padded month and day, MM月dd日.
		Date t = new Date(time*1000L);
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

		return bartDateFormat.format(t);
	}

    /**
     * Weekday label from string resources through the application context, rebuilt on each call.
     */
    public static String dateToWeek(int time) {
        String[] weekDaysName = { AppContext.getInstance().getResources().getString(R.string.sun),
                                  AppContext.getInstance().getResources().getString(R.string.mon),
                                  AppContext.getInstance().getResources().getString(R.string.tue),
                                  AppContext.getInstance().getResources().getString(R.string.wed),
                                  AppContext.getInstance().getResources().getString(R.string.thu),
                                  AppContext.getInstance().getResources().getString(R.string.fri),
                                  AppContext.getInstance().getResources().getString(R.string.sat)};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time * 1000L));
        // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, matching the array
        // order.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) {
            weekday = 0;
        }
        return weekDaysName[weekday];
    }

    /***
     * 判断两个时间是否是同一天
     * @param fristTime
     * @param secondTime
     * @return
     */
    public static boolean isSameDay(Calendar fristTime, Calendar secondTime){
        // Compares year and day of year, each read in its own Calendar's time zone, ignoring the
        // time of day.
        boolean sameDay = fristTime.get(Calendar.YEAR) == secondTime.get(Calendar.YEAR)
                && fristTime.get(Calendar.DAY_OF_YEAR) == secondTime.get(Calendar.DAY_OF_YEAR);

        return sameDay;
    }

    /***
     * 根据时间戳判断对应的日子是否是节假日
     * @return
     */
    public static boolean isHolday(int currentTime){
        // Linear scan of the holiday list from SPTools; a match needs exact equality with
        // getDate(), so callers must pass the value in the same representation as the stored
        // entries. A null or empty list gives false.
        List<HolidayBean> gardenHolidayConfig = SPTools.getGardenHolidayConfig();
        boolean isHoliday = false;
        if (gardenHolidayConfig != null && gardenHolidayConfig.size() >0){

            Iterator<HolidayBean> iterator = gardenHolidayConfig.iterator();
            while (iterator.hasNext()){
                int date = iterator.next().getDate();
                if (currentTime == date){
                    isHoliday = true;
                    break;
                }
            }
        }
        return isHoliday;
    }



}
