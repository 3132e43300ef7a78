package resources;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralRes {
    public static int minutesLabel = com.lanvolio.app.R.plurals.minutesLabel;
}
