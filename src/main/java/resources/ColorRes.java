package resources;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class ColorRes {
    public static int terms_status_bar = com.lanvolio.app.R.color.terms_status_bar;
}
