package resources;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class Colors {
    public static int statusBar = com.lanvolio.app.R.color.statusBar;
}
