/*
 * Expands a session's two parallel JSON arrays, time offsets and intensities, into ChartPoints on
 * first request and caches the resulting list.
 */
package com.lanvolio.app.data;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class ChartPointSeries {

    public Session2 session;
    public JsonArray timeOffsets;
    public JsonArray intensities;

    public List<ChartPoint> chartPoints;

    /**
     * Index i of both arrays forms one point, so session must be set and intensities needs at
     * least as many entries as timeOffsets. Later calls return the cached list whatever sessionId
     * is passed, and the setters do not clear it.
     */
    public List<ChartPoint> getChartPoints(Long sessionId) {
        if (intensities == null || timeOffsets == null) {
            return new ArrayList<>();
        }
        if (chartPoints == null) {
            chartPoints = new ArrayList<>();
            for (int i = 0; i < timeOffsets.size(); i++) {
                ChartPoint point = new ChartPoint(Entity.DataSource.TRANSIENT, sessionId, timeOffsets.get(i).getAsFloat(), intensities.get(i).getAsDouble(), 0.0f);
                // Session start in epoch seconds plus the offset truncated to whole seconds. For
                // example, a start of 1000000000000 ms with an offset of 12.7 gives 1000000012.
                point.setTimestampSeconds((session.startTime / 1000) + ((long) point.getTime()));
                chartPoints.add(point);
            }
        }
        return chartPoints;
    }

    public Session2 getSession() {
        return session;
    }

    public void setIntensities(JsonArray intensities) {
        this.intensities = intensities;
    }

    public void setSession(Session2 session) {
        this.session = session;
    }

    public void setTimeOffsets(JsonArray timeOffsets) {
        this.timeOffsets = timeOffsets;
    }


}
