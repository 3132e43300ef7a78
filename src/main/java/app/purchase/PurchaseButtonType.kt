package app.purchase

import androidx.annotation.StringRes
import app.R

/** The text buttons under the purchase screen's main button, each with its label. */
enum class PurchaseButtonType(@StringRes val textRes: Int) {
    redeemCode(R.string.redeem_code),
    continueWithLimitedFeatures(R.string.continue_with_limited_features),
}
