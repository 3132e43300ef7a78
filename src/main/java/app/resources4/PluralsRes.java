package app.resources4;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralsRes {
    public static int sessions_count = com.lanvolio.app.R.plurals.sessions_count;
}
