package resources;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class DrawableRes {
    public static int badgeBackground = com.lanvolio.app.R.drawable.badge_background;
    public static int pagerDotActive = com.lanvolio.app.R.drawable.pager_dot_active;
    public static int pagerDotInactive = com.lanvolio.app.R.drawable.pager_dot_inactive;
}
