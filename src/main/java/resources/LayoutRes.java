/*
 * Maps layout names to the layout ids of the app's generated R class, one public static field per
 * layout, so callers can reach a layout through LayoutRes. Each value is copied once, when the
 * class is initialised. The fields are not final, so they are not compile-time constants and
 * cannot serve as switch case labels.
 */
package resources;

/** Layout resource ids, each the id of its resource in src/main/res. */
public final class LayoutRes {
    /**
     * Field names are exactly the resource names, snake_case included, so renaming a layout file
     * breaks the matching line here at compile time.
     */
    public static int activity_alarm = com.lanvolio.app.R.layout.activity_alarm;
    public static int activity_edit_sleep_influence = com.lanvolio.app.R.layout.activity_edit_sleep_influence;
    public static int activity_firebase_restore_data = com.lanvolio.app.R.layout.activity_firebase_restore_data;
    public static int activity_list_items = com.lanvolio.app.R.layout.activity_list_items;
    public static int activity_products = com.lanvolio.app.R.layout.activity_products;
    public static int activity_recordings_filter = com.lanvolio.app.R.layout.activity_recordings_filter;
    public static int activity_select_sleep_influence = com.lanvolio.app.R.layout.activity_select_sleep_influence;
    /**
     * This is a layout of its own with its own id, separate from activity_select_sleep_influence,
     * and the two are not interchangeable.
     */
    public static int activity_select_sleep_influence_new = com.lanvolio.app.R.layout.activity_select_sleep_influence_new;
    public static int activity_session_recordings = com.lanvolio.app.R.layout.activity_session_recordings;
    public static int activity_settings_algorithm_version = com.lanvolio.app.R.layout.activity_settings_algorithm_version;
    public static int activity_settings_insights = com.lanvolio.app.R.layout.activity_settings_insights;
    public static int activity_settings_language = com.lanvolio.app.R.layout.activity_settings_language;
    public static int activity_settings_min_session_length = com.lanvolio.app.R.layout.activity_settings_min_session_length;
    public static int activity_settings_preferences = com.lanvolio.app.R.layout.activity_settings_preferences;
    public static int activity_settings_products = com.lanvolio.app.R.layout.activity_settings_products;
    public static int activity_settings_reminders = com.lanvolio.app.R.layout.activity_settings_reminders;
    public static int activity_settings_selected_recordings = com.lanvolio.app.R.layout.activity_settings_selected_recordings;
    public static int activity_sound_scape = com.lanvolio.app.R.layout.activity_sound_scape;
    public static int activity_time_to_sleep = com.lanvolio.app.R.layout.activity_time_to_sleep;
    public static int fragment_placement = com.lanvolio.app.R.layout.fragment_placement;
    public static int fragment_record_start = com.lanvolio.app.R.layout.fragment_record_start;
    public static int fragment_settings = com.lanvolio.app.R.layout.fragment_settings;
    /**
     * These three layouts, down to set_storage_limit_bottom_sheet, carry bottom sheet names
     * instead of the activity_ or fragment_ prefix.
     */
    public static int select_delete_audio_bottom_sheet = com.lanvolio.app.R.layout.select_delete_audio_bottom_sheet;
    public static int select_storage_bottom_sheet = com.lanvolio.app.R.layout.select_storage_bottom_sheet;
    public static int set_storage_limit_bottom_sheet = com.lanvolio.app.R.layout.set_storage_limit_bottom_sheet;
    public static int storage_device = com.lanvolio.app.R.layout.storage_device;
}
