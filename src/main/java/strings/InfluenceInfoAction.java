package strings;

/** String resource ids, each the id of its resource in src/main/res. */
public final class InfluenceInfoAction {
    public static int about = com.lanvolio.app.R.string.about;
    public static int add = com.lanvolio.app.R.string.add;
    public static int added = com.lanvolio.app.R.string.added;
    public static int shop = com.lanvolio.app.R.string.shop;
}
