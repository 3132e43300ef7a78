package app.resources4;

/** Animation resource ids, each the id of its resource in src/main/res. */
public final class AnimIds {
    public static int fragment_enter = com.lanvolio.app.R.anim.fragment_enter;
    public static int fragment_exit = com.lanvolio.app.R.anim.fragment_exit;
}
