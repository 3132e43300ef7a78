package resources;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class DrawableIds {
    public static int tag_default_icon = com.lanvolio.app.R.drawable.tag_default_icon;
}
