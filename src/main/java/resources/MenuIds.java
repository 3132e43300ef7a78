package resources;

/** Menu resource ids, each the id of its resource in src/main/res. */
public final class MenuIds {
    public static int cloudBackupMenu = com.lanvolio.app.R.menu.cloud_backup_menu;
}
