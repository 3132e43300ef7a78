/*
 * Keeps the app's settings in one SharedPreferences file and exposes them as Kotlin properties,
 * most of them delegated to helpers that read and write one key with a default value. Lists and
 * objects are stored as JSON through jsonBridge, while plain values use the typed boolean, int,
 * long, string and date helpers. Many properties are handed the logger's write callback.
 * flowChanges lets callers observe changes to this same file as a Flow of strings.
 */
package app.prefs

import android.content.SharedPreferences
import com.lanvolio.app.analytics.ReferralInstall
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId
import kotlinx.coroutines.flow.Flow
import app.serialization.JsonProvider
import org.threeten.bp.LocalDateTime
import prefs.SharedPrefsProperty.Companion.booleanProperty
import prefs.SharedPrefsProperty.Companion.intProperty
import prefs.SharedPrefsProperty.Companion.longProperty
import prefs.SharedPrefsProperty.Companion.nullableDateTimeProperty
import prefs.SharedPrefsProperty.Companion.nullableStringProperty
import android.ext.flowChanges
import app.flow.FlowSettings

class SettingsStore(
    private val sharedPrefs: SharedPreferences,
    private val jsonBridge: JsonProvider,
    val legacySettings: AppSettings
) : FlowSettings, ProfileSettings {

    /**
     * The logger wraps the same preferences, and its callback is passed to many properties below.
     * Properties that pass debugLogger = null receive no callback.
     */
    private val logger = SharedPrefsLogger(sharedPrefs)

    // Write callback handed on to the properties below.
    override val debugLogger: ((String, Any?) -> Unit)?
        get() = logger.debugLogger

    /**
     * Reads as 0 until a value has been written under this key.
     */
    var modelVersion by sharedPrefs.intProperty(0, key = "modelVersion", debugLogger = null)

    var debug by sharedPrefs.booleanProperty(false, "debug", logger.debugLogger)

    /**
     * Read-only view of debug, so callers cannot change the flag through this name.
     */
    val isDebugEnabled: Boolean get() = debug

    /** The version of the stored data; a change makes the home screen re-read its state. */
    var dataVersion by sharedPrefs.intProperty(0, key = "dataVersion", debugLogger = null)

    /**
     * Defaults to true, so a fresh install reads as a first run until something stores false.
     */
    var isFirstRun by sharedPrefs.booleanProperty(true, "first-run")

    var cmsRegion by sharedPrefs.nullableStringProperty(key = "cmsRegion", debugLogger = logger.debugLogger)

    /**
     * This and the other long timestamps read as 0L when their key has never been written, so 0
     * stands for "not recorded".
     */
    var cloudSignInPageDisplayedDate by sharedPrefs.longProperty(0L, "cloud-backup-sign-in-page-displayed-time")

    var lastSleepSessionAnalyticsTimestamp by sharedPrefs.longProperty(0L, "lastSessionTimestampAnalytics")

    var lastSleepTrackingAnalyticsTimestamp by sharedPrefs.longProperty(0L, "lastSleepTrackingAnalyticsTimestamp")

    /**
     * The whole list is stored as one JSON value. Changes persist only when a new list is
     * assigned, and an empty list is returned when the key is absent.
     */
    var apneaResults: List<ApneaId> by jsonBridge.property<List<ApneaId>>(
        sharedPrefs,
        emptyList(),
        "apneaResults",
        logger.debugLogger
    )

    var alarms: List<Alarm> by jsonBridge.property<List<Alarm>>(
        sharedPrefs,
        emptyList(),
        "alarms",
        logger.debugLogger
    )

    var profileHiddenSettingsVisible by sharedPrefs.booleanProperty(false, "profileHiddenSettingsVisible", logger.debugLogger)

    var eliLillyTouchpointFirstTapped by sharedPrefs.booleanProperty(false, "eliLillyTouchpointFirstTapped", logger.debugLogger)

    override var hasLegacyPremium by sharedPrefs.booleanProperty(false, "hasLegacyPremium", logger.debugLogger)

    override var hasSubscribedLegacyExtraFeatures by sharedPrefs.booleanProperty(
        false,
        "hasSubscribedLegacyExtraFeatures",
        logger.debugLogger
    )

    /**
     * The property name differs from its key "hasSubscribedPremium". Changing the key string would
     * make existing installs read the default false.
     */
    override var hasSubscribedPaidPremium by sharedPrefs.booleanProperty(false, "hasSubscribedPremium", logger.debugLogger)

    override var hasEverPaidPremium by sharedPrefs.booleanProperty(false, "hasEverPaidPremium", logger.debugLogger)

    override var hasUsedCalvafen by sharedPrefs.booleanProperty(false, "hasUsedCalvafen", logger.debugLogger)

    override var calvafenOfferFirstShownAtEpochMillis by sharedPrefs.longProperty(0L, "calvafenOfferFirstShownAtEpochMillis")

    override var seenOnboarding by sharedPrefs.booleanProperty(false, "seenOnboarding", logger.debugLogger)

    override var lastSyncTime by sharedPrefs.longProperty(0L, "lastSyncTime")

    override var lastKnownSubscriptionOrderId: String? by sharedPrefs.nullableStringProperty(
        key = "lastKnownSubscriptionOrderId"
    )

    var isForceCmsProdEnvEnabled by sharedPrefs.booleanProperty(false, "force-cms-prod-env")

    var isBypassSessionLockEnabled by sharedPrefs.booleanProperty(false, "bypass-session-lock")

    /**
     * Null until a date has been stored under this key.
     */
    var firstInstallDate: LocalDateTime? by sharedPrefs.nullableDateTimeProperty(
        key = "firstInstallDate",
        debugLogger = logger.debugLogger
    )

    var showAlgorithmChangeAlert by sharedPrefs.booleanProperty(false, "showAlgorithmChangeAlert", logger.debugLogger)

    var hasSeenResultsTooltips by sharedPrefs.booleanProperty(false, "hasSeenResultsTooltips")

    var matchedRemediesDate: LocalDateTime? by sharedPrefs.nullableDateTimeProperty(key = "matchedRemediesDate")

    /**
     * The token and its timestamp are kept under two separate keys, and nothing here writes them
     * together.
     */
    var matchFilterDotAckToken: String? by sharedPrefs.nullableStringProperty(key = "matchFilterDotAckToken")
    var matchFilterDotAckTimestamp: LocalDateTime? by sharedPrefs.nullableDateTimeProperty(key = "matchFilterDotAckTimestamp")

    var watchedAdForSessionCount by sharedPrefs.intProperty(0, "watchedAdForSessionCount", logger.debugLogger)

    /**
     * A default ReferralInstall() is returned when no JSON is stored under "referralInstall".
     */
    var referralInstall: ReferralInstall by jsonBridge.property<ReferralInstall>(
        sharedPrefs,
        ReferralInstall(),
        "referralInstall",
        debugLogger = null
    )

    /** Set while a navigation asked for at start has not been shown yet. */
    var pendingInitialNavigation by sharedPrefs.booleanProperty(false, "pendingInitialNavigation", logger.debugLogger)
    /**
     * Returns the same stored flag as pendingInitialNavigation.
     */
    fun hasPendingInitialNavigation(): Boolean = pendingInitialNavigation

    /**
     * Created once per store and built on the same SharedPreferences instance.
     */
    val promoSettings = PromoSettings(sharedPrefs)

    /**
     * Hands emitOnStart unchanged to the SharedPreferences extension, which produces the flow.
     */
    override fun flowChanges(emitOnStart: String?): Flow<String> = sharedPrefs.flowChanges(emitOnStart)

    /**
     * Returns the implementation inherited from the interface without changing it.
     */
    override val isSignedIn get() = super.isSignedIn

    companion object
}
