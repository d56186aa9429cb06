/*
 * Singleton with a current-time helper and quarter arithmetic on yyyy-MM-dd strings.
 */
package com.obteno.lifan.obdtool.core.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateHelper {
    private static final DateHelper INSTANCE = new DateHelper();

    public static DateHelper getInstance() {
        return INSTANCE;
    }

    public Long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** 日期(yyyy-MM-dd)加n个季度 */
    public String addQuarter(String date, int n) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        // One quarter is three calendar months and a negative n goes back. A day past the target
        // month's end is clamped, so the 31st moved into a 30-day month gives the 30th.
        calendar.add(Calendar.MONTH, n * 3);
        return format.format(calendar.getTime());
    }
}
