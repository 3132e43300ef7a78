/*
 * List entry holding a Calendar and an int index, both fixed at construction; getCalendar returns
 * that same field.
 */
package app.belvara;

import java.util.Calendar;

public class CalendarItem extends SessionListItem {

    public final int index;

    public final Calendar calendar;

    public CalendarItem(Calendar calendar, int index) {
        this.index = index;
        this.calendar = calendar;
    }

    public Calendar getCalendar(){
        return calendar;
    }

}
