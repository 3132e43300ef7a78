package resources;

/** Dimension resource ids, each the id of its resource in src/main/res. */
public final class DimenIds {
    public static int badgeIconPadding = com.lanvolio.app.R.dimen.badgeIconPadding;
    public static int badgeMargin = com.lanvolio.app.R.dimen.badgeMargin;
    public static int badgeMaxSize = com.lanvolio.app.R.dimen.badgeMaxSize;
    public static int badgeTextPadding = com.lanvolio.app.R.dimen.badgeTextPadding;
}
