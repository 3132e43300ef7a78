package res;

/** Layout resource ids, each the id of its resource in src/main/res. */
public final class LayoutIds {
    public static int activityNightView = com.lanvolio.app.R.layout.activity_night_view;
    public static int testDataFileItem = com.lanvolio.app.R.layout.test_data_file_item;
}
