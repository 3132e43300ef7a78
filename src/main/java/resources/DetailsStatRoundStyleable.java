package resources;

/** Styleable resource ids, each the id of its resource in src/main/res. */
public final class DetailsStatRoundStyleable {
    public static int[] DetailsStatRoundView = com.lanvolio.app.R.styleable.DetailsStatRoundView;
    public static int DetailsStatRoundView_borderWidth = com.lanvolio.app.R.styleable.DetailsStatRoundView_borderWidth;
    public static int DetailsStatRoundView_color = com.lanvolio.app.R.styleable.DetailsStatRoundView_color;
    public static int DetailsStatRoundView_fraction = com.lanvolio.app.R.styleable.DetailsStatRoundView_fraction;
}
