package resources;

/** String resource ids, each the id of its resource in src/main/res. */
public final class StringResources {
    public static int accept = com.lanvolio.app.R.string.accept;
    public static int cancel = com.lanvolio.app.R.string.cancel;
    public static int googleFitPermissionMessage = com.lanvolio.app.R.string.googleFitPermissionMessage;
    public static int googleFitPermissionTitle = com.lanvolio.app.R.string.googleFitPermissionTitle;
    public static int googleFitSessionName = com.lanvolio.app.R.string.googleFitSessionName;
}
