package resources;

/** Raw resource ids, each the id of its resource in src/main/res. */
public final class RawIds {
    public static int solutionsAnimation = com.lanvolio.app.R.raw.solutions_animation;
}
