/*
 * Exposes fourteen view id resource ids as static int fields, each assigned from the generated
 * R.id class during class initialisation. An id such as these is what findViewById looks up in an
 * inflated view tree.
 */
package res;

/** View id resource ids, each the id of its resource in src/main/res. */
public final class Ids {
    public static int aiIndicator = com.lanvolio.app.R.id.aiIndicator;
    public static int arcChart = com.lanvolio.app.R.id.arcChart;
    public static int descriptionText = com.lanvolio.app.R.id.descriptionText;
    public static int galvoNiaIndicator = com.lanvolio.app.R.id.galvoNiaIndicator;
    public static int hintBox = com.lanvolio.app.R.id.hintBox;
    /**
     * Only a layout that declares this id yields a view for it.
     */
    public static int historyLengthSpinner = com.lanvolio.app.R.id.historyLengthSpinner;
    public static int influenceIcon = com.lanvolio.app.R.id.influenceIcon;
    public static int recordFilesSpinner = com.lanvolio.app.R.id.recordFilesSpinner;
    public static int sampleRateSpinner = com.lanvolio.app.R.id.sampleRateSpinner;
    public static int scoreLabel = com.lanvolio.app.R.id.scoreLabel;
    public static int scoreLayout = com.lanvolio.app.R.id.scoreLayout;
    public static int scoreValue = com.lanvolio.app.R.id.scoreValue;
    public static int summaryText = com.lanvolio.app.R.id.summaryText;
    /**
     * This is the app's own R.id.title, a different id from the platform's android.R.id.title.
     */
    public static int title = com.lanvolio.app.R.id.title;
}
