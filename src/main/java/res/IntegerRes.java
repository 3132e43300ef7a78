package res;

/** Integer resource ids, each the id of its resource in src/main/res. */
public final class IntegerRes {
    public static int fit_text_size_ratio = com.lanvolio.app.R.integer.fit_text_size_ratio;
}
