package res;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class Drawables {
    public static int defaultTagBackground = com.lanvolio.app.R.drawable.default_tag_background;
}
