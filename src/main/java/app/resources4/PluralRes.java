package app.resources4;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralRes {
    public static int countPlural = com.lanvolio.app.R.plurals.countPlural;
}
