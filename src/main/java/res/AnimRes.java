package res;

/** Animation resource ids, each the id of its resource in src/main/res. */
public final class AnimRes {
    public static int fade_in = com.lanvolio.app.R.anim.fade_in;
    public static int fade_in_up = com.lanvolio.app.R.anim.fade_in_up;
    public static int fade_out = com.lanvolio.app.R.anim.fade_out;
    public static int fade_out_up = com.lanvolio.app.R.anim.fade_out_up;
    public static int purchase_enter = com.lanvolio.app.R.anim.purchase_enter;
    public static int purchase_exit = com.lanvolio.app.R.anim.purchase_exit;
}
