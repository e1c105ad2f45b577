/*
 * Tests whether a date falls before the moment reached by moving the current time back a given
 * number of calendar months.
 */
package com.dalrelor.bluebox.helpers;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    private static Date monthsAgo( int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add( Calendar.MONTH, -months);
        return calendar.getTime();
    }

    public static boolean isOlderThanMonths( Date date,  int months) {
        return date.compareTo(monthsAgo(months)) < 0;
    }
}
