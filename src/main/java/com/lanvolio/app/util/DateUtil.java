/*
 * Converts epoch milliseconds and UTC offsets into calendars and time zones, and parses and
 * formats date strings. calendarFor builds its zone through timeZoneFromOffset, which takes the
 * offset in milliseconds, and parseDateTime reads timestamps without a zone in the default time
 * zone.
 */
package com.lanvolio.app.util;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Returns a calendar set to the given time in the zone for the given offset.
     */
    @NonNull
    public static Calendar calendarFor(long time, Integer offset) {
        TimeZone zone = timeZoneFromOffset(offset);
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        return calendar;
    }
    
    @NonNull
    public static TimeZone timeZoneFromOffset(Integer offset) {
        if (offset == null) {
            // No offset: use the default time zone
            return TimeZone.getDefault();
        }

        // The offset is in milliseconds: 19800000 gives 330 minutes, then "05" and "30", so the ID
        // is "GMT+05:30"; -12600000 gives -210 minutes, absolute parts "03" and "30", so the ID is
        // "GMT-03:30".
        int totalMinutes = offset / 60000;
        String hour = String.format(Locale.US, "%02d", Math.abs(totalMinutes / 60));
        String min = String.format(Locale.US, "%02d", Math.abs(totalMinutes % 60));
        hour = (offset>=0? "+" : "-") + hour + ":" + min;
        TimeZone zone = new SimpleTimeZone(offset, "GMT" + hour);
        return zone;
    }

    @NonNull
	public static Calendar parseDateTime(String input) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		// If parsing fails, the error is logged and the returned calendar holds the current time
		// instead of the input.
		Calendar cal = Calendar.getInstance();
		try {
			long millis = df.parse(input).getTime();
			cal.setTimeInMillis(millis);
		} catch (ParseException e) {
			timber.log.Timber.tag("DateUtil").e(e);
		}
		return cal;
	}

	@NonNull
	public static String formatDate(Date date) {
		// Uses the default locale's short date style, so the output varies with device settings,
		// unlike the fixed US-locale pattern in formatDateTime.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		return df.format(date.getTime());
	}
	
	@NonNull
	public static String formatDateTime(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return df.format(date.getTime());
	}
}
