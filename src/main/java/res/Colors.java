package res;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class Colors {
    public static int defaultTagBackground = com.lanvolio.app.R.color.defaultTagBackground;
}
