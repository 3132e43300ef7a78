package resources;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class Drawables {
    public static int authLogo = com.lanvolio.app.R.drawable.auth_logo;
    public static int errorImage = com.lanvolio.app.R.drawable.error_image;
}
