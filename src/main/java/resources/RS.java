package resources;

/** String resource ids, each the id of its resource in src/main/res. */
public final class RS {
    public static int buddhistEra = com.lanvolio.app.R.string.buddhistEra;
    public static int delete = com.lanvolio.app.R.string.delete;
    public static int gregorianAd = com.lanvolio.app.R.string.gregorianAd;
    public static int save = com.lanvolio.app.R.string.save;
}
