package resources;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralIds {
    public static int session_count = com.lanvolio.app.R.plurals.session_count;
}
