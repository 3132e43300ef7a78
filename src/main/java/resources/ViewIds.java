/*
 * Copies view ids from the app's R class for findViewById and similar lookups. An id finds a view
 * only in a layout that declares it, and the same id can appear in several layouts.
 */
package resources;

/** View id resource ids, each the id of its resource in src/main/res. */
public final class ViewIds {
    /**
     * axisLabel is an id distinct from horizontalAxisLabel and verticalAxisLabel.
     */
    public static int axisLabel = com.lanvolio.app.R.id.axisLabel;
    public static int deleteItem = com.lanvolio.app.R.id.deleteItem;
    public static int horizontalAxis = com.lanvolio.app.R.id.horizontalAxis;
    public static int horizontalAxisLabel = com.lanvolio.app.R.id.horizontalAxisLabel;
    public static int horizontalScrollView = com.lanvolio.app.R.id.horizontalScrollView;
    public static int placeholder = com.lanvolio.app.R.id.placeholder;
    public static int subtitle = com.lanvolio.app.R.id.subtitle;
    public static int summary = com.lanvolio.app.R.id.summary;
    public static int title = com.lanvolio.app.R.id.title;
    public static int verticalAxis = com.lanvolio.app.R.id.verticalAxis;
    public static int verticalAxisLabel = com.lanvolio.app.R.id.verticalAxisLabel;
    public static int verticalScrollView = com.lanvolio.app.R.id.verticalScrollView;
}
