package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class AppStrings {
    public static int ONBOARDING_TITLE = com.lanvolio.app.R.string.ONBOARDING_TITLE;
}
