/*
 * Gives string ids from the app's R class under short names, each a public static int copied from
 * R.string when the class is initialised; the percent, score and time names are the resources'
 * own.
 */
package resources;

/** String resource ids, each the id of its resource in src/main/res. */
public final class Strings {
    public static int epicPercent = com.lanvolio.app.R.string.epicPercent;
    public static int exportChooserTitle = com.lanvolio.app.R.string.exportChooserTitle;
    public static int exportDataTitle = com.lanvolio.app.R.string.exportDataTitle;
    public static int hoursMinutes = com.lanvolio.app.R.string.hoursMinutes;
    public static int loudPercent = com.lanvolio.app.R.string.loudPercent;
    public static int snorePercent = com.lanvolio.app.R.string.snorePercent;
    public static int snoreScore = com.lanvolio.app.R.string.snoreScore;
    public static int timeInBed = com.lanvolio.app.R.string.timeInBed;
}
