/*
 * Gathers the sessions of one trends period, along with per-tag groups inside it. addSession
 * appends a session, folds it into one TrendsPoint per remedy and factor id in groups, then adds
 * it to the period's own inherited sums and count. Each getter taking useAverage picks a value
 * stored here (detectionScore, sumW to sumZ, monitoringStart) when it is true, and an inherited
 * total (sumF, sumB to sumE, totalDuration) when it is false.
 */
package app.snore.stats;

import com.lanvolio.app.data.Session2;
import com.lanvolio.app.service.setting.Weight;
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType;
import com.lanvolio.app.util.FormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrendsPeriod extends TrendsPoint {

    public Date date;
    public float detectionScore;
    public float sumW, sumX, sumY, sumZ;
    public List<Session2> sessions = new ArrayList<>();
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative, so a period with no
     * sessions, or only scores of zero or below, keeps this value; getMaxDetectionScore returns it
     * unfiltered.
     */
    public float maxDetectionScore = Float.MIN_VALUE;
    public int sessionNumber = -1;
    /**
     * Keyed by tag id, with remedy and factor ids sharing this one map; an id used as both lands
     * in a single point whose subType ends as Factors, set by the later addToGroups call.
     */
    public final Map<String, TrendsPoint> groups = new HashMap<>();
    public final List<Float> sessionDurations = new ArrayList<>();
    public String notes;
    public int groupCount;
    /**
     * Set only through setSessionCount; addSession raises the inherited count instead, so the two
     * can differ.
     */
    public int sessionCount;
    public String title;
    public String subtitle;
    public long monitoringStart;
    public Weight weight;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getDetectionScore() {
        return FormatUtil.nanToZero(detectionScore);
    }

    public float getDetectionScoreOrSumF(boolean useAverage) {
        return FormatUtil.nanToZero(useAverage ? detectionScore : sumF);
    }

    public void setDetectionScore(float detectionScore) {
        this.detectionScore = detectionScore;
    }

    public float getSumZ() {
        return FormatUtil.nanToZero(sumZ);
    }

    public float getSumZOrE(boolean useAverage) {
        return FormatUtil.nanToZero(useAverage ? sumZ : sumE);
    }

    public void setSumZ(float sumZ) {
        this.sumZ = sumZ;
    }

    public float getMaxDetectionScore() {
        return maxDetectionScore;
    }

    public float getSumYOrD(boolean useAverage) {
        return FormatUtil.nanToZero(useAverage ? sumY : sumD);
    }

    public void setSumY(float sumY) {
        this.sumY = sumY;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(int sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    /**
     * Returns the live list, so callers' changes alter this period directly, without touching
     * groups or totals.
     */
    public List<Session2> getSessions() {
        return sessions;
    }

    public String getNotes() {
        return notes;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void addSumF(float sumF) {
        this.sumF += sumF;
    }

    public void addSumE(float sumE) {
        this.sumE += sumE;
    }

    public void addSumD(float sumD) {
        this.sumD += sumD;
    }

    public void addSumB(float sumB) {
        this.sumB += sumB;
    }

    /**
     * The float sum is narrowed back to long, so 10 + 2.7 stores 12; the fraction is dropped on
     * each call.
     */
    public void addDuration(float duration) {
        totalDuration += duration;
    }

    /**
     * If either id set is null, the for-each throws after the session is already in sessions but
     * before addToTotals runs.
     */
    public void addSession(Session2 session) {
        sessions.add(session);
        addToGroups(session.remedyIds, session, TrendsSubType.Remedies);
        addToGroups(session.factorIds, session, TrendsSubType.Factors);
        addToTotals(session);
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public float getSumWOrB(boolean useAverage) {
        return FormatUtil.nanToZero(useAverage ? sumW : sumB);
    }

    public float getSumW() {
        return FormatUtil.nanToZero(sumW);
    }

    public void setSumW(float sumW) {
        this.sumW = sumW;
    }

    public float getSumXOrC(boolean useAverage) {
        return FormatUtil.nanToZero(useAverage ? sumX : sumC);
    }

    public float getSumX() {
        return FormatUtil.nanToZero(sumX);
    }

    public void setSumX(float sumX) {
        this.sumX = sumX;
    }

    /**
     * True gives the stored monitoringStart; false gives totalDuration, which only addDuration or
     * setTotalDuration fill.
     */
    public long getMonitoringStartOrDuration(boolean useAverage) {
        return useAverage ? monitoringStart : getTotalDuration();
    }

    public long getMonitoringStart() {
        return monitoringStart;
    }

    public void setMonitoringStart(long monitoringStart) {
        this.monitoringStart = monitoringStart;
    }

    /**
     * Creates a TrendsPoint the first time an id appears and adds this session's score, percents,
     * intensities and effective duration to it; an id seen in two sessions ends with count 2.
     * subType is overwritten on every call.
     */
    public final void addToGroups(Set<String> tagIds, Session2 session, TrendsSubType subType) {
        for (String id : tagIds) {
            TrendsPoint point = groups.get(id);
            if (point == null) {
                point = new TrendsPoint();
            }
            point.count++;
            point.detectionScoreSum += session.getDetectionScore();
            point.epicPercentSum += session.epicPercent;
            point.loudPercentSum += session.loudPercent;
            point.mildPercentSum += session.mildPercent;
            // The three bands are summed, so epic 10 + loud 20 + mild 5 adds 35.
            point.totalPercent += session.epicPercent + session.loudPercent + session.mildPercent;
            point.sleepTime += session.getEffectiveDurationSeconds();
            point.epicIntensitySum += session.epicIntensity;
            point.loudIntensitySum += session.loudIntensity;
            point.mildIntensitySum += session.mildIntensity;
            point.setSubType(subType);
            groups.put(id, point);
        }
    }

    /**
     * Raises the inherited count, not sessionCount, and records the session's effective duration.
     */
    public final void addToTotals(Session2 session) {

        // The comparison is strict, so a tie keeps the earlier maximum.
        if (session.getDetectionScore() > maxDetectionScore) {
            maxDetectionScore = session.getDetectionScore();
        }

        detectionScoreSum += session.getDetectionScore();
        mildPercentSum += session.mildPercent;
        loudPercentSum += session.loudPercent;
        epicPercentSum += session.epicPercent;
        totalPercent += session.epicPercent + session.loudPercent + session.mildPercent;
        sleepTime += session.getEffectiveDurationSeconds();

        epicIntensitySum += session.epicIntensity;
        loudIntensitySum += session.loudIntensity;
        mildIntensitySum += session.mildIntensity;

        // One entry per added session, in the order added, cast to float.
        sessionDurations.add((float) session.getEffectiveDurationSeconds());

        count++;
    }

    public List<Float> getSessionDurations() {
        return sessionDurations;
    }

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    /**
     * Drawable of the group's icon (its influence or rest rating), and of the circle behind a rest
     * rating icon; 0 when none.
     */
    public int iconRes;
    public int bgCircleRes;
}
