/*
 * Gathers string ids for dialogs and messages from the app's R class into public static int
 * fields, each copied from R.string when the class is initialised. The field names keep each
 * resource's own spelling, so camelCase and snake_case names sit side by side and must be looked
 * up exactly as written.
 */
package resources;

/** String resource ids, each the id of its resource in src/main/res. */
public final class StringRes {
    /**
     * cancelButton, deleteButton and retryButton are separate resources from signInCancelButton
     * and from the cancel and delete ids held in other classes. Each has its own id.
     */
    public static int cancelButton = com.lanvolio.app.R.string.cancelButton;
    public static int cloudBackupDeleteDetail = com.lanvolio.app.R.string.cloudBackupDeleteDetail;
    public static int cloudBackupDeleteWarning = com.lanvolio.app.R.string.cloudBackupDeleteWarning;
    public static int defaultErrorMessage = com.lanvolio.app.R.string.defaultErrorMessage;
    public static int deleteButton = com.lanvolio.app.R.string.deleteButton;
    public static int deleteCloudBackupTitle = com.lanvolio.app.R.string.deleteCloudBackupTitle;
    public static int emailSentFormat = com.lanvolio.app.R.string.emailSentFormat;
    public static int emailSentTitle = com.lanvolio.app.R.string.emailSentTitle;
    public static int errorTitle = com.lanvolio.app.R.string.errorTitle;
    public static int notice_message = com.lanvolio.app.R.string.notice_message;
    public static int notice_title = com.lanvolio.app.R.string.notice_title;
    /**
     * The five rest rating messages appear in alphabetical order, not in the order of any rating
     * scale; nothing here ranks them.
     */
    public static int restRatingEnergisedMessage = com.lanvolio.app.R.string.restRatingEnergisedMessage;
    public static int restRatingExhaustedMessage = com.lanvolio.app.R.string.restRatingExhaustedMessage;
    public static int restRatingNeutralMessage = com.lanvolio.app.R.string.restRatingNeutralMessage;
    public static int restRatingRefreshedMessage = com.lanvolio.app.R.string.restRatingRefreshedMessage;
    public static int restRatingTiredMessage = com.lanvolio.app.R.string.restRatingTiredMessage;
    public static int restore_data = com.lanvolio.app.R.string.restore_data;
    public static int restore_failed_message = com.lanvolio.app.R.string.restore_failed_message;
    public static int restore_failed_title = com.lanvolio.app.R.string.restore_failed_title;
    public static int retryButton = com.lanvolio.app.R.string.retryButton;
    public static int settings_insights = com.lanvolio.app.R.string.settings_insights;
    public static int settings_products = com.lanvolio.app.R.string.settings_products;
    public static int signInCancelButton = com.lanvolio.app.R.string.signInCancelButton;
    /**
     * signInFailed and sign_in_failed are two different resources with two ids, so using one does
     * not pick up text set in the other.
     */
    public static int signInFailed = com.lanvolio.app.R.string.signInFailed;
    public static int signInFailedMessage = com.lanvolio.app.R.string.signInFailedMessage;
    public static int signInFailedTitle = com.lanvolio.app.R.string.signInFailedTitle;
    public static int signInRetryPrompt = com.lanvolio.app.R.string.signInRetryPrompt;
    public static int signInToFirebaseTitle = com.lanvolio.app.R.string.signInToFirebaseTitle;
    public static int sign_in_failed = com.lanvolio.app.R.string.sign_in_failed;
    /**
     * The sign-out error title and message form a pair, as do notice_title with notice_message and
     * the restore failure title with its message.
     */
    public static int sign_out_error_message = com.lanvolio.app.R.string.sign_out_error_message;
    public static int sign_out_error_title = com.lanvolio.app.R.string.sign_out_error_title;
    public static int terms_title = com.lanvolio.app.R.string.terms_title;
    public static int verificationPendingFormat = com.lanvolio.app.R.string.verificationPendingFormat;
}
