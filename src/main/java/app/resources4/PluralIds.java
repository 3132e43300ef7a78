package app.resources4;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralIds {
    public static int bufferCount = com.lanvolio.app.R.plurals.bufferCount;
}
