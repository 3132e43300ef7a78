package res;

/** Animation resource ids, each the id of its resource in src/main/res. */
public final class TransitionAnimations {
    public static int enterAnimation = com.lanvolio.app.R.anim.enter_animation;
    public static int exitAnimation = com.lanvolio.app.R.anim.exit_animation;
}
