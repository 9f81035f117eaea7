package com.brarinor.znzf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the app's lists and appointment pickers.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Weekday of the date: 周一 … 周日.
     */
    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** yyyy-MM-dd */
    public static String getYMDTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** yyyy-MM-dd */
    public static String getYMD(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /** HH:mm */
    public static String getHMTime(Date date) {
        return format("HH:mm", date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getYMDHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(time));
    }

    /**
     * The date the given number of days after the date (negative: before).
     */
    public static Date getDateAfter(Date date, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /** yyyy年MM月dd日 */
    public static String getStringFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return format("yyyy年MM月dd日", date);
    }

    /**
     * Parses yyyy-MM-dd (a longer text keeps only its date part); null when it is no date.
     */
    public static Date parseDateFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            LogUtils.e("DateUtils", e);
            return null;
        }
    }

    /**
     * Publish time for display: 刚刚, n分钟前, n小时前, 昨天, or the date (yyyy-MM-dd). Takes
     * milliseconds or a yyyy-MM-dd[ HH:mm[:ss]] text; other text is shown as it is.
     */
    public static String setPTime(String publishTime) {
        if (publishTime == null || publishTime.trim().isEmpty()) {
            return "";
        }
        Date date = parseTime(publishTime.trim());
        if (date == null) {
            return publishTime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0) {
            return getYMDTime(date);
        }
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (getYMDTime(yesterday.getTime()).equals(getYMDTime(date))) {
            return "昨天";
        }
        return getYMDTime(date);
    }

    private static Date parseTime(String text) {
        if (text.matches("\\d{10,13}")) {
            long time = Long.parseLong(text);
            return new Date(text.length() == 10 ? time * 1000 : time);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
