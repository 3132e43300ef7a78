package resources;

/** Animation resource ids, each the id of its resource in src/main/res. */
public final class AnimIds {
    public static int i = com.lanvolio.app.R.anim.i;
    public static int j = com.lanvolio.app.R.anim.j;
}
