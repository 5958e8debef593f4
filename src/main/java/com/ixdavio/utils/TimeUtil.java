/*
 * Static and instance helpers that convert between time strings, epoch timestamps and display
 * text, compare two times, and create countdown timers and text spans for a timer display. Parsing
 * uses patterns such as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" in the device time zone. Most
 * parse failures are printed and turned into null, 0 or false instead of being thrown. Timestamp
 * strings are told apart by length: 13 digits for milliseconds and 10 for seconds. Methods without
 * static need a TimeUtil instance, and getDateToString keeps its formatter in a shared instance
 * field.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixdavio.utils.timer.JDCountDownTimer;
import com.ixdavio.utils.timer.MikyouCountDownTimer;
import com.ixdavio.utils.timer.VIPCountDownTimer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	public final static String TIME_STYLE_ONE = "HH:mm:ss";
	public final static String TIME_STYLE_TWO = "HH时mm分ss秒";
	public final static String TIME_STYLE_THREE = "dd天HH:mm:ss";
	public final static String TIME_STYLE_FOUR = "dd天HH时mm分";

	/**
	 * Style codes accepted by getTimer; 2 has no mapping.
	 */
	public final static int JD_STYLE = 0;
	public final static int VIP_STYLE = 1;
	public final static int DEFAULT_STYLE = 3;

	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	public static int getMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added to return 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getDay() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static String dataOne2(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String times = null;
		try {
			Date date = sdr.parse(time);
			long l = date.getTime();
			// Keeping the first 10 digits of a 13-digit millisecond value drops the last three
			// digits, giving whole seconds; for example 1500000000123 becomes "1500000000".
			times = String.valueOf(l).substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}

	// 获取当前时间
	public static String getTime() {
		long time = System.currentTimeMillis() / 1000;// 获取系统时间的10位的时间戳
		return String.valueOf(time);
	}

	/**
	 * 返回距当前时间的描述，如“3分钟前”“昨天”
	 * 
	 * @return
	 */
	public static String timeLogic(String dateStr) {
		long time = 0;
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		long now = calendar.getTimeInMillis(); // 现在的系统毫秒
		Date date = strToDate(dateStr);
		calendar.setTime(date);
		long past = calendar.getTimeInMillis(); // 过去的系统毫秒

		// The age is in whole seconds; a time that is in the future or equal to now matches no
		// branch, so an empty string is returned.
		time = (now - past) / 1000;
		StringBuffer sb = new StringBuffer();
		if ((time > 0) && (time < 60)) {
			sb.append(time + "秒前");
		} else if ((time >= 60) && (time < 3600)) {
			sb.append(time / 60 + "分钟前");
		} else if ((time >= 3600) && (time < 60 * 60 * 24)) {
			sb.append(time / 3600 + "小时前");
		} else if ((time >= 60 * 60 * 24) && (time < 60 * 60 * 48)) {
			sb.append("昨天");
		} else if ((time >= 60 * 60 * 48) && (time < 60 * 60 * 72)) {
			sb.append("前天");
		} else if ((time >= 60 * 60 * 72)) {
			// From 72 hours on, the count is in whole days; for example 300000 s becomes 300000 /
			// 3600 / 24 = 3, giving "3天前".
			sb.append((int) (time / 3600 / 24) + "天前");
		}

		return sb.toString();
	}

	public static Date strToDate(String dateStr) {
		Date date = null;
		if (!TextUtils.isEmpty(dateStr)) {
			DateFormat df = new java.text.SimpleDateFormat(DATE_FORMAT);
			try {
				date = df.parse(dateStr);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Static fields are set when the class is initialized, so strToDate can use this even though
	 * it is declared further down.
	 */
	private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// 时间戳是13位或10位
	public static String dateFormat(String times) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A 13-digit string is used as milliseconds and a 10-digit one is multiplied by 1000; any
		// other length returns null, and a null string throws.
		return times.length() == 13 ? sdf
				.format(new Date(Long.parseLong(times)))
				: times.length() == 10 ? sdf.format(new Date(Long
						.parseLong(times) * 1000)) : null;
	}

	// 时间戳是13位或10位 yyyy年MM月dd日
	public static String dateFormat2(String times) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return times.length() == 13 ? sdf
				.format(new Date(Long.parseLong(times)))
				: times.length() == 10 ? sdf.format(new Date(Long
						.parseLong(times) * 1000)) : null;
	}

	public static String dateFormat6(String times) {

		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		return times.length() == 13 ? sdf
				.format(new Date(Long.parseLong(times)))
				: times.length() == 10 ? sdf.format(new Date(Long
						.parseLong(times) * 1000)) : null;
	}

	// 时间格式转换yyyy-MM-dd HH:mm
	public static String dateFormat3(String times) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return times.length() == 13 ? sdf
				.format(new Date(Long.parseLong(times)))
				: times.length() == 10 ? sdf.format(new Date(Long
						.parseLong(times) * 1000)) : null;
	}

	// yyyy-MM-dd HH:mm 把时间字符串转化成时间戳
	public static Long parseToMillis(String times) {
		Long timesLong = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try {
			Date date = sdf.parse(times);
			timesLong = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timesLong;
	}

	// 时间差
	public static long countTimt(String i, String j) {
		long timt = 0;
		if (!StringUtils.isEmpty(i) && !StringUtils.isEmpty(j)) {
			long time01 = Long.valueOf(i);
			long time02 = Long.valueOf(j);
			// The result is the second value minus the first, in whatever unit the strings use; it
			// is 0 if either string is empty, and non-numeric text throws.
			timt = time02 - time01;
		}
		return timt;
	}

	// 返回两个时间之间相差的天数
	public static int betweenDays(String currentTime, String publishTime) {
		// parseToMillis returns null on a parse failure, and unboxing that null throws here.
		long betweenTime = parseToMillis(currentTime) - parseToMillis(publishTime);
		betweenTime = -(betweenTime);
		// The long division runs before the conversion to double, so the value is already whole;
		// for example, 2 days and 5 hours of difference gives 2.0, and the split keeps "2".
		double dayss = betweenTime / (1000 * 60 * 60 * 24);
		String[] days = ("" + dayss).split("\\.");
		return Integer.valueOf(days[0]);
	}

	// 返回两个时间之间相差的小时
	public static int betweenHours(String currentTime, String publishTime) {
		long betweenTime = parseToMillis(currentTime) - parseToMillis(publishTime);
		// The result is negated, so the count is positive when publishTime is later than
		// currentTime.
		betweenTime = -(betweenTime);
		double hours = betweenTime / (1000 * 60 * 60);
		String[] parts = ("" + hours).split("\\.");
		return Integer.valueOf(parts[0]);
	}

	// 把时间戳转化成时间字符串yyyy-MM-dd HH:mm:ss
	public static String dateFormat5(String times) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return times.length() == 13 ? sdf
				.format(new Date(Long.parseLong(times)))
				: times.length() == 10 ? sdf.format(new Date(Long
						.parseLong(times) * 1000)) : null;
	}

	// 比较并转化两数，如果小于10，返回0x
	public String thanTen(int num) {
		String string = "";
		if (num < 10) {
			string = "0" + num;
		} else {
			string = num + "";
		}
		return string;
	}

	// 解析时间差,两个时间之间相差
	public String getTimeDifference(String starTime, String endTime) {
		String timeString = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date parse = dateFormat.parse(starTime);
			Date parse1 = dateFormat.parse(endTime);
			long diff = parse1.getTime() - parse.getTime();

			// Only hours and min feed the result: hours counts total hours without taking out
			// days, so a 26 h 5 min gap gives "26小时5分".
			long day = diff / (24 * 60 * 60 * 1000);
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			long ms = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
					* 1000 - min * 60 * 1000 - s * 1000);
			long hours = diff / (60 * 60 * 1000);
			String shi = hours + "";
			min = diff / (60 * 1000) - hours * 60;

			timeString = hours + "小时" + min + "分";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeString;
	}

	/**
	 * 把秒数转换成 day天hour:min:s
	 * 
	 * @return
	 */
	public static String getTimeDifference2(long di) {

		long diff = di * 1000;

		// The seconds are broken into fields without zero padding; for example 90061 s gives
		// "1天1:1:1".
		long days = diff / (1000 * 60 * 60 * 24);

		long hours = (diff / (1000 * 60 * 60) - (days * 24));

		long minutes = ((diff / (1000 * 60)) - (days * 24) * 60 - hours * 60);

		long second = (diff / 1000 - (days * 24) * 60 * 60 - hours * 60 * 60 - minutes * 60);

		return days + "天" + hours + ":" + minutes + ":" + second;
	}

	/**
	 * json解析时间
	 * 
	 * @param dateText
	 *            原始日期 yyyy-MM-dd HH:mm
	 * @param type
	 *            返回时间样式
	 */
	public String getJsonParseShiJian(String dateText, int type) {
		// Expects "yyyy-MM-dd HH:mm", splitting at the first and last '-', the space and the last
		// ':'; type 1 to 5 picks the year, month, day, hour or minute text, and any other type
		// returns null.
		String nian = dateText.substring(0, dateText.indexOf("-"));
		String yue = dateText.substring(dateText.indexOf("-") + 1,
				dateText.lastIndexOf("-"));
		String tian = dateText.substring(dateText.lastIndexOf("-") + 1,
				dateText.indexOf(" "));
		String shi = dateText.substring(dateText.indexOf(" ") + 1,
				dateText.lastIndexOf(":"));
		String fen = dateText.substring(dateText.lastIndexOf(":") + 1,
				dateText.length());
		String shijanString = null;
		switch (type) {
		case 1:
			shijanString = nian;
			break;
		case 2:
			shijanString = yue;
			break;
		case 3:
			shijanString = tian;
			break;
		case 4:
			shijanString = shi;
			break;
		case 5:
			shijanString = fen;
			break;
		}
		return shijanString;
	}

	/**
	 * String--->int
	 * 
	 * @return
	 */
	public int strToInt(String str) {
		return Integer.parseInt(str);
	}

	/**
	 * 时间比较，判断与当前时间的比较
	 * 
	 * @return true 表示时间未结束（不早于当前时间） false 表示时间已经结束
	 */
	public boolean compareNowTime(String time) {
		boolean isDayu = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date parse = dateFormat.parse(time);
			Date parse1 = new Date();
			// True when the given time is now or later; a parse failure also returns false.
			if ((parse1.getTime() - parse.getTime()) <= 0) {// 表示结束时间已经大于开始时间
				isDayu = true;
			} else {
				isDayu = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isDayu;
	}

	// 时间转换工具类--->把毫秒转换yyyy-MM-dd HH:mm
	private SimpleDateFormat sf = null;

	public String getDateToString(long milSecond) {
		Date d = new Date(milSecond);

		// Replaces the shared sf field on every call, so instances used from several threads share
		// it.
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return sf.format(d);

	}

	public static long dataOne(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Date date;
		long times = 0;
		try {
			date = sdr.parse(time);
			long diff = date.getTime();
			times = diff / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 时间比较，比较两个时间
	 * 
	 * @param time
	 * @param endString
	 * @return
	 */
	public static boolean compareTwoTime(String time, String endString) {
		boolean isDayu = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date parse = dateFormat.parse(time);
			Date parse1 = dateFormat.parse(endString);
			// True when the end time is equal to or later than the start; also false if either
			// string fails to parse.
			if ((parse1.getTime() - parse.getTime()) >= 0) {// 表示结束时间不早于开始时间
				isDayu = true;
			} else {
				isDayu = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isDayu;
	}

	/**
	 * 比较两个时间戳
	 * 
	 * @return true 表示结束时间大于开始时间
	 */
	public static boolean comTwoTime(String startTime, String endTime) {
		boolean isDayu = false;
		if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
			long time01 = Long.valueOf(startTime);
			long time02 = Long.valueOf(endTime);
			// Strictly greater: equal timestamps, or either one empty, give false.
			if ((time02 - time01) > 0) {
				isDayu = true;
			} else {
				isDayu = false;
			}
		}
		return isDayu;
	}

	public String getTimeYear(String time) {
		// Keeps the text before the last space, which is the date part of a "date time" string;
		// without a space it throws.
		return time.substring(0, time.lastIndexOf(" "));
	}

	/**
	 * 解析小数形式的小时，如 12.5 ---> 12小时30分
	 * 
	 * @param hour
	 * @return
	 */
	private String convertTime(String hour) {
		// Needs a '.' in the input; "12.5" gives fraction "5", then 0.5 * 60 = 30.0, whose part
		// before the '.' is "30", so the result is "12小时30分".
		String hours = hour.substring(0, hour.lastIndexOf("."));
		String fraction = hour.substring(hour.lastIndexOf(".") + 1, hour.length());
		float minutes = Float.parseFloat("0." + fraction) * 60;
		String minutesText = Float.toString(minutes);
		String wholeMinutes = minutesText.substring(0, minutesText.lastIndexOf("."));// 分钟
		return hours + "小时" + wholeMinutes + "分";
	}

	/**
	 * 时间转换获取计时器对象
	 * @param style：样式类型
	 * @param mContext
	 * @param mGapTime：间隔时间
	 * @param mTimePattern：时间轴的样式形式
	 * @param mDrawableId
	 */
	public static MikyouCountDownTimer getTimer(int style,Context mContext,
			long mGapTime, String mTimePattern, int mDrawableId) {
		MikyouCountDownTimer mCountDownTimer = null;
		// Style 0, 1 and 3 choose a JD, VIP or base timer; any other value returns null.
		switch (style) {
		case JD_STYLE:

			mCountDownTimer = new JDCountDownTimer(mContext,mGapTime ,mTimePattern ,mDrawableId);
			break;
		case VIP_STYLE:
			mCountDownTimer = new VIPCountDownTimer(mContext, mGapTime,mTimePattern, mDrawableId);
			break;
		case DEFAULT_STYLE:
			mCountDownTimer = new MikyouCountDownTimer(mContext,mGapTime ,mTimePattern ,mDrawableId);
			break;

		}
		return mCountDownTimer;
	}


	public static String[] getNumInTimerStr(String mTimerStr) {
		// Each non-digit is a separator: "12:05:30" gives ["12", "05", "30"], and a leading
		// separator would add an empty first element.
		return mTimerStr.split("[^\\d]");
	}

	public static char[] getNonNumInTimerStr(String mTimerStr) {
		// Keeps only the non-digit characters in order, for example "12:05:30" gives [':', ':'].
		return mTimerStr.replaceAll("\\d", "").toCharArray();
	}

	public static ForegroundColorSpan getTextColorSpan(String color) {
		ForegroundColorSpan mSpan = null;
		if(mSpan == null){
			// Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
			// missing '#'.
			mSpan = new ForegroundColorSpan(Color.parseColor(color));
		}
		return mSpan;
	}

	public static void setContentSpan(SpannableString mSpan, Object span,
			int start, int end) {
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
		// span.
		mSpan.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
