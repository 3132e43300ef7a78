package chart.timeline;

import app.trends.chart.ChartBar;

import g80.e_2;
import g80.f_2;
import g80.g_2;
import g80.p_2;

import java.util.Date;
import java.util.List;

/**
 * Chart bar tied to the date it represents.
 */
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
     * Built from the date's epoch milliseconds through g_2, e_2 and p_2.
     */
    public f_2 toDateTime() {
        return g_2.Z(e_2.A(date.getTime()), p_2.u()).C();
    }
}
