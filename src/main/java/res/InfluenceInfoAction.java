/*
 * Exposes eight string resource ids as static int fields, assigned from R.string when this class
 * is first initialised.
 */
package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class InfluenceInfoAction {
    /**
     * Each holds an id; Context.getString, or setText with an int, turns it into the text for the
     * current locale.
     */
    public static int cancelButton = com.lanvolio.app.R.string.cancelButton;
    public static int chevronButton = com.lanvolio.app.R.string.chevronButton;
    public static int deleteButton = com.lanvolio.app.R.string.deleteButton;
    public static int deleteConfirmationBody = com.lanvolio.app.R.string.deleteConfirmationBody;
    public static int deleteConfirmationTitle = com.lanvolio.app.R.string.deleteConfirmationTitle;
    public static int deleteIconButton = com.lanvolio.app.R.string.deleteIconButton;
    public static int removeIconButton = com.lanvolio.app.R.string.removeIconButton;
    public static int restoreButton = com.lanvolio.app.R.string.restoreButton;
}
