/*
 * Carries one session's identity, device, timing, snore and noise figures as public mutable
 * fields, with no constructor and no checks. Any field the caller leaves unset keeps Java's
 * default: null for the String and Long fields, and 0 for the float and int ones.
 */
package stats;

/**
 * The figures of one finished session that SessionManager.logSessionStats writes to the log.
 */
public class SessionStats {
    public String userId;
    public String testerEmail;
    public String testerName;
    public String appVersion;
    public String manufacturer;
    public String model;
    public Long sessionId;
    public String detectionProfile;
    public String startTime;
    public float duration;
    public float sessionIntensity;
    public float snorePercentage;
    public float mildPercentage;
    public float loudPercentage;
    public float epicPercentage;
    public String remedies;
    public String factors;
    public int snoreCount;
    public int noiseCount;
    public String noiseFilter;
    public float averageAmbientSubtractedDb;
    public float averageAmbientDb;
    public float averageSubtractedDiff;
    public float averageSubtractedDiffHigh;
    public float averageSubtractedDiffLow;
    public float averageSnoreIntensity;
    public float peakSnoreIntensity;
    /**
     * This is a count, an int like snoreCount and noiseCount, not a percentage.
     */
    public int snoresBelowMinThreshold;
    public float minIntervalIntensity;
    public float maxIntervalIntensity;
}
