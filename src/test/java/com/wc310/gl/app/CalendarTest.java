/*
 * Checks that the calendar on the first tab and the one in MainCalendarActivity both use
 * SolarMonthView, that the first tab lays out the current month in a 42-cell grid with today
 * selected, and that the selected cell is filled with its colour, by drawing the month view into a
 * bitmap and sampling pixels.
 */
package com.wc310.gl.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.wc310.gl.calendar.MainCalendarActivity;
import com.wc310.gl.calendar.R;
import com.wc310.gl.calendar.SolarMonthView;
import com.wc310.gl.calendar.SolarWeekView;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes Canvas drawing write real pixels into the Bitmap, which the pixel
 * checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest extends AppTestBase {

    @Test
    public void todayTabShowsCurrentMonthWithTodaySelected() {
        MainTabActivity main = startFromLauncher();
        View tab0 = main.findFragmentByPosition(0).getView();
        CalendarView calendarView = tab0.findViewById(R.id.meizuCalendarView);
        assertTrue(calendarView.getMonthView() instanceof SolarMonthView);
        assertTrue(calendarView.getWeekView() instanceof SolarWeekView);

        java.util.Calendar now = java.util.Calendar.getInstance();
        int today = now.get(java.util.Calendar.DAY_OF_MONTH);
        MonthView monthView = calendarView.getMonthView();
        List<Calendar> items = monthView.getItems();
        // Six weeks of seven cells; current-month cells must run 1, 2, 3... in order, and their
        // count must equal the month's length, e.g. 30 for a 30-day month.
        assertEquals(42, items.size());
        int inMonth = 0;
        for (Calendar day : items) {
            if (day.isCurrentMonth()) {
                assertEquals(++inMonth, day.getDay());
            }
        }
        assertEquals(now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), inMonth);
        Calendar selected = monthView.getSelectedCalendar();
        assertTrue(selected.isCurrentDay() && selected.isCurrentMonth());
        assertEquals(today, selected.getDay());

        // SolarMonthView fills the selected day's cell with the selected colour and no other cell.
        int width = 700, height = monthView.getHeight() > 0 ? monthView.getHeight() : 600;
        // A fixed measure and layout gives a known grid; a height of 600 is used when the view has
        // none yet.
        monthView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        monthView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        monthView.draw(new Canvas(bitmap));
        int index = items.indexOf(selected);
        // The following cell, wrapping from 41 to 0, must not carry the selected fill.
        int other = (index + 1) % items.size();
        assertEquals(0xFF2196F3, pixelBesideCentre(bitmap, index, width, height));
        assertNotEquals(0xFF2196F3, pixelBesideCentre(bitmap, other, width, height));

        MainCalendarActivity activity = start(MainCalendarActivity.class, new Intent());
        CalendarView own = activity.findViewById(R.id.calendarView);
        assertTrue(own.getMonthView() instanceof SolarMonthView);
        assertTrue(own.getSelectedCalendar().isCurrentDay());
    }

    private static int pixelBesideCentre(Bitmap bitmap, int index, int width, int height) {
        // Samples a point a sixth of a cell right of and below the cell centre: at 700 by 600,
        // cells are 100 by 100, so index 9 (row 1, column 2) gives x = 200+50+16 = 266 and y =
        // 100+50+16 = 166.
        int cellWidth = width / 7, cellHeight = height / 6;
        int x = (index % 7) * cellWidth + cellWidth / 2 + cellWidth / 6;
        int y = (index / 7) * cellHeight + cellHeight / 2 + cellHeight / 6;
        return bitmap.getPixel(x, y);
    }
}
