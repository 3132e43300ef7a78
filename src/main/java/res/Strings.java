package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class Strings {
    public static int insights = com.lanvolio.app.R.string.insights;
    public static int recordingOptionsTitle = com.lanvolio.app.R.string.recordingOptionsTitle;
    public static int sampleRateHigh = com.lanvolio.app.R.string.sampleRateHigh;
    public static int sampleRateStandard = com.lanvolio.app.R.string.sampleRateStandard;
    public static int summary = com.lanvolio.app.R.string.summary;
    public static int timeToSleepTitle = com.lanvolio.app.R.string.timeToSleepTitle;
}
