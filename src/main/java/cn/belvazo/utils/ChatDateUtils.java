package cn.belvazo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the chat lists; server times come as "yyyy-MM-dd HH:mm:ss".
 */
public class ChatDateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Parses a server time with the given pattern (the server pattern when null); null when the
     * text does not parse.
     */
    public static Date parseServerTime(String serverTime, String format) {
        if (ChatStringUtils.isTrimEmpty(serverTime)) {
            return null;
        }
        if (format == null || format.isEmpty()) {
            format = SERVER_FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            return sdf.parse(serverTime.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 0 today, 1 yesterday, 2 within the last week (2 to 6 days ago), -1 earlier or in the
     * future, -2 when the date does not parse.
     */
    public static int parseDate(String date) {
        Date time = parseServerTime(date, null);
        if (time == null) {
            return -2;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTime(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long days = Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24d * 60 * 60 * 1000));
        if (days == 0) {
            return 0;
        } else if (days == 1) {
            return 1;
        } else if (days > 1 && days < 7) {
            return 2;
        }
        return -1;
    }

    /**
     * Weekday name of the date, e.g. "星期一"; "" for null.
     */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getChineseTime(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getYMDHMS(long time) {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).format(new Date(time));
    }
}
