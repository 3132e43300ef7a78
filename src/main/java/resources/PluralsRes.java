package resources;

/** Plural resource ids, each the id of its resource in src/main/res. */
public final class PluralsRes {
    public static int sessions = com.lanvolio.app.R.plurals.sessions;
}
