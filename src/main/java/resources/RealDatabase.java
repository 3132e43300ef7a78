package resources;

/** Styleable resource ids, each the id of its resource in src/main/res. */
public final class RealDatabase {
    public static int[] progressBarAttrs = com.lanvolio.app.R.styleable.progressBarAttrs;
    public static int progressBarAttrsColor = com.lanvolio.app.R.styleable.progressBarAttrs_color;
}
