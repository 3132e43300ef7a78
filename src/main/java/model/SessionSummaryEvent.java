package model;

import stats.SessionStats;

/**
 * The summary of a finished session that app.detector.DetectorEventsManager hands to
 * SessionManager.logSessionStats.
 */
public class SessionSummaryEvent extends SessionStats {
    public String dateTime, product, platform, remedyNames, factorNames;
    public float sessionDuration, intensity, snoreRatio, mildPercent, loudPercent, epicPercent;
    public float maxSnoreLevel, medianSnoreLevel;
    public int eventCount, frameTotal, silentFrames, snoreFrames, mildFrames, loudFrames, epicFrames, clippedFrames, droppedFrames;
}
