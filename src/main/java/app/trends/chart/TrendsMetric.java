/*
 * Holds one trends chart entry. The bar values and selected value go to ChartBar, and the title,
 * subtitle, integer range, sub type, unit, match type and count are kept alongside and read
 * through getters.
 */
package app.trends.chart;

import com.lanvolio.app.ui.trends.charts.data.TrendsSubType;
import com.lanvolio.domain.features.calvilor.MatchType;

import java.util.List;

public class TrendsMetric extends ChartBar {
    public final String title;
    public final String subtitle;
    /**
     * rangeStart and rangeEnd are stored as given; nothing here checks that start is not after
     * end.
     */
    public final int rangeStart;
    public final int rangeEnd;
    public final TrendsSubType subType;
    public final String unit;
    public final MatchType matchType;
    /**
     * The only non-final field, so count can change after construction, and getCount returns the
     * current value.
     */
    public int count;

    public TrendsMetric(List<Float> values, Float selectedValue, String title, String subtitle, int rangeStart, int rangeEnd, TrendsSubType subType, String unit, MatchType matchType, int count) {
        super(values, selectedValue);
        this.title = title;
        this.subtitle = subtitle;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.subType = subType;
        this.unit = unit;
        this.matchType = matchType;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getUnit() {
        return unit;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public TrendsSubType getSubType() {
        return subType;
    }
}
