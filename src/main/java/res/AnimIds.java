package res;

/** Animation resource ids, each the id of its resource in src/main/res. */
public final class AnimIds {
    public static int enter = com.lanvolio.app.R.anim.enter;
    public static int exit = com.lanvolio.app.R.anim.exit;
    public static int nightViewEnter = com.lanvolio.app.R.anim.night_view_enter;
    public static int nightViewExit = com.lanvolio.app.R.anim.night_view_exit;
    public static int popEnter = com.lanvolio.app.R.anim.pop_enter;
    public static int popExit = com.lanvolio.app.R.anim.pop_exit;
}
