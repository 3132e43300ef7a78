package res;

/** Dimension resource ids, each the id of its resource in src/main/res. */
public final class DimenRes {
    public static int flash_sale_margin = com.lanvolio.app.R.dimen.flash_sale_margin;
}
