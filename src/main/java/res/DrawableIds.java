package res;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class DrawableIds {
    public static int ic_filter = com.lanvolio.app.R.drawable.ic_filter;
    public static int ic_filter_active = com.lanvolio.app.R.drawable.ic_filter_active;
    public static int ic_info = com.lanvolio.app.R.drawable.ic_info;
}
