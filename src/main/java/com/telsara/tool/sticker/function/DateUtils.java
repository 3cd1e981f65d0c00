/*
 * Formats dates with SimpleDateFormat in the US locale, so digits don't follow the device
 * language, and shifts dates through Calendar.
 */
package com.telsara.tool.sticker.function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in a given pattern, and date arithmetic in whole days.
 */
public class DateUtils {

    public static String getStringDate(String pattern) {
        return getStringDate(pattern, new Date());
    }

    public static String getStringDate(String pattern, Date date) {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date plusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over months and years, so January 30 plus 3 days gives
        // February 2 in a non-leap year; a negative count goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
