package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class HelpResources {
    public static int recordingOptionsHelp = com.lanvolio.app.R.string.recordingOptionsHelp;
}
