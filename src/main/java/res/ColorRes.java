/*
 * Exposes six colour resource ids as static int fields, filled from R.color during class
 * initialisation. Its simple name matches resources.ColorRes and the androidx ColorRes annotation,
 * so imports must be qualified where they meet.
 */
package res;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class ColorRes {
    /**
     * The int is a resource id, not an ARGB colour.
     */
    public static int night_full_sun_color = com.lanvolio.app.R.color.night_full_sun_color;
    public static int night_view_shimmer_highlight_color = com.lanvolio.app.R.color.night_view_shimmer_highlight_color;
    public static int night_view_shimmer_inactive_color = com.lanvolio.app.R.color.night_view_shimmer_inactive_color;
    public static int screen_night_view_gradient_mid = com.lanvolio.app.R.color.screen_night_view_gradient_mid;
    public static int screen_night_view_gradient_start = com.lanvolio.app.R.color.screen_night_view_gradient_start;
    public static int star_lit_dawn_color = com.lanvolio.app.R.color.star_lit_dawn_color;
}
