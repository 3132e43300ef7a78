/*
 * Holds string ids from the app's R class in two places: one field sits directly on Res, and the
 * rest sit in a nested class named string, so they read as Res.string.name, just as R.string.name
 * does.
 */
package resources;

/** String resource ids, each the id of its resource in src/main/res. */
public final class Res {
    public static int server_error_title = com.lanvolio.app.R.string.server_error_title;

    public static final class string {
        public static int about_you_gender_scenically_thrown_name = com.lanvolio.app.R.string.about_you_gender_scenically_thrown_name;
        /**
         * The trailing underscore is needed because continue is a Java keyword and cannot name a
         * field; the resource itself is also named continue_.
         */
        public static int continue_ = com.lanvolio.app.R.string.continue_;
        public static int influences_feel_some_metrics_subtitle_weight = com.lanvolio.app.R.string.influences_feel_some_metrics_subtitle_weight;
        public static int next_question = com.lanvolio.app.R.string.next_question;
        public static int onboarding_about_you_gender_footer = com.lanvolio.app.R.string.onboarding_about_you_gender_footer;
        public static int onboarding_about_you_welcome_text = com.lanvolio.app.R.string.onboarding_about_you_welcome_text;
        public static int onboarding_welcome_text_1 = com.lanvolio.app.R.string.onboarding_welcome_text_1;
        public static int onboarding_welcome_text_2 = com.lanvolio.app.R.string.onboarding_welcome_text_2;
    }
}
