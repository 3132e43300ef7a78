/*
 * Keeps the rating-prompt and banner bookkeeping in a private shared-preferences file, one key per
 * property. Each getter reads the file directly, with nothing cached in the object. Each setter
 * writes through createEditor and apply, so the value is saved to disk asynchronously, but later
 * reads in the same process already see it.
 */
package app.rating

import android.content.Context
import android.content.SharedPreferences
import com.lanvolio.app.service.BasePreferences

class RatingPreferences(context: Context) : BasePreferences(context) {

    override fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("rateprefs", Context.MODE_PRIVATE)
    }

    /**
     * Defaults to false until something stores true.
     */
    var hasRatedApp: Boolean
        get() = getPreferences().getBoolean("has-rated-app", false)
        set(value) = createEditor().putBoolean("has-rated-app", value).apply()

    /**
     * Reads 0 until first written, which lets callers tell that the dialog was never shown.
     */
    var rateDialogLastShown: Long
        get() = getPreferences().getLong("rate-dialog-last-shown", 0)
        set(value) = createEditor().putLong("rate-dialog-last-shown", value).apply()

    var rateDialogShownCount: Int
        get() = getPreferences().getInt("rate-dialog-shown-count", 0)
        set(value) = createEditor().putInt("rate-dialog-shown-count", value).apply()

    /**
     * Unlike the other counters, this one defaults to 10 rather than 0, so reads return 10 until a
     * value is stored.
     */
    var sessionCountIncrementForRate: Int
        get() = getPreferences().getInt("session-count-increment-for-rate", 10)
        set(value) = createEditor().putInt("session-count-increment-for-rate", value).apply()

    var bannerShownCount: Int
        get() = getPreferences().getInt("banner-shown-count", 0)
        set(value) = createEditor().putInt("banner-shown-count", value).apply()

    var lastBannerShownTime: Long
        get() = getPreferences().getLong("last-banner-shown-time", 0)
        set(value) = createEditor().putLong("last-banner-shown-time", value).apply()

    var showBannerSessionCount: Int
        get() = getPreferences().getInt("show-banner-session-count", 0)
        set(value) = createEditor().putInt("show-banner-session-count", value).apply()
}
