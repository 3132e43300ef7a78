package app.resources4;

/** String resource ids, each the id of its resource in src/main/res. */
public final class SharedStrings {
    public static int iconDescription = com.lanvolio.app.R.string.iconDescription;
}
