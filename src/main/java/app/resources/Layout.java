package app.resources;

/** Layout resource ids, each the id of its resource in src/main/res. */
public final class Layout {
    public static int purchaseSuccess = com.lanvolio.app.R.layout.purchase_success;
}
