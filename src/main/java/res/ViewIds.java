package res;

/** View id resource ids, each the id of its resource in src/main/res. */
public final class ViewIds {
    public static int fileCheckBox = com.lanvolio.app.R.id.fileCheckBox;
    public static int fileName = com.lanvolio.app.R.id.fileName;
    public static int successMessage = com.lanvolio.app.R.id.successMessage;
}
