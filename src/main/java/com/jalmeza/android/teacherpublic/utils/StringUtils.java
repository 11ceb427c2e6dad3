/*
 * Static helpers for checking and reshaping strings, masking phone numbers, building display names
 * and icon titles, parsing numbers with fallbacks, hashing, and turning timestamps or date strings
 * into absolute or relative labels. The date helpers share per-thread SimpleDateFormat instances
 * held in ThreadLocal fields, so each thread reuses its own formatter. Methods that need another
 * pattern clone their thread's instance before calling applyPattern. The relative-time methods
 * first move a GMT+08 timestamp into the device zone when the device is elsewhere. They then test
 * for the same calendar day by comparing dateFormater2 strings, and otherwise count whole days
 * since the epoch.
 */
package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;

import com.jalmeza.android.teacherpublic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Every member is static and the only shared state is the compiled regex patterns and the
 * formatter ThreadLocals, so no instance or call order is needed.
 */
public class StringUtils {

	private final static Pattern emailer = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * With matches() only the last letters are checked, case-sensitively and without needing a
	 * dot, so "a.png" and "apng" match while "a.PNG" does not.
	 */
	private final static Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
	private final static Pattern URL = Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
	/*
	* 判断是否是上午
	* @param timeStr 必须是4位数的字符串
	* */
	public static boolean isAM(String timeStr){
		boolean isAM = false;
		// Only a four-character string is examined, and its first two characters are taken as the
		// hour: "0930" gives 9 and true, "1400" gives 14 and false. Other lengths, null and empty
		// give false, and non-digit leading characters make parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(timeStr) && timeStr.length() == 4){
			String perStr = timeStr.substring(0, 2);
			int perHour = Integer.parseInt(perStr);
			GLogger.dSuper("isAM", "perStr: "+perStr +" perHour: "+perHour);
			if (perHour<12){
				isAM = true;
			}
		}
		return isAM;
	}
	public static boolean isChinese(String strName) {

		// Every character must lie in [0x4E00, 0x9FA5), with the upper bound excluded. An empty
		// string passes because the loop never runs, and null throws on toCharArray.
		char[] ch = strName.toCharArray();

		for (int i = 0; i < ch.length; i++) {

			char c = ch[i];

			if (c >= 0x4E00 && c < 0x9FA5) {

				continue;

			} else {

				return false;

			}

		}

		return true;

	}

    public static String combins(String sign,List<String> strings){
        // Joins the items with sign between them and none trailing, e.g. ["a","b","c"] with ","
        // gives "a,b,c"; a null item is appended as the text "null" by StringBuilder.
        if (strings == null || TextUtils.isEmpty(sign)){
            return "";
        }
        StringBuilder finalStr = new StringBuilder();
        for (int i=0;i<strings.size();i++){
            finalStr.append(strings.get(i));
            if (i < strings.size()-1){
                finalStr.append(sign);
            }
        }
        return finalStr.toString();
    }

    public static String getTagtxt(String category_name){
		// Only names made wholly of characters that pass isChinese and longer than four characters
		// are cut to their first four plus "..". Mixed text, short names, null and empty come back
		// unchanged.
		if(!TextUtils.isEmpty(category_name) && isChinese(category_name) && category_name.length() > 4){
			return category_name.substring(0,4)+"..";
		}else {
			return category_name;
		}
	}

    /** 获取简拼 */
    public static String getPinYinHeadChar(String strChinese) {
        // Each character is converted alone by getPinYin and the first letter of the result is
        // kept. Because getPinYin falls back to '?', every input character adds one output
        // character; a null input throws on length().
        int strLen = strChinese.length();
        StringBuilder pinyinStrBuf = new StringBuilder();
        for (int i = 0; i < strLen; i++) {
            String pinyinStr = getPinYin(strChinese.substring(i, i + 1));
            if(pinyinStr != null && !"".equals(pinyinStr)) {
                pinyinStrBuf.append(pinyinStr.charAt(0));
            }
        }
        return pinyinStrBuf.toString();
    }

    private static String getPinYin(String chinese) {
        // PINYIN tokens add their converted target and every other token adds its source text
        // unchanged. If nothing was collected the result is "?", and the result is lower-cased, so
        // a target "ABC" ends up as "abc".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(chinese);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        if("".equals(sb.toString()))
        {
            sb.append('?');//设置为问号
        }
        return sb.toString().toLowerCase();
    }

    public static String mySubString(String myString,int start,int length){
        // Only the end is clamped: ("hello", 1, 10) gives "ello". A negative start or one past the
        // length makes substring throw.
        return myString.substring(start,Math.min(length+start,myString.length()));
    }

    public static String getPhoneStr(String cellPhone){
		if(!TextUtils.isEmpty(cellPhone)){
	        // For 11 to 15 characters it keeps all but the last eight, inserts "****" and appends
	        // the last four, hiding the four characters before them: "12345678901" becomes "123" +
	        // "****" + "8901". Other lengths are returned as is, and null or empty gives "".
	        if(cellPhone.length() >= 11 && cellPhone.length() <= 15){
				return cellPhone.substring(0,cellPhone.length() - 8)+"****"+cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
			}else{
	        	return cellPhone;
			}
		}
		return "";
	}
	/**
	 * SimpleDateFormat is not safe to share between threads, so each field hands every thread its
	 * own instance built in initialValue, using the default zone and locale.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormaterForFriendly = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormaterForFriendly2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy.MM.dd HH:mm");
		}
	};

    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // No zero padding and a trailing space; the other methods format both sides with this
            // one to test for the same calendar day, and split or strip it to get date parts.
            return new SimpleDateFormat("yyyy-M-d ");
        }
    };
	private static final ThreadLocal<SimpleDateFormat> dateFormater7 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy"+"年"+"M"+"月"+"d"+"日 ");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater10 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy"+"年"+"M"+"月"+"d"+"日"+" "+"HH:mm:ss");
		}
	};

    private static final ThreadLocal<SimpleDateFormat> dateFormater3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm:ss");
        }
    };

	private static final ThreadLocal<SimpleDateFormat> dateFormater6 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater4 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater5 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy.MM.dd");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater8 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yy.MM.dd");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater9 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM月dd日");
		}
	};

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" with the calling thread's formatter; a ParseException gives
	 * null, which callers treat as unknown.
	 */
	public static Date toDate(String sdate) {
		return toDate(sdate, dateFormater.get());
	}

	public static Date toDate(String sdate, SimpleDateFormat dateFormater) {
		try {
			return dateFormater.parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Each getDate…String method formats with the per-thread formatter matching its name, so the
	 * pattern chosen is fixed by which method is called.
	 */
	public static String getDateString(Date date){
		return dateFormater.get().format(date);
	}

	public static String getDate4String(Date date){
		return dateFormater4.get().format(date);
	}

	public static String getDate5String(Date date){
		return dateFormater5.get().format(date);
	}
	public static String getDate3String(Date date){
		return dateFormater3.get().format(date);
	}
	public static String getDate6String(Date date){
		return dateFormater6.get().format(date);
	}
	public static String getDatedateFriendlyString(Date date){
		return dateFormaterForFriendly.get().format(date);
	}
	public static String getDatedateFriendly2String(Date date){
		return dateFormaterForFriendly2.get().format(date);
	}
	public static String getDate7String(Date date){
		return dateFormater7.get().format(date);
	}
	public static String getDate8String(Date date){
		return dateFormater8.get().format(date);
	}
	public static String getDate10String(Date date){
		return dateFormater10.get().format(date);
	}
	public static String getDateBirthday(String str){
		// str is Unix seconds and is multiplied by 1000 for Date. Unparsable text and "0" both
		// leave 0 and give "". The unpadded year-month-day pieces are then rejoined with Chinese
		// year, month and day markers.
		long timestap = 0;
		try{
			timestap = Long.valueOf(str)*1000;
		}catch (Exception e){

		}

		if (timestap == 0){
			return "";
		}
		Date date = new Date(timestap);
		String dateStr =  dateFormater2.get().format(date);
		if(dateStr.contains("-")){
			String[] strArr = dateStr.split("-");
			GLogger.eSuper(strArr+"==="+strArr.length);
			if(strArr.length == 3)
			dateStr =String.format("%s年%s月%s日",""+ strArr[0] ,""+ strArr[1],""+strArr[2]);
		}
		return dateStr;
	}
	public static String getDateBirthday2(String str){
		// Same parse and split as getDateBirthday, but the pieces are rejoined with '-' and stay
		// unpadded.
		long timestap = 0;
		try{
			timestap = Long.valueOf(str)*1000;
		}catch (Exception e){

		}

		if (timestap == 0){
			return "";
		}
		Date date = new Date(timestap);
		String dateStr =  dateFormater2.get().format(date);
		if(dateStr.contains("-")){
			String[] strArr = dateStr.split("-");
			GLogger.eSuper(strArr+"==="+strArr.length);
			if(strArr.length == 3)
			dateStr =String.format("%s-%s-%s",""+ strArr[0] ,""+ strArr[1],""+strArr[2]);
		}
		return dateStr;
	}
	public static String getDateBirthday3(String str){
		// Same as getDateBirthday2 but keeps only the year and month pieces.
		long timestap = 0;
		try{
			timestap = Long.valueOf(str)*1000;
		}catch (Exception e){

		}

		if (timestap == 0){
			return "";
		}
		Date date = new Date(timestap);
		String dateStr =  dateFormater2.get().format(date);
		if(dateStr.contains("-")){
			String[] strArr = dateStr.split("-");
			GLogger.eSuper(strArr+"==="+strArr.length);
			if(strArr.length == 3)
			dateStr =String.format("%s-%s",""+ strArr[0] ,""+ strArr[1]);
		}
		return dateStr;
	}
	public static String myTeachTask_time(long timeinMillions){
		Date date;
		// The millisecond value is read as GMT+08 wall time and shifted into the device zone
		// unless the device is already in that zone. A null from the conversion gives "Unknown".
		if(TimeZoneUtil.isInEasternEightZones()) {
			date = new Date(timeinMillions);
		}
		else {
			date = TimeZoneUtil.transformTime(new Date(timeinMillions),TimeZone.getTimeZone("GMT+08"),TimeZone.getDefault());
		}
		if(date == null)
			return "Unknown";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The Calendar round trip leaves the milliseconds unchanged; the same local day gives the
		// literal "今日", any other day gives the dateFormater7 text.
		if(isToday(calendar.getTimeInMillis())){
			return "今日";
		}else {
			return getDate7String(new Date(calendar.getTimeInMillis()));
		}

	}
	public static String finalfriendly_time(Context context,long timeinMillions){
		Date date;
		if(TimeZoneUtil.isInEasternEightZones()) {
			date = new Date(timeinMillions);
		}
		else {
			date = TimeZoneUtil.transformTime(new Date(timeinMillions),TimeZone.getTimeZone("GMT+08"),TimeZone.getDefault());
		}
		if(date == null)
			return "Unknown";
		String curTime;
		Calendar calendar = Calendar.getInstance();
		// Same local day: under 60 000 ms, including any later-than-now time whose difference is
		// negative, gives the just-now resource. Under one hour gives whole minutes, at least 1,
		// plus the minutes-ago resource: 150 000 ms gives 150 000 / 60 000 = 2. Otherwise it shows
		// "MM-dd HH:mm".
		if(TextUtils.equals(dateFormater2.get().format(calendar.getTime()),dateFormater2.get().format(date))){
			if(calendar.getTimeInMillis()-date.getTime()<60*1000){
				return context.getString(R.string.common_str_just_now);
			}else if((int)((calendar.getTimeInMillis()-date.getTime())/(3600*1000))==0){
				return String.valueOf(Math.max((calendar.getTimeInMillis()-date.getTime())/(60*1000),1))+context.getString(R.string.common_str_minutes_ago);
			}else {
				return dateFormater4.get().format(date);
			}
		}
		// Whole days since the epoch are counted in UTC, so day can be 0 even when the local day
		// strings above differ. From 1 to 30 days it shows "MM-dd HH:mm", and from 31 days on it
		// adds the year.
		long dateL = (date.getTime()/(24*3600*1000));
		long calendarL = (calendar.getTimeInMillis()/(24*3600*1000));
		int day = (int)(calendarL - dateL);
		if(day == 0){
			if((int)((calendar.getTimeInMillis()-date.getTime())/(3600*1000))==0){
				curTime = String.valueOf(Math.max((calendar.getTimeInMillis()-date.getTime())/(60*1000),1)) + context.getString(R.string.common_str_minutes_ago);
			}else {
				curTime = dateFormater4.get().format(date);
			}
		}else {
			if(day<31){
				curTime = dateFormater4.get().format(date);
			}else{
				curTime = dateFormaterForFriendly.get().format(date);
			}
		}
		return curTime;
	}

	public static String finalfriendlyForResult(long timeinMillions){
		Date date;
		if(TimeZoneUtil.isInEasternEightZones()) {
			date = new Date(timeinMillions);
		}
		else {
			date = TimeZoneUtil.transformTime(new Date(timeinMillions),TimeZone.getTimeZone("GMT+08"),TimeZone.getDefault());
		}
		if(date == null)
			return "Unknown";
		String curTime = "";
		Calendar calendar = Calendar.getInstance();
		// The same local day returns "今日" at once, with no minute or hour detail.
		if(TextUtils.equals(dateFormater2.get().format(calendar.getTime()),dateFormater2.get().format(date))){
			curTime = "今日";
			return curTime;
		}
		long dateL = (date.getTime()/(24*3600*1000));
		long calendarL = (calendar.getTimeInMillis()/(24*3600*1000));
		int day = (int)(calendarL - dateL);
		if(day == 0){
			if((int)((calendar.getTimeInMillis()-date.getTime())/(3600*1000))==0){
				curTime = String.valueOf(Math.max((calendar.getTimeInMillis()-date.getTime())/(60*1000),1)) + "分钟前";
			}else {
				curTime = dateFormater4.get().format(date);
			}
		}else {
			// A UTC day difference of 1 returns "昨日". Below 31 days it shows month and day with
			// Chinese markers, and otherwise dateFormater7 with the year.
			if(day == 1){
				curTime = "昨日";
				return curTime;
			}
			if(day<31){
				curTime = dateFormater9.get().format(date);
			}else{
				curTime = dateFormater7.get().format(date);
			}
		}
		return curTime;
	}
	public static String finalfriendly_timeEn(long timeinMillions){
		Date date;
		String curTime = "";
		if(TimeZoneUtil.isInEasternEightZones()) {
			date = new Date(timeinMillions);
		}
		else {
			date = TimeZoneUtil.transformTime(new Date(timeinMillions),TimeZone.getTimeZone("GMT+08"),TimeZone.getDefault());
		}
		if(date == null)
			return "Unknown";
		Calendar calendar = Calendar.getInstance();
		// Same branches and thresholds as finalfriendly_time, but with fixed English labels in
		// place of string resources, so no Context is needed.
		if(TextUtils.equals(dateFormater2.get().format(calendar.getTime()),dateFormater2.get().format(date))){
			if(calendar.getTimeInMillis()-date.getTime()<60*1000){
				return "one minute ago";
			}else if((int)((calendar.getTimeInMillis()-date.getTime())/(3600*1000))==0){
				return String.valueOf(Math.max((calendar.getTimeInMillis()-date.getTime())/(60*1000),1))+"minutes ago";
			}else {
				return dateFormater4.get().format(date);
			}
		}
		long dateL = (date.getTime()/(24*3600*1000));
		long calendarL = (calendar.getTimeInMillis()/(24*3600*1000));
		int day = (int)(calendarL - dateL);
		if(day == 0){
			if((int)((calendar.getTimeInMillis()-date.getTime())/(3600*1000))==0){
				curTime = String.valueOf(Math.max((calendar.getTimeInMillis()-date.getTime())/(60*1000),1))+"minutes ago";
			}else {
				curTime = dateFormater4.get().format(date);
			}
		}else {
			if(day<31){
				curTime = dateFormater4.get().format(date);
			}else{
				curTime = dateFormaterForFriendly.get().format(date);
			}
		}
		return  curTime;
	}

	public static String friendly_time(String sdate){
		Date date;
		if(TimeZoneUtil.isInEasternEightZones()) {
			// sdate must be "yyyy-MM-dd HH:mm:ss" wall time in GMT+08; a failed parse leaves date
			// null and yields "Unknown".
			date = toDate(sdate);
		}
		else {
			date = TimeZoneUtil.transformTime(toDate(sdate),TimeZone.getTimeZone("GMT+08"),TimeZone.getDefault());
		}
		if(date == null)
			return "Unknown";
		String ftime = "";
		Calendar cal = Calendar.getInstance();

		// 判断是否是同一天
		String curDate = dateFormater2.get().format(cal.getTime());
		String paramDate = dateFormater2.get().format(date);
		// Same local day: whole hours are floored, e.g. 9 000 000 ms gives 2 and "2小时前"; zero
		// hours falls back to whole minutes, at least 1.
		if (curDate.equals(paramDate)){
			int hour =(int)((cal.getTimeInMillis() - date.getTime())/3600000);
			if(hour == 0){
				ftime = Math.max((cal.getTimeInMillis() - date.getTime()) / 60000,1)+"分钟前";
			}else {
				ftime = hour+"小时前";
			}
			return ftime;
		}

		// The UTC day count picks the label: 1 and 2 have fixed words, 3 to 30 give "N天前", and
		// 31–62, 63–93 and 94–124 give month-based labels. Anything else, including negative
		// counts for future times, shows the unpadded date.
		int days=(int)((cal.getTimeInMillis()/(24*3600*1000))-(date.getTime()/(24*3600*1000)));
		if (days==0){
			int hour =(int)((cal.getTimeInMillis() - date.getTime())/3600000);
			if(hour == 0 )
				ftime = Math.max((cal.getTimeInMillis() - date.getTime()) / 60000,1)+"分钟前";
			else
				ftime = hour+"小时前";
		}else if(days == 1) {
			ftime="昨天";
		}else if(days == 2) {
			ftime="前天 ";
		} else if(days>2&&days<31) {
			ftime= days+"天前";
		}else if(days>=31&&days<=62) {
			ftime= "一个月前";
		}else if(days>62&&days<=93) {
			ftime= "2个月前";
		}else if(days>93&&days<=124) {
			ftime= "3个月前";
		}
		else {
			ftime=dateFormater2.get().format(date);
		}
		return ftime;
	}

    public static String friendly_time2(String sdate){
        // sdate must be at least ten characters with year at 0–4, month at 5–7 and day at 8–10, or
        // substring throws. Only month and day are compared with the current "MM-dd", so the year
        // is ignored.
        if(isEmpty(sdate))
            return "";
        String[] weekdays = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        String currentDate = StringUtils.getDataTime("MM-dd");

        int currentDay = StringUtils.toInt(currentDate.substring(3));
        int currentMonth = StringUtils.toInt(currentDate.substring(0,2));

        int thisMonth = StringUtils.toInt(sdate.substring(5,7));
        int thisDay = StringUtils.toInt(sdate.substring(8,10));
        int thisYear = StringUtils.toInt(sdate.substring(0,4));

        // The deprecated Date(int,int,int) constructor takes the year minus 1900 and a zero-based
        // month, hence the adjustments.
        Date thisday = new Date(thisYear-1900,thisMonth-1,thisDay);

        String finalTimeStr = "";

        if ( thisDay == currentDay && thisMonth == currentMonth){
		    // weekdays is indexed by getWeekOfDate, where 0 is Sunday. For yesterday, (today + 6)
		    // % 7 steps back one day, so Sunday 0 gives 6, the Saturday entry.
		    finalTimeStr = "今天 / "+weekdays[getWeekOfDate(new Date())];
        } else if ( thisDay == currentDay-1 && thisMonth == currentMonth){
            finalTimeStr = "昨天 / "+weekdays[(getWeekOfDate(new Date())+6)%7];
        } else {
            // Any other day shows zero-padded "MM/dd / " plus its own weekday, e.g. month 3 day 7
            // gives "03/07 / ".
            finalTimeStr = (thisMonth < 10 ? "0":"") + thisMonth+"/";
            finalTimeStr +=  (thisDay < 10 ? "0":"") + thisDay +" / ";
            finalTimeStr += weekdays[getWeekOfDate(thisday)];
        }
        return finalTimeStr;
    }
    public static String friendly_time3(String sdate){
        // Blank input gives "", and an unparsable string is returned unchanged rather than as a
        // label.
        if (isEmpty(sdate)){
            return "";
        }
        Date date = toDate(sdate);
        if (date == null){
            return sdate;
        }
        // 使用副本，避免修改共享格式器的模式
        SimpleDateFormat temp = (SimpleDateFormat) dateFormater2.get().clone();
        String resultText = "" ;
        if (isToday(date.getTime())) {
		    // The pattern uses 12-hour "hh", and the Chinese morning or afternoon word comes from
		    // isMorning, so 14:05 today formats as "下午 02:05". The year and month-day parts are
		    // added only for older dates.
		    temp.applyPattern(isMorning(date.getTime())?"上午 hh:mm":"下午 hh:mm");
			resultText = temp.format(date);
        } else if (isYesterday(date.getTime())) {
			temp.applyPattern(isMorning(date.getTime())?"昨天 上午 hh:mm":"昨天 下午 hh:mm");
			resultText = temp.format(date);
        } else if (isCurrentYear(date.getTime())) {
			temp.applyPattern(isMorning(date.getTime())?"MM-dd 上午 hh:mm":"MM-dd 下午 hh:mm");
			resultText = temp.format(date);
        } else {
			temp.applyPattern(isMorning(date.getTime())?"yyyy-MM-dd 上午 hh:mm":"yyyy-MM-dd 下午 hh:mm");
			resultText = temp.format(date);
        }
        return resultText;
    }

    /**
     * seconds is a time in seconds and is multiplied by 1000 for Date.
     */
    public static String getFormatDate2(long seconds) {
        // Builds a new formatter on every call, so it shares nothing with the ThreadLocal fields.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yy/MM/dd");
        return dateFormatter.format(new Date(seconds * 1000));
    }

    public static String getTaskTimeFormate(long datel) {
    	// datel is in seconds, like getFormatDate2 expects, so the raw seconds are passed on there
    	// while Date gets the ×1000 value.
    	Date date = new Date(datel*1000);
    	// 使用副本，避免修改共享格式器的模式
    	final SimpleDateFormat temp = (SimpleDateFormat) dateFormater2.get().clone();
    	if (isToday(date.getTime())) {
    		temp.applyPattern(isMorning(date.getTime())? "上午 hh:mm" :"下午 hh:mm");
    		return temp.format(date);
    	}else{
    		return getFormatDate2(datel);
    	}
    }

    public static boolean isMorning(long when) {
        // Time() uses the default zone, so hours 0 to 11 of local time count as morning.
        Time time = new Time();
        time.set(when);
        int hour = time.hour;
        if (hour >= 0 && hour < 12) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long when) {
        // Compares year, month and month day in the local zone, so any instant from local midnight
        // on counts as today.
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(System.currentTimeMillis());
        return (thenYear == time.year) && (thenMonth == time.month)&& (thenMonthDay == time.monthDay);
    }

    /**
     * Same test against a caller-supplied now, which makes the result repeatable in tests.
     */
    public static boolean isToday(long when, long now) {
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(now);
        return (thenYear == time.year) && (thenMonth == time.month)	&& (thenMonthDay == time.monthDay);
    }

    public static boolean isYesterday(long when) {
        // Requires the same year and month with a month day exactly one less than today's.
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(System.currentTimeMillis());
        return (thenYear == time.year) && (thenMonth == time.month)
                && (time.monthDay - thenMonthDay == 1);
    }

    public static boolean isCurrentYear(long when) {
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        time.set(System.currentTimeMillis());
        return (thenYear == time.year);
    }
    public static int getWeekOfDate(Date dt) {
        // DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday, matching the weekdays array order in friendly_time2.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

	public static boolean isToday(String sdate) {
		boolean b = false;
		// Parses with toDate and compares dateFormater2 day strings; unparsable input gives false.
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}
	public static long getToday(){
		Calendar cal = Calendar.getInstance();
		// The unpadded day string with '-' removed and the trailing space trimmed is read as a
		// number, so it has six to eight digits depending on the month and day.
		String now = dateFormater2.get().format(cal.getTime()).replace("-","").trim();
		return Long.parseLong(now);
	}
	public static String getCurTimeStr() {
		Calendar cal = Calendar.getInstance();
		return dateFormater.get().format(cal.getTime());
	}
	public static long calDateDifferent(String dete1,String date2)
	{
		long different = 0;
		try {
			// Both strings use "yyyy-MM-dd HH:mm:ss"; the result is seconds from the first to the
			// second, e.g. 10:00:00 to 10:01:30 gives 90 000 ms and 90. It is negative when the
			// second is earlier, and any parse failure leaves 0.
			Date strDestDate = dateFormater.get().parse(dete1);
			Date endDestDate = dateFormater.get().parse(date2);
			different = endDestDate.getTime() - strDestDate.getTime();
		}
		catch (Exception e){

			e.printStackTrace();
		}
		return different/1000;


	}
	/**
	 * 判断给定字符串是否空白串。
	 * 空白串是指由空格、制表符、回车符、换行符组成的字符串
	 * 若输入字符串为null或空字符串，返回true
	 * @param input
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static boolean isEmail(String email) {
		// A blank string is rejected before matching, and because matches() needs the whole
		// string, leading or trailing spaces make it fail.
		if (email == null || email.trim().length()==0)
			return false;
		return emailer.matcher(email).matches();
	}

	public static boolean isImgUrl(String url) {
		if (url == null || url.trim().length() == 0) {
			return false;
		}
		return IMG_URL.matcher(url).matches();
	}
	public static boolean isUrl(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		return URL.matcher(str).matches();
	}

	public static int toInt(String str, int defValue) {
		try {
			// Any failure, null included, falls back to defValue.
			return Integer.parseInt(str);
		} catch (Exception e) {}
		return defValue;
	}

	public static int toInt(Object obj) {
		// Goes through toString, so an Integer or a numeric string both work; "12.5" fails the
		// parse and gives 0.
		if (obj == null)
			return 0;
		return toInt(obj.toString(), 0);
	}

	public static long toLong(String obj) {
		try {
			return Long.parseLong(obj);
		} catch (Exception e) {}
		return 0;
	}

	public static boolean toBool(String b) {
		try {
			// Boolean.parseBoolean does not throw; only "true" in any letter case gives true.
			return Boolean.parseBoolean(b);
		} catch (Exception e) {}
		return false;
	}

	public static String toConvertString(InputStream is) {
		StringBuffer res = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader read = null;
		try {
			// Uses the platform default charset. Line terminators are dropped and each line is
			// followed by "<br>", so "a\nb" becomes "a<br>b<br>".
			isr = new InputStreamReader(is);
			read = new BufferedReader(isr);
			String line;
			line = read.readLine();
			while (line != null) {
				res.append(line + "<br>");
				line = read.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Exceptions while closing are swallowed so the text read so far is still
				// returned.
				isr.close();
				isr.close();
				read.close();
				if (is != null)
					is.close();
			} catch (IOException e) {}
		}
		return res.toString();
	}
	public static String getSubString(int start,int num,String str){
		// Null gives "". start is clamped into [0, length], a negative num becomes 1 and end is
		// clamped, so ("abc", 2, 5) gives end 7 → 3 and returns "c".
		if (str==null) {
			return "";
		}
		int maxstrlength = str.length();
		if (start < 0) {
			start=0;
		}
		if (start > maxstrlength) {
			start=maxstrlength;
		}
		if (num < 0) {
			num = 1;
		}
		int end=start+num;
		if (end > maxstrlength) {
			end=maxstrlength;
		}
		return str.substring(start,end);
	}
	public static int getWeekOfYear(){
		Date date = new Date();
		return getWeekOfYear(date);
	}
	public static int getWeekOfYear(Date date) {
		Calendar c = Calendar.getInstance();
		// Weeks start on Monday. WEEK_OF_YEAR is reduced by 1 and 0 maps to 52, so week 1 reports
		// 52, week 10 reports 9, and the result is never below 1.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);
		int week = c.get(Calendar.WEEK_OF_YEAR) - 1;
		if (week==0) {
			week=52;
		}
		return week>0?week:1;
	}

	public static int[] getCurrentDate() {
		// Returns {year, month, day} for now, with 0 for any piece that fails to parse.
		int[] array=new int[3];
		String split[]=getDataTime("yyyy-MM-dd").split("-");
		for (int i = 0; i < array.length; i++) {
			try{
				array[i]=Integer.parseInt(split[i]);
			} catch(Exception ex){
				array[i]=0;
			}
		}
		return array;
	}

	public static String getDataTime(String fromat) {
		// A new formatter is built per call from the caller's pattern, and an invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat sdf=new SimpleDateFormat(fromat);
		return sdf.format(new Date());
	}

	public static String string2md5(String s) {
		// Null or empty gives "". If MD5 is unavailable the input is returned unchanged.
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return s;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] arrayByte = digest.digest();
		StringBuffer stringBuffer = new StringBuffer();
		// Each digest byte becomes two lowercase hex digits, a single digit gaining a leading "0"
		// (0x0A gives "0a"), so the 16-byte digest yields 32 characters.
		for (int i = 0; i < arrayByte.length; i++) {
			if (Integer.toHexString(0xFF & arrayByte[i]).length() == 1) {
				stringBuffer.append("0").append(
						Integer.toHexString(0xFF & arrayByte[i]));
			} else {
				stringBuffer.append(Integer.toHexString(0xFF & arrayByte[i]));
			}
		}
		return stringBuffer.toString();
	}
	public static String makeUpName(String nickname, String name){
		// A literal "null" nickname is treated as empty; both parts are joined with "-", so
		// ("A","B") gives "A-B", ("null","B") gives "B" and ("A","") gives "A".
		if (TextUtils.isEmpty(nickname) || TextUtils.equals("null",nickname)) {
			nickname = "";
		}
		StringBuilder builder = new StringBuilder(nickname);
		if (!TextUtils.isEmpty(name)) {
			if (!TextUtils.isEmpty(nickname))
				builder.append("-");
			builder.append(name);
		}
		return builder.toString();
	}
	public static String makeUpNameOrNickName(String nickname, String name){
		// Returns the nickname when it has text, otherwise the name, which may itself be null or
		// empty.
		if (!TextUtils.isEmpty(nickname)) {
			return nickname;
		}else if(!TextUtils.isEmpty(name)){
			return name;
		}else {
			return name;
		}
	}
	public static String makeUpStudentStatusTeacherName(String name,String teachername){
		String displayname = "";
		// Returns the first of the two with text, or "" when neither has any.
		if(TextUtils.isEmpty(name) && TextUtils.isEmpty(teachername)){
			displayname =  "";
		}else if(!TextUtils.isEmpty(name)){
			displayname = name;
		}else if(!TextUtils.isEmpty(teachername)){
			displayname = teachername;
		}
		return displayname;
	}
	public static String makeUpTaskCardChildName(String showName,String name){
		String displayname = "";
		// Same rule as makeUpStudentStatusTeacherName: showName first, then name, else "".
		if(TextUtils.isEmpty(showName) && TextUtils.isEmpty(name)){
			displayname =  "";
		}else if(!TextUtils.isEmpty(showName)){
			displayname = showName;
		}else if(!TextUtils.isEmpty(name)){
			displayname = name;
		}
		return displayname;
	}
	public static String makeImageUrl(String imgurl){
		// Only strings starting with "http" in any case get the scale=40 thumbnail query; others
		// come back unchanged, and null throws.
		if(!imgurl.toLowerCase().startsWith("http")){
			return imgurl;
		}
		StringBuilder builder = new StringBuilder(imgurl);
		builder.append("?iopcmd=thumbnail&type=1&scale=40");
		GLogger.eSuper("ret",builder.toString());
		return builder.toString();
	}
	public static String makeMidImageUrl(String imgurl){
		// Appends the scale=60 thumbnail query to any input, without checking the scheme.
		StringBuilder builder = new StringBuilder(imgurl);
		builder.append("?iopcmd=thumbnail&type=1&scale=60");
		GLogger.eSuper("ret", builder.toString());
		return builder.toString();
	}
	public static String dividerWidth(String s,String divider){
		// Puts divider between characters, never at the ends: ("abc", "-") gives "a-b-c". Null or
		// empty input is returned as is.
		if (!TextUtils.isEmpty(s)){
			StringBuilder builder = new StringBuilder();
			int length = s.length();
			for (int i=0;i<length;i++){
				builder.append(s.charAt(i));
				if (i<length-1){
					builder.append(divider);
				}
			}
			return builder.toString();
		}else {
			return s;
		}
	}
	public static SpannableString addPrefix(String content){
		if (!TextUtils.isEmpty(content)){
			// Two characters are prepended and coloured transparent over [0, 2), so they take up
			// width and the visible text looks indented.
			content = "缩进"+content;
			SpannableString spannableString = new SpannableString(content);
			spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return spannableString;
		}else {
			return new SpannableString("");
		}
	}
	public static boolean pass(String password){
		// True only when isPass returns 1.
		return isPass(password)>0;
	}

	public static int isPass(String password){
		// Each regex with ".*…+.*" just tests whether at least one digit, one ASCII letter or one
		// listed symbol appears.
		boolean pa1=password.matches(".*\\d+.*");
		boolean pa2=password.matches(".*[a-zA-Z]+.*");
		boolean pa3=password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
		int pa1Num = pa1?1:0;
		int pa2Num=pa2?1:0;
		int pa3Num=pa3?1:0;
		int length = password.length();
		int paNums = pa1Num+pa2Num+pa3Num;
		// Length 8 to 20 with at least two classes gives 1. Outside that length gives -4.
		// Otherwise the first missing class is reported, so "abcdefgh" gives -1 and "12345678"
		// gives -2; a null password throws.
		if(length >= 8 && length <= 20 && paNums >= 2 ){
			return 1;
		}else {
			if(length >= 8 && length <= 20){
				if(pa1Num == 0){
					return -1;
				}else if(pa2Num == 0){
					return -2;
				}else if(pa3Num == 0){
					return -3;
				}else{
					return -5;
				}
			}
			return -4;
		}
	}

	public static boolean containsEmoji(String source) {

		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			// A high surrogate is combined with the next char into one code point; a high
			// surrogate at the very end is skipped.
			if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
				if (i < len - 1) {
					// 由代理对还原出完整码点
					int fullCodePoint = (codePoint - 0xD800) * 0x400 + (source.charAt(i + 1) - 0xDC00) + 0x10000;
					// For 0xD83D followed by 0xDE00: 0x3D × 0x400 + 0x200 + 0x10000 = 0x1F600,
					// which lies inside [0x1D000, 0x1F77F], so the method returns true.
					if (fullCodePoint >= 0x1D000 && fullCodePoint <= 0x1F77F) {
						return true;
					}
				}
			} else {
				// Single chars are checked against these fixed ranges and values, and the first
				// hit returns true at once.
				if (codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263B) {
					return true;
				}
				if (codePoint >= 0x2B05 && codePoint <= 0x2B07) {
					return true;
				}
				if (codePoint >= 0x2934 && codePoint <= 0x2935) {
					return true;
				}
				if (codePoint >= 0x3297 && codePoint <= 0x3299) {
					return true;
				}
				if (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x303D || codePoint == 0x3030
						|| codePoint == 0x2B55 || codePoint == 0x2B1C || codePoint == 0x2B1B || codePoint == 0x2B50
						|| codePoint == 0x231A) {
					return true;
				}
				// 后跟组合用键帽符号
				if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20E3) {
					return true;
				}
			}
		}

		return false;
	}
	public static String getCombReqStr(List<String> reqStrList){
        // Uses a comma as the separator.
        return getCombReqStr(reqStrList,",");
    }
    public static String getCombReqStr(List<String> reqStrList,String fuhao){
        // Null or empty entries are skipped, and each kept entry is followed by the separator.
        if (reqStrList == null || reqStrList.isEmpty()){
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (String s:reqStrList){
            if (TextUtils.isEmpty(s)){
                continue;
            }
            buffer.append(s).append(fuhao);
        }
        if (TextUtils.isEmpty(buffer)){
            return "";
        }
        // Drops only the final character, which removes the trailing separator when it is one
        // character long: ["a","","b"] gives "a,b," and then "a,b".
        return buffer.substring(0,buffer.length()-1);
    }

    public static Spannable getTitleWithIcon(Context context,String title,boolean hasVideo, boolean hasRudio, boolean hasImage){

        // With no flags the title comes back as a plain Spannable without icons.
        Spannable listSpannable = Spannable.Factory.getInstance().newSpannable(title);
        if (!hasVideo && !hasRudio && !hasImage){
            return listSpannable;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(listSpannable);
        // Each flag appends a space and a placeholder in the order video, audio, image. The span
        // range is computed right after appending, so it covers exactly that placeholder, which
        // the icon then draws over.
        if (hasVideo){
            stringBuilder.append(" ");
            stringBuilder.append("[video]");
            stringBuilder = setDrawableSpannable(context, stringBuilder, stringBuilder.length() - "[video]".length(), stringBuilder.length(), R.drawable.icon_activity_library_video);
        }
        if (hasRudio){
            stringBuilder.append(" ");
            stringBuilder.append("[audio]");
            stringBuilder = setDrawableSpannable(context, stringBuilder, stringBuilder.length() - "[audio]".length(), stringBuilder.length(), R.drawable.icon_activity_library_audio);
        }
        if (hasImage){
            stringBuilder.append(" ");
            stringBuilder.append("[image]");
            stringBuilder = setDrawableSpannable(context, stringBuilder, stringBuilder.length() - "[image]".length(), stringBuilder.length(), R.drawable.icon_activity_library_picture);
        }
        return stringBuilder;
    }

    private static SpannableStringBuilder setDrawableSpannable(Context context, SpannableStringBuilder spannableStringBuilder, int start, int end, int res) {
        // The resource must be a bitmap drawable or the cast throws ClassCastException. The bitmap
        // is scaled to a 15 dp square, and the given builder is changed and returned.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(res);
        int size = DensityUtils.dp2px(context, 15.0F);
        Bitmap bitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), size, size, true);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the icon span.
        spannableStringBuilder.setSpan(new VerticalImageSpan(context, bitmap), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static <T> List<String> getFilterdList(List<T> reqList,String filterField) throws IllegalAccessException, NoSuchFieldException {
        // Null or empty input gives null rather than an empty list.
        if (reqList == null || reqList.isEmpty()){
             return null;
        }
        List<String> result = new ArrayList<String>(reqList.size());
        for (T item:reqList){
            // getDeclaredField looks only at the item's own class, so a field inherited from a
            // superclass throws NoSuchFieldException. A field whose value is not a String throws
            // ClassCastException on the cast.
            Field field =item.getClass().getDeclaredField(filterField);
            field.setAccessible(true);
            String str =(String)field.get(item);
            result.add(str);
        }
        return result;
    }
    public static List<String> removeEmptyList(List<String> sourceList){
        // The null and empty entries are collected first and removed in one removeAll, which drops
        // every equal copy. The list passed in is changed and returned, so it must allow removal.
        List<String> emptyList = new ArrayList<>();
        for (String str:sourceList){
            if (TextUtils.isEmpty(str)){
                emptyList.add(str);
            }
        }
        sourceList.removeAll(emptyList);
        return sourceList;
    }

    public static String addPoints(String p_start_time) {
        // A four-character time gets a colon in the middle, "0930" becoming "09:30"; anything else
        // is returned unchanged.
        if(!TextUtils.isEmpty(p_start_time) && p_start_time.length() == 4){
            return p_start_time.substring(0,2)+":"+p_start_time.substring(2,4);
        }
        return p_start_time;
    }

	public static String getString(String str){
		// Maps null to "" so callers can append or compare without a null check.
		return  str == null ? "" : str;
	}
}
