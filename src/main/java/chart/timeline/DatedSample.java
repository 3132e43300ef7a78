/*
 * Pairs a chart bar's values and total, which go straight to ChartBar, with a java.util.Date, and
 * converts that date to a ThreeTen LocalDate when asked.
 */
package chart.timeline;

import app.trends.chart.ChartBar;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Date;
import java.util.List;

public class DatedSample extends ChartBar {

    public final Date date;

    public DatedSample(Date date, List<Float> data, Float total) {
        super(data, total);
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Built from the date's epoch milliseconds through LocalDateTime, Instant and ZoneId.
     */
    public LocalDate toDateTime() {
        // The day comes from ZoneId.systemDefault(), so one instant can fall on different days on
        // devices in different zones; a null date throws here.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()).toLocalDate();
    }
}
