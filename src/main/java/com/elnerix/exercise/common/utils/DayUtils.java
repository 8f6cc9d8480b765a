package com.elnerix.exercise.common.utils;

import java.util.Calendar;

/**
 * Calendar days as plain numbers.
 */
public abstract class DayUtils {

    /** Today in local time as yyyyMMdd, e.g. 20240131. */
    public static int currentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
