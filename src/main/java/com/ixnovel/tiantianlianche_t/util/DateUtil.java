/*
 * Converts between server date strings, Date values and display text using the SimpleDateFormat
 * patterns held as constants. Server times use a 'T' separator, with or without a trailing literal
 * Z. parseStr2Date turns a string into a Date or null, parseDate2Str turns a Date into text or ""
 * for null, and most other methods chain these two, adding minutes or days as milliseconds. Each
 * call creates its own formatter, and every pattern uses the device's default time zone except in
 * getFormatTrainTime.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    // 格式
    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String yyyy_MM = "yyyy-MM";
    public static final String yyyy_MM_dd_1 = "yyyy/MM/dd";
    public static final String yyyy_MM_dd_2 = "yyyyMMdd";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    /**
     * The Z is quoted, so it is matched as a literal character and the time is still read in the
     * device's default zone rather than as UTC.
     */
    public static final String yyyy_MM_dd_T_HH_mm_ss = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String yyyy_MM_dd_T_HH_mm_ss_2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm_cn = "yyyy年MM月dd日 HH:mm";
    public static final String yyyy_MM_dd_cn="yyyy年MM月dd日";
    public static final String HH_MM="HH:mm";


    /**
     * @param tempDate 要解析的日期字符串
     * @param format   传入日期的格式
     * @return 解析失败时返回null
     */
    public static Date parseStr2Date(String tempDate, String format) {

        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = null;
        try {
            // parse(String) reads from the start of the text and ignores anything after a match,
            // so "2016-07-12T13:17:00.123" still matches the pattern without Z.
            date = df.parse(tempDate);
        } catch (ParseException e) {
            Log.e("===DateTools===", "parseStr2Date(tempDate): " + e.getMessage());
        }

        return date;

    }

    public static Calendar getCalendar(String tempDate, String format) {

        Date date = parseStr2Date(tempDate, format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns "" for null instead of throwing, and parseStr2Str relies on this to detect a failed
     * parse.
     */
    public static String parseDate2Str(Date date, String format) {
        if (date == null)
            return "";
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * 将服务器的时间转换为新的格式的字符串。
     */
    public static String parseStr2Str(String date, String format) {
        if (date == null || "".equals(date)) {
            return "";
        }
        // A string ending in Z matches the first pattern. One without it fails there, yields "",
        // and is retried with the pattern that has no Z.
        String parceDate = parseDate2Str(parseStr2Date(date, yyyy_MM_dd_T_HH_mm_ss), format);
        if (TextUtils.isEmpty(parceDate))
            parceDate = parseDate2Str(parseStr2Date(date, yyyy_MM_dd_T_HH_mm_ss_2), format);
        return parceDate;
    }

    /**
     * 将服务器的时间转换为13：17~13:40
     * @param beginTime
     * @param trainTime
     * @return
     */
    public static String getFormatOrderTime(String beginTime, int trainTime) {
        // Tries the Z pattern first and falls back to the plain one, as parseStr2Str does.
        Date beginDate = parseStr2Date(beginTime, yyyy_MM_dd_T_HH_mm_ss);
        if (beginDate == null)
            beginDate = parseStr2Date(beginTime, yyyy_MM_dd_T_HH_mm_ss_2);
        long millis = beginDate.getTime();
        // The end time is the start plus trainTime minutes. For example, 13:17 plus 23 minutes
        // (1,380,000 ms) gives "13:17~13:40".
        millis = millis + trainTime * 60 * 1000;
        Date endDate = new Date(millis);
        String timeRange = parseDate2Str(beginDate, HH_MM) + "~" + parseDate2Str(endDate, HH_MM);
        return timeRange;
    }

    /**
     * 获取训练时间的多少分钟 输入是分钟数
     * @param trainTime
     * @return
     */
    public static String getFormatTrainTime( int trainTime) {

        // Formats the count as hours and minutes. For example, 90 minutes is 5,400,000 ms and
        // gives "01:30". Days are not shown, so 1500 minutes gives "01:00".
        long millis = trainTime * 60 * 1000;
        Date duration = new Date(millis);
        // The minutes are a duration, so they are formatted in UTC, not the device's zone.
        SimpleDateFormat df = new SimpleDateFormat(HH_MM);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatted =df.format(duration) ;
        return formatted;
    }

    /**
     * 获取（HH：MM）时间
     * @param beginTime
     * @return
     */
    public static String getHhMmTime(String beginTime) {
        // Only the pattern without Z is tried, but a string ending in Z parses too, because
        // trailing text is ignored.
        Date beginDate = parseStr2Date(beginTime, yyyy_MM_dd_T_HH_mm_ss_2);
        String hhMm = parseDate2Str(beginDate, HH_MM);
        return hhMm;
    }
    /**
     * 返回服务器新的时间 如2016年07月12日 13:17~13:40
     */
    public static String getCNFormatOrderTime(String beginTime, int trainTime) {
        String date = parseStr2Str(beginTime, yyyy_MM_dd_cn);
        String timeRange = getFormatOrderTime(beginTime, trainTime);
        return date + " " + timeRange;
    }
    /**
     * 返回服务器新的时间 如13:17~13:40
     */
    public static String getCNFormatPlanTime(String beginTime, int trainTime) {
        String timeRange = getFormatOrderTime(beginTime, trainTime);
        return timeRange ;
    }

    /**
     * 将服务器的时间转换为07:07~13:17
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static String getFormatOrderTimeNoYear(String beginTime, String endTime) {
        // Each end is converted separately, so a side that fails to parse becomes empty, as in
        // "13:17~".
        String timeRange = parseStr2Str(beginTime, HH_MM) + "~" + parseStr2Str(endTime, HH_MM);
        return timeRange;
    }

    /**
     * 获取当前时间
     */
    public static Date getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        Log.i("Log", "date= " + date.toString());
        return date;
    }

    /**
     * 获取当前时间值
     */
    public static int getCurrentHour() {
        // HOUR_OF_DAY is 0 to 23 in the default zone, for example 13 at 1:17 PM.
        Calendar ca = Calendar.getInstance();
        ca.setTime(getCurrentTime());
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        Log.i("Log", "hour= " + hour);
        return hour;
    }

    /**
     * 获取当前日期
     */
    public static Date getNowDateShort() {
        // Formatting to a date-only string and parsing it back drops the time of day, which leaves
        // local midnight of today.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(getCurrentTime());
        ParsePosition pos = new ParsePosition(0);
        Date currentTime_2 = formatter.parse(dateString, pos);
        return currentTime_2;
    }

    /**
     * 获取当前日期
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(yyyy_MM_dd);
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    /**
     * 获取当前年月
     */
    public static String getStringDateYM() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(yyyy_MM);
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    /**
     * 获取当前日期
     */
    public static String getStringDateShort_dd() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(yyyy_MM_dd);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 在时间上加分钟数后返回日期
     *
     * @param beginTime    格式为 yyyy-MM-dd HH:mm:ss 的时间
     * @param minuteAddNum 要加的分钟数
     * @return 加上分钟数后的日期（yyyy-MM-dd）
     */
    public static String getMinuteStr(String beginTime, int minuteAddNum) {

        // beginTime must match yyyy-MM-dd HH:mm:ss, with a space rather than a 'T' between date
        // and time.
        SimpleDateFormat df = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss);
        Date nowDate = null;

        try {
            //得到当前字符的格式化
            nowDate = df.parse(beginTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间的毫秒值加上分钟数的毫秒值，使用毫秒值的原因是因为，毫秒值可以直接进行加减乘除，操作日期本身不能直接操作
        Date newDate = new Date(nowDate.getTime()
                + minuteAddNum * 60 * 1000);
        // Only the date is kept. For example, "2016-07-12 23:50:00" plus 20 minutes gives
        // "2016-07-13".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyy_MM_dd);
        String dateOk = simpleDateFormat.format(newDate);
        return dateOk;
    }

    /**
     * 获取日期 如 2016-07-16
     *
     * @param dayAddNum 要加的天数
     * @return 今天加上天数后的日期（yyyy-MM-dd）
     */
    public static String getDateStr(int dayAddNum) {

        // Starts from today's date string parsed back to local midnight, then adds dayAddNum whole
        // days. The 24L makes the multiplication long, so 30 days (2,592,000,000 ms) does not
        // overflow an int.
        SimpleDateFormat df = new SimpleDateFormat(yyyy_MM_dd);
        Date nowDate = null;

        try {
            //得到当前字符的格式化
            nowDate = df.parse(getStringDateShort());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //当前系统时间的毫秒值加多少天，使用毫秒值的原因是因为，毫秒值可以直接进行加减乘除，操作日期本身不能直接操作
        Date newDate = new Date(nowDate.getTime()
                + dayAddNum * 24L*60* 60 * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyy_MM_dd);
        String dateOk = simpleDateFormat.format(newDate);
        return dateOk;
    }

    /**
     * 返回当前服务器时间与两个时间中较晚者相差的秒数，不大于0时返回-1
     *
     * @param preTime1
     * @param preTime2
     * @param curTime
     * @return
     */
    public static long getTimeGap(String preTime1, String preTime2, String curTime) {
        // Both earlier times are parsed with the pattern without Z, and the later of the two
        // becomes the reference.
        Date pd1 = parseStr2Date(preTime1, yyyy_MM_dd_T_HH_mm_ss_2);
        Date pd2 = parseStr2Date(preTime2, yyyy_MM_dd_T_HH_mm_ss_2);
        long pt;
        //计算最大的
        if (pd1.getTime() > pd2.getTime()) {
            pt = pd1.getTime();
        } else {
            pt = pd2.getTime();
        }

        // curTime must contain a '.', and only the text before it is parsed. For example, with a
        // reference of 10:05:00 and curTime "…T10:06:30.123", the gap is 90,000 ms, returned as
        // 90.
        Date curDate = parseStr2Date(curTime.substring(0, curTime.indexOf('.')), yyyy_MM_dd_T_HH_mm_ss_2);
        long ct = curDate.getTime();
        long gap = ct - pt;
        if (gap > 0) {
            return gap / 1000;
        } else {
            return -1;
        }
    }

}
