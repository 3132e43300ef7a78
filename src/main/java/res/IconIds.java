package res;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class IconIds {
    public static int backArrow = com.lanvolio.app.R.drawable.back_arrow;
}
