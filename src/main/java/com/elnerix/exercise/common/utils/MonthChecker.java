/*
 * Singleton that treats February through July as spring-summer.
 */
package com.elnerix.exercise.common.utils;

import java.util.Calendar;

/**
 * 月份判断工具类（单例对象）
 */
public final class MonthChecker {
    private MonthChecker() {}
    public static final MonthChecker INSTANCE = new MonthChecker();
    /**
     * 判断当前月份是否属于春夏季（2-7月）
     * @return true 春夏季，false 秋冬季
     */
    public final boolean isCurrentMonthInSpringSummer() {
        // Calendar.MONTH counts January as 0, so 1 is added. It uses the default time zone.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return isMonthInSpringSummer(currentMonth);
    }
    /**
     * 判断指定月份是否属于春夏季（2-7月）
     * @param month 月份（1-12）
     * @return true 春夏季，false 秋冬季
     */
    public final boolean isMonthInSpringSummer(int month) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("月份必须在1-12之间");
        }
        // For example, 7 gives true, while 8 and 1 give false.
        return month >= 2 && month < 8;
    }
}
