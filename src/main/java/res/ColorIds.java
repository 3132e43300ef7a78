/*
 * Exposes thirteen colour resource ids as static int fields, each assigned from the generated
 * R.color class when this class is first initialised. Each field holds an id, not a colour value.
 */
package res;

/** Colour resource ids, each the id of its resource in src/main/res. */
public final class ColorIds {
    public static int audioStorageInfo = com.lanvolio.app.R.color.audioStorageInfo;
    public static int baseCircle = com.lanvolio.app.R.color.baseCircle;
    public static int chart_text = com.lanvolio.app.R.color.chart_text;
    public static int cloudSuccessNavigationBar = com.lanvolio.app.R.color.cloudSuccessNavigationBar;
    public static int cloudSuccessStatusBar = com.lanvolio.app.R.color.cloudSuccessStatusBar;
    /**
     * To get the colour itself, pass the id with a Context to ContextCompat.getColor, as
     * ItemViewModel does with bgColorRes.
     */
    public static int filter_active_tint = com.lanvolio.app.R.color.filter_active_tint;
    public static int filter_inactive_tint = com.lanvolio.app.R.color.filter_inactive_tint;
    public static int innerRing = com.lanvolio.app.R.color.innerRing;
    public static int nightView = com.lanvolio.app.R.color.nightView;
    public static int outerRing = com.lanvolio.app.R.color.outerRing;
    public static int profileStatusBar = com.lanvolio.app.R.color.profileStatusBar;
    public static int scoreText = com.lanvolio.app.R.color.scoreText;
    /**
     * resources.Colors.statusBar reads the same R.color.statusBar, so both fields hold the same
     * id.
     */
    public static int statusBar = com.lanvolio.app.R.color.statusBar;
}
