package resources;

/** Font resource ids, each the id of its resource in src/main/res. */
public final class FontIds {
    public static int badgeFont = com.lanvolio.app.R.font.badge_font;
    public static int emphasisFont = com.lanvolio.app.R.font.emphasis_font;
    public static int scoreFont = com.lanvolio.app.R.font.score_font;
}
