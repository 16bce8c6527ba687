/*
 * Counts whole calendar days from a past timestamp to now, using the device's default calendar and
 * time zone instead of dividing milliseconds. One shared instance is exposed under two field
 * names.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import java.util.Calendar;

public final class DateHelper {
    public static final DateHelper instance = new DateHelper();
    /** The same object under the name Kotlin-style callers use. */
    public static final DateHelper INSTANCE = instance;

    private DateHelper() {
    }

    /**
     * Calendar field 6 is DAY_OF_YEAR and 1 is YEAR. Across years it adds the full length of each
     * year from the start year up to the end year, then the day-of-year difference. For example,
     * day 365 of a 365-day year to day 1 of the next gives 365 + (1 - 365) = 1. A timestamp later
     * than now gives a negative count.
     */
    public final int getDaysSince(long timeMillis) {
        int daysCountBetweenYears = 0;
        // a zero timestamp counts as very long ago
        if (timeMillis == 0) {
            return 10000;
        }
        Calendar historyCalendar = Calendar.getInstance();

        historyCalendar.setTimeInMillis(timeMillis);
        Calendar endCalendar = Calendar.getInstance();

        endCalendar.setTimeInMillis(System.currentTimeMillis());
        int startDayOfYear = historyCalendar.get(6);
        int endDayOfYear = endCalendar.get(6);
        int startYear = historyCalendar.get(1);
        int endYear = endCalendar.get(1);
        if (startYear != endYear) {
            for (int startYear2 = startYear; startYear2 < endYear; startYear2++) {
                // Leap year rule: a year divisible by 4 but not by 100, or divisible by 400, has
                // 366 days.
                daysCountBetweenYears += (startYear2 % 4 != 0 || startYear2 % 100 == 0) && startYear2 % 400 != 0 ? 365 : 366;
            }
            daysCountBetweenYears += endDayOfYear - startDayOfYear;
        } else {
            daysCountBetweenYears = endDayOfYear - startDayOfYear;
        }
        return daysCountBetweenYears;
    }
}
