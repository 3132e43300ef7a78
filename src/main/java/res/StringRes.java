/*
 * Exposes thirty-nine string resource ids as static int fields, each assigned from the generated
 * R.string class when this class is first initialised. Upper-case and camel-case names sit side by
 * side, and each field still names its own resource. The simple name matches the androidx
 * StringRes annotation, so a file using both must qualify one.
 */
package res;

/** String resource ids, each the id of its resource in src/main/res. */
public final class StringRes {
    /**
     * CANCEL and cancelLabel below are separate resources with separate ids, so editing the text
     * of one leaves the other unchanged.
     */
    public static int CANCEL = com.lanvolio.app.R.string.CANCEL;
    public static int ERROR_MESSAGE = com.lanvolio.app.R.string.ERROR_MESSAGE;
    /**
     * ERROR_TITLE and errorTitle are likewise two resources; the field a caller picks decides
     * which text it gets.
     */
    public static int ERROR_TITLE = com.lanvolio.app.R.string.ERROR_TITLE;
    public static int FLASH_SALE_BADGE = com.lanvolio.app.R.string.FLASH_SALE_BADGE;
    public static int FLASH_SALE_TITLE = com.lanvolio.app.R.string.FLASH_SALE_TITLE;
    public static int LOAD_FAILED_MESSAGE = com.lanvolio.app.R.string.LOAD_FAILED_MESSAGE;
    public static int PREMIUM_TITLE = com.lanvolio.app.R.string.PREMIUM_TITLE;
    public static int PRICE_FOR_THIS_TIME = com.lanvolio.app.R.string.PRICE_FOR_THIS_TIME;
    /**
     * PURCHASE_ERROR is a different resource from purchaseErrorMessage and restoreErrorMessage
     * further down.
     */
    public static int PURCHASE_ERROR = com.lanvolio.app.R.string.PURCHASE_ERROR;
    public static int PURCHASE_HEADLINE = com.lanvolio.app.R.string.PURCHASE_HEADLINE;
    public static int RESTORE = com.lanvolio.app.R.string.RESTORE;
    public static int RESTORE_MESSAGE = com.lanvolio.app.R.string.RESTORE_MESSAGE;
    public static int RESTORE_TITLE = com.lanvolio.app.R.string.RESTORE_TITLE;
    public static int START_FREE_TRIAL = com.lanvolio.app.R.string.START_FREE_TRIAL;
    public static int SUBSCRIBE = com.lanvolio.app.R.string.SUBSCRIBE;
    public static int TIME_LEFT_MINUTES = com.lanvolio.app.R.string.TIME_LEFT_MINUTES;
    public static int UNAVAILABLE_MESSAGE = com.lanvolio.app.R.string.UNAVAILABLE_MESSAGE;
    public static int UNAVAILABLE_TITLE = com.lanvolio.app.R.string.UNAVAILABLE_TITLE;
    public static int UPGRADE_TITLE = com.lanvolio.app.R.string.UPGRADE_TITLE;
    /**
     * This field starts with an underscore and matches the resource's own name; a Java identifier
     * cannot begin with a digit.
     */
    public static int _0025d_DAY_FREE_TRIAL = com.lanvolio.app.R.string._0025d_DAY_FREE_TRIAL;
    public static int accountTypeButtonLabel = com.lanvolio.app.R.string.accountTypeButtonLabel;
    public static int cancelLabel = com.lanvolio.app.R.string.cancelLabel;
    public static int cloudBackupExistingAccountMessage = com.lanvolio.app.R.string.cloudBackupExistingAccountMessage;
    public static int cloudBackupNewAccountMessage = com.lanvolio.app.R.string.cloudBackupNewAccountMessage;
    public static int cloudPurchaseSuccessMessage = com.lanvolio.app.R.string.cloudPurchaseSuccessMessage;
    public static int cloudPurchaseSuccessTitle = com.lanvolio.app.R.string.cloudPurchaseSuccessTitle;
    public static int continueLabel = com.lanvolio.app.R.string.continueLabel;
    public static int doneLabel = com.lanvolio.app.R.string.doneLabel;
    public static int errorTitle = com.lanvolio.app.R.string.errorTitle;
    public static int profileTitle = com.lanvolio.app.R.string.profileTitle;
    public static int purchaseErrorMessage = com.lanvolio.app.R.string.purchaseErrorMessage;
    /**
     * Getting text from the id needs a Context, as with Context.getString; the id itself is fixed
     * at build time.
     */
    public static int purchasePriceFormat = com.lanvolio.app.R.string.purchasePriceFormat;
    public static int restoreDataMessage = com.lanvolio.app.R.string.restoreDataMessage;
    public static int restoreDataTitle = com.lanvolio.app.R.string.restoreDataTitle;
    public static int restoreErrorMessage = com.lanvolio.app.R.string.restoreErrorMessage;
    public static int subscriptionSuccessMessage = com.lanvolio.app.R.string.subscriptionSuccessMessage;
    public static int subscriptionSuccessTitle = com.lanvolio.app.R.string.subscriptionSuccessTitle;
    public static int upgradeButtonLabel = com.lanvolio.app.R.string.upgradeButtonLabel;
    /**
     * Being plain ints, any of these fields could be passed where a colour, layout or other id is
     * expected and the compiler would accept it.
     */
    public static int weightDialogTitle = com.lanvolio.app.R.string.weightDialogTitle;
}
