package res;

/** Dimension resource ids, each the id of its resource in src/main/res. */
public final class DimenIds {
    public static int reminderEdgeSpacing = com.lanvolio.app.R.dimen.reminderEdgeSpacing;
    public static int reminderItemSpacing = com.lanvolio.app.R.dimen.reminderItemSpacing;
    public static int scoreTextMaxSize = com.lanvolio.app.R.dimen.scoreTextMaxSize;
}
