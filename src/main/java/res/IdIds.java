package res;

/** View id resource ids, each the id of its resource in src/main/res. */
public final class IdIds {
    public static int fragmentContainer = com.lanvolio.app.R.id.fragmentContainer;
}
