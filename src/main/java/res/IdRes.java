/*
 * Exposes six view id resource ids as static int fields, set from R.id when the class initialises.
 * The androidx IdRes annotation shares this simple name.
 */
package res;

/** View id resource ids, each the id of its resource in src/main/res. */
public final class IdRes {
    /**
     * findViewById returns null when the inflated layout has no view with this id.
     */
    public static int action_close = com.lanvolio.app.R.id.action_close;
    public static int frame_holder_layout = com.lanvolio.app.R.id.frame_holder_layout;
    public static int night_pinch_txt3 = com.lanvolio.app.R.id.night_pinch_txt3;
    public static int night_pinch_txt_viewforshimmeranimation = com.lanvolio.app.R.id.night_pinch_txt_viewforshimmeranimation;
    public static int night_pinch_txt_whitehalo1 = com.lanvolio.app.R.id.night_pinch_txt_whitehalo1;
    public static int sidepinch_image_view = com.lanvolio.app.R.id.sidepinch_image_view;
}
