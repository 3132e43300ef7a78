package resources;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class ChartColors {
    public static int snoreEpic = com.lanvolio.app.R.color.snoreEpic;
    public static int snoreLoud = com.lanvolio.app.R.color.snoreLoud;
    public static int snoreQuiet = com.lanvolio.app.R.color.snoreQuiet;
    public static int snoreSoft = com.lanvolio.app.R.color.snoreSoft;
}
