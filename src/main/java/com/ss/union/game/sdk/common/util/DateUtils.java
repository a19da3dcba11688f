package com.ss.union.game.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the default time zone.
 */
public class DateUtils {

    public static boolean isSameDay(long millis1, long millis2) {
        // Compares calendar days in the default time zone, so 23:59 and 00:01 count as different
        // days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Formats a time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long millis) {
        // Locale.US keeps the digits ASCII on any device language. A new formatter per call avoids
        // sharing SimpleDateFormat between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
