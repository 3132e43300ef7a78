package res;

/** Drawable resource ids, each the id of its resource in src/main/res. */
public final class DrawableRes {
    public static int cloudSuccessImage = com.lanvolio.app.R.drawable.cloud_success_image;
    public static int icFemale = com.lanvolio.app.R.drawable.ic_female;
    public static int icMale = com.lanvolio.app.R.drawable.ic_male;
    public static int ic_toolbar_navigation = com.lanvolio.app.R.drawable.ic_toolbar_navigation;
    public static int subscriptionSuccessImage = com.lanvolio.app.R.drawable.subscription_success_image;
}
