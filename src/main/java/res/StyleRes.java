package res;

/** Style resource ids, each the id of its resource in src/main/res. */
public final class StyleRes {
    public static int datePickerDialogTheme = com.lanvolio.app.R.style.datePickerDialogTheme;
}
