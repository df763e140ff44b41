package com.jalsafen.android.hyx.entry;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A day picked in a date picker. Starts at today; the month is 1-based.
 */
public class AndroidDate {

    private int year;
    private int month;
    private int day;

    public AndroidDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The day at midnight.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /**
     * The day as year, month and day joined by the separator, e.g. "2019/03/05" for "/".
     */
    public String getDateText(String separator) {
        return String.format(Locale.US, "%d%s%02d%s%02d", year, separator, month, separator, day);
    }
}
