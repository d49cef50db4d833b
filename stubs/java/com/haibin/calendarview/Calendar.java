/** Stand-in for haibin CalendarView's Calendar (library not served): one day of the grid (month 1-12) with its schemes. */
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private boolean currentDay;
    private boolean currentMonth;
    private final List<Scheme> schemes = new ArrayList<>();

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** 1-12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Whether this day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** Whether this day belongs to the month shown (false for the adjacent months' days in the grid). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Never null; empty when the day has no schemes. */
    public List<Scheme> getSchemes() {
        // The library's Calendar may return null here when no schemes are set.
        return schemes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }

    /** A mark on a day: its colour. */
    public static class Scheme {
        /**
         * Always 0: this stub has no setter, unlike the library's Scheme.
         */
        private int shcemeColor;

        public int getShcemeColor() {
            return shcemeColor;
        }
    }
}
