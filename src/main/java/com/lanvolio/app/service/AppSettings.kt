/*
 * Keeps the app's settings in one private SharedPreferences file and exposes each one as a typed
 * value. Enum settings are stored by constant name and read back with valueOf, falling back to a
 * fixed default when the key is absent. Booleans, ints and longs use delegated properties, and one
 * list is stored as JSON through the injected JsonProvider. Recording quality feeds sampling:
 * audioSaveQuality picks samplingFrequency, which gives samplingRate. A few getters write on first
 * read (the user id and the sample-recording mode), and most writes go through createEditor() with
 * apply, while some use commit or edit() directly.
 */
package com.lanvolio.app.service

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import com.lanvolio.app.AppConfig
import com.lanvolio.app.audio.storage.AudioProcessingStep
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.ArchivedSamples
import com.lanvolio.app.service.setting.AudioInput
import com.lanvolio.app.service.setting.AudioStorage
import com.lanvolio.app.service.setting.LengthUnit
import com.lanvolio.app.service.setting.ReadBufferSize
import com.lanvolio.app.service.setting.RecordBufferSize
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SamplingFrequency
import com.lanvolio.app.service.setting.SavedSamples
import com.lanvolio.app.service.setting.SavedSessions
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.service.setting.Soundscape
import com.lanvolio.app.service.setting.StorageLimit
import com.lanvolio.app.service.setting.UserCountryLocator
import com.lanvolio.app.ui.recordingslist.data.RecordingSortMode
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.util.DateUtil
import com.lanvolio.audio.detection.api.settings.EventThreshold
import app.flow.FlowSettings
import app.serialization.JsonProvider
import kotlinx.coroutines.flow.Flow
import android.ext.flowChanges
import app.prefs.SharedPrefsLogger
import prefs.SharedPrefsProperty.Companion.booleanProperty
import prefs.SharedPrefsProperty.Companion.intProperty
import prefs.SharedPrefsProperty.Companion.longProperty
import prefs.SharedPrefsProperty.Companion.nullableLongProperty
import prefs.SharedPrefsProperty.Companion.nullableStringProperty
import audio.snore.SnoreSettings
import java.math.BigInteger
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Implements AudioProcessingStep through the audioStorage override and FlowSettings through
 * flowChanges, both backed by the same preferences file.
 */
class AppSettings(context: Context, jsonBridge: JsonProvider) : BasePreferences(context), AudioProcessingStep, FlowSettings {

    /**
     * Every accessor in the class reads and writes this one instance, so each key string must stay
     * unique within the file named by SHARED_PREFERENCES_NAME.
     */
    private val preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Wraps the same preferences, and its debugLogger is exposed as changeListener for the two
     * sync properties below.
     */
    private val preferenceHelper = SharedPrefsLogger(preferences)

    /**
     * This property and getPreferences return the same instance, so BasePreferences and the
     * interfaces use the store this class writes.
     */
    override val sharedPreferences: SharedPreferences
        get() = preferences

    override fun getPreferences(): SharedPreferences = preferences

    /**
     * Read while the isSyncViaWifiOnly and isSyncAudioEnabled delegates are built;
     * preferenceHelper is declared earlier, so it is already set at that point.
     */
    override val changeListener: ((String, Any?) -> Unit)?
        get() = preferenceHelper.debugLogger

    /**
     * Derived on each read, for example Standard quality gives FREQUENCY_24000 and that constant's
     * rate.
     */
    val samplingRate: Int
        get() = samplingFrequency.rate

    /**
     * Maps Low, Standard and High to 12000, 24000 and 48000 through the three private helpers
     * below.
     */
    val samplingFrequency: SamplingFrequency
        get() = when (audioSaveQuality) {
            AudioSaveQuality.Low -> getLowSamplingFrequency()
            AudioSaveQuality.Standard -> getMediumSamplingFrequency()
            AudioSaveQuality.High -> getHighSamplingFrequency()
        }

    /**
     * Stored as the quality's index rather than its name, with Standard.index as the default when
     * nothing was saved.
     */
    var audioSaveQuality: AudioSaveQuality
        get() = AudioSaveQuality.getRecordQualityFrom(preferences.getInt("audio-save-quality", AudioSaveQuality.Standard.index))
        set(recordQuality) = createEditor().putInt("audio-save-quality", recordQuality.index).apply()

    /**
     * The name is parsed with valueOf, so a stored name that matches no EventThreshold constant
     * throws here instead of falling back to DB_5.
     */
    var eventThreshold: EventThreshold
        get() {
        val threshold = preferences.getString("event-threshold", null)
        return if (threshold != null) {
            EventThreshold.valueOf(threshold)
        } else EventThreshold.DB_5
    }
        set(input) = createEditor().putString("event-threshold", input.name).apply()

    /**
     * Defaults to INTERNAL when no name is stored, and is parsed by valueOf like the other enum
     * settings.
     */
    override var audioStorage: AudioStorage
        get() {
        val storage = preferences.getString("audio-storage", null)
        return if (storage != null) {
            AudioStorage.valueOf(storage)
        } else AudioStorage.INTERNAL
    }
        set(storage) = createEditor().putString("audio-storage", storage.name).apply()

    /**
     * Each helper returns a fixed constant, so changing a quality's rate means editing only its
     * helper.
     */
    private fun getLowSamplingFrequency(): SamplingFrequency {
        return SamplingFrequency.FREQUENCY_12000
    }

    private fun getMediumSamplingFrequency(): SamplingFrequency {
        return SamplingFrequency.FREQUENCY_24000
    }

    private fun getHighSamplingFrequency(): SamplingFrequency {
        return SamplingFrequency.FREQUENCY_48000
    }

    /**
     * Returns SnoreSettings.defaults() on every read and never consults the preferences.
     */
    val v12AProfile: SnoreSettings
        get() = SnoreSettings.defaults()

    /**
     * Writes the current epoch milliseconds under "task-last-run-" plus the name, one key per
     * task, and a null name writes nothing.
     */
    fun setTaskLastRunDate(name: String?) {
        if (name == null) {
            return
        }
        createEditor().putLong("task-last-run-$name", Date().time).apply()
    }

    fun getTaskLastRunDate(name: String?): Date? {
        if (name == null) {
            return null
        }
        // Missing keys read as -1, and any value that is not positive is reported as null, meaning
        // the task has no recorded run.
        val time = preferences.getLong("task-last-run-$name", -1)
        return if (time > 0) Date(time) else null
    }

    /**
     * Stored as a formatted day string from DateUtil, not as a timestamp, so readers compare
     * strings.
     */
    private fun setLastRecordingDate(day: String) {
        createEditor().putString("last-recording-date", day).apply()
    }

    private fun formatDate(date: Date): String = DateUtil.formatDate(date)

    fun updateLastRecordingDate() {
        setLastRecordingDate(formatDate(Date()))
    }

    val totalSessionsRecorded: Int
        get() = preferences.getInt("total-sessions-recorded", 0)

    /**
     * Both names write the same two keys, so callers may use either.
     */
    fun setMicrophoneDistance(value: Int, unit: LengthUnit) = setMicrophoneDist(value, unit)

    fun setMicrophoneDist(value: Int, unit: LengthUnit) {
        // The value and its unit go into one editor, so they are applied together.
        createEditor()
            .putInt("microphone-dist", value)
            .putString("microphone-dist-unit", unit.name)
            .apply()
    }

    /**
     * The default is not persisted, so it is recomputed on each read until a value is set. It can
     * change from VOICE to UNPROCESSED once firstInstallVersion is recorded as 400 or more.
     */
    var audioInput: AudioInput
        get() {
        val input = preferences.getString("audio-input", null)
        if (input != null) {
            return AudioInput.valueOf(input)
        }
        return if (supportsUnprocessedAudio()) {
            AudioInput.UNPROCESSED
        } else {
            AudioInput.VOICE
        }
    }
        set(input) = createEditor().putString("audio-input", input.name).apply()

    /**
     * Needs all three conditions to hold. AppConfig must allow the query, the AudioManager
     * property must read "true" (ignoring case, with null counting as false), and
     * firstInstallVersion must be at least 400. A version still at its default of 0 therefore
     * gives false.
     */
    fun supportsUnprocessedAudio(): Boolean {
        if (!AppConfig.canQueryUnprocessedAudio()) {
            return false
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED").toBoolean() &&
            firstInstallVersion >= 400
    }

    /**
     * Writes through preferences.edit() directly rather than createEditor().
     */
    internal fun setTotalSessionsRecorded(value: Int) = preferences.edit().run {
        putInt("total-sessions-recorded", value)
        apply()
    }

    /**
     * Reads the current count and writes it plus one, so a stored 4 becomes 5, and a missing key
     * gives 1.
     */
    fun incrementTotalSessionsRecorded() {
        createEditor().putInt("total-sessions-recorded", totalSessionsRecorded + 1).apply()
    }

    /**
     * Defaults to CM and pairs with getMicrophoneDist, whose default of 60 is in this unit.
     */
    fun getMicrophoneDistUnit(): LengthUnit {
        val storage = preferences.getString("microphone-dist-unit", null)
        return if (storage != null) {
            LengthUnit.valueOf(storage)
        } else LengthUnit.CM
    }

    /**
     * Defaults to M_8, and an unknown stored name throws from valueOf.
     */
    fun getReadBufferSize(): ReadBufferSize {
        val storage = preferences.getString("audio-read-buffer-5", null)
        return if (storage != null) {
            ReadBufferSize.valueOf(storage)
        } else ReadBufferSize.M_8
    }

    fun setReadBufferSize(bufferSize: ReadBufferSize) {
        createEditor().putString("audio-read-buffer-5", bufferSize.name).apply()
    }

    /**
     * Same pattern as the read buffer, under its own key, also defaulting to M_8.
     */
    fun getRecordBufferSize(): RecordBufferSize {
        val storage = preferences.getString("audio-record-buffer-size-5", null)
        return if (storage != null) {
            RecordBufferSize.valueOf(storage)
        } else RecordBufferSize.M_8
    }

    fun setRecordBufferSize(bufferSize: RecordBufferSize) {
        createEditor().putString("audio-record-buffer-size-5", bufferSize.name).apply()
    }

    /**
     * Stores the union of the saved ids and the given factors' ids, so {a,b} plus {b,c} becomes
     * {a,b,c}. A factor with a null id throws at !! before anything is written. A new set is built
     * instead of changing the one getStringSet returned.
     */
    fun addUsedFactors(vararg factors: SleepInfluence) {
        val usedFactors: Set<String> = getUsedFactorIds()
        val mutableFactors: MutableSet<String> = mutableSetOf()
        factors.forEach { f -> mutableFactors.add(f.id!!) }
        createEditor().putStringSet("used-factors", usedFactors + mutableFactors).apply()
    }

    /**
     * Stores the saved ids minus the given ones, and ids that were not stored are ignored.
     */
    fun removeUsedFactors(vararg factors: SleepInfluence) {
        val usedFactors: Set<String> = getUsedFactorIds()
        val mutableFactors: MutableSet<String> = mutableSetOf()
        factors.forEach { f -> mutableFactors.add(f.id!!) }
        createEditor().putStringSet("used-factors", usedFactors - mutableFactors).apply()
    }

    fun getUsedFactorIds(): Set<String> {
        // Falls back to an empty set if getStringSet yields null.
        return preferences.getStringSet("used-factors", emptySet()) ?: emptySet()
    }

    /**
     * Replaces the whole stored set, unlike addUsedFactors and removeUsedFactors, which merge.
     */
    fun setUsedFactorIds(factorIds: Set<String>) {
        createEditor().putStringSet("used-factors", factorIds).apply()
    }

    fun getUsedRemedyIds(): Set<String> {
        return preferences.getStringSet("used-remedies", emptySet()) ?: emptySet()
    }

    fun setUsedRemedyIds(remedyIds: Set<String>) {
        createEditor().putStringSet("used-remedies", remedyIds).apply()
    }

    /**
     * Same union logic as addUsedFactors, applied to the "used-remedies" key.
     */
    fun addUsedRemedies(vararg remedies: SleepInfluence) {
        val usedRemedies: Set<String> = getUsedRemedyIds()
        val mutableRemedies: MutableSet<String> = mutableSetOf()
        remedies.forEach { f -> mutableRemedies.add(f.id!!) }
        createEditor().putStringSet("used-remedies", usedRemedies + mutableRemedies).apply()
    }

    /**
     * Same difference logic as removeUsedFactors, on "used-remedies".
     */
    fun removeUsedRemedies(vararg remedies: SleepInfluence) {
        val usedRemedies: Set<String> = getUsedRemedyIds()
        val mutableRemedies: MutableSet<String> = mutableSetOf()
        remedies.forEach { f -> mutableRemedies.add(f.id!!) }
        createEditor().putStringSet("used-remedies", usedRemedies - mutableRemedies).apply()
    }

    /**
     * Returns the stored user id, generating one from a random UUID if none is stored yet.
     */
    private fun getOrCreateUserId(): String {
        var uuid = preferences.getString("user-id", null)
        if (uuid != null) {
            return uuid
        }

        uuid = UUID.randomUUID().toString()
        // Removing the dashes leaves 32 hex digits, that is 128 bits, which are parsed as a
        // non-negative BigInteger. Re-encoding in base 36 gives at most 25 characters, and fewer
        // when the leading digits are zero.
        uuid = uuid.replace("-", "")
        uuid = BigInteger(uuid, 16).toString(36)
        // With apply the new id is visible to later reads of this instance straight away, so
        // userId does not generate a second one.
        createEditor().putString("user-id", uuid).apply()
        return uuid
    }

    val userId: String
        get() = preferences.getString("user-id", null) ?: getOrCreateUserId()

    /**
     * After this, the used-factor and used-remedy sets read as empty, and getSleepTimer returns
     * MIN_20 again.
     */
    fun clearUsageData() = preferences.edit().run {
        remove("used-remedies")
        remove("used-factors")
        remove("sleep-timer")
        apply()
    }

    /**
     * Stores the installed version code as [firstInstallVersion] when none is stored yet.
     */
    fun updateVersionCodeIfNeeded() {
        // Zero is the delegate's default and means nothing is recorded yet, so a stored version is
        // never overwritten here.
        if (firstInstallVersion == 0) {
            var packageInfo: PackageInfo? = null
            try {
                // A NameNotFoundException is swallowed and leaves the value at 0, so the next call
                // tries again.
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            if (packageInfo != null) {
                firstInstallVersion = packageInfo.versionCode
            }
        }
    }

    fun setUserCountryLocator(locator: UserCountryLocator) {
        createEditor().putString("user-country-locator", locator.name).apply()
    }

    /**
     * Defaults to SIM, and getUserCountryCode depends on this choice.
     */
    fun getUserCountryLocator(): UserCountryLocator {
        val name = preferences.getString("user-country-locator", null)
        if (name != null) {
            return UserCountryLocator.valueOf(name)
        }
        return UserCountryLocator.SIM
    }

    fun getUserCountryCode(): String {
        // Uses the locator returned by getUserCountryLocator, SIM when none is stored.
        return getUserCountryLocator().resolve(context).name.lowercase(Locale.getDefault())
    }

    fun setUseProximitySensor(use: Boolean) {
        createEditor().putBoolean("use-proximity-sensor", use).apply()
    }

    /**
     * Defaults to true when the user has never set it.
     */
    fun isUseProximitySensor(): Boolean {
        return preferences.getBoolean("use-proximity-sensor", true)
    }

    /**
     * Defaults to SESSIONS_10, and an unknown stored name throws from valueOf.
     */
    fun getSavedSessions(): SavedSessions {
        val saved = preferences.getString("saved-sessions", null)
        if (saved != null) {
            return SavedSessions.valueOf(saved)
        }
        return SavedSessions.SESSIONS_10
    }

    fun setSavedSessions(sessions: SavedSessions) {
        createEditor().putString("saved-sessions", sessions.name).apply()
    }

    /**
     * Unlike most enum getters here, this one catches the IllegalArgumentException from valueOf,
     * so an unknown stored name falls back to SAMPLES_20.
     */
    fun getArchivedSamples(): ArchivedSamples {
        val archivedSamples = ArchivedSamples.SAMPLES_20
        return try {
            val saved = preferences.getString("archived-samples", null)
            saved?.let { ArchivedSamples.valueOf(it) } ?: archivedSamples
        } catch (e: IllegalArgumentException) {
            archivedSamples
        }
    }

    fun setArchivedSamples(samples: ArchivedSamples) {
        createEditor().putString("archived-samples", samples.name).apply()
    }

    fun getSavedSamples(): SavedSamples {
        val savedSamples = SavedSamples.SAMPLES_20
        // runCatching catches any exception, not only IllegalArgumentException, and returns
        // SAMPLES_20 in those cases as well.
        return runCatching {
            val saved = preferences.getString("saved-samples", null)
            saved?.let { SavedSamples.valueOf(it) } ?: savedSamples
        }.getOrDefault(savedSamples)
    }

    fun setSavedSamples(samples: SavedSamples) {
        createEditor().putString("saved-samples", samples.name).apply()
    }

    fun getSampleRecording(): SampleRecording {
        var saved = preferences.getString("sample-recording", null)
        // When no mode is stored, it is derived from the boolean under "full-recording" (true
        // gives FULL, otherwise TOP_SAMPLES). The result is saved so the derivation happens only
        // once.
        if (saved == null) {
            saved = if (preferences.getBoolean("full-recording", false)) "FULL" else "TOP_SAMPLES"
            createEditor().putString("sample-recording", saved).apply()
        }
        return SampleRecording.valueOf(saved)
    }

    fun setSampleRecording(mode: SampleRecording) {
        createEditor().putString("sample-recording", mode.name).apply()
    }

    /**
     * Zero is the delegate default and means no permanent session id is recorded.
     */
    fun hasPermanentSessionId() = afterPermanentSessionId != 0L

    val sessionTimeSetting: SessionTimeSetting
        get() {
            // Using the end date takes priority over backdating. With the defaults (false and
            // true) the result is USE_SESSION_START_WITH_ADJUSTMENT.
            if (sessionUseEndDate) {
                return SessionTimeSetting.USE_SESSION_END
            }
            if (lateSessionBackdated) {
                return SessionTimeSetting.USE_SESSION_START_WITH_ADJUSTMENT
            }
            return SessionTimeSetting.USE_SESSION_START_NO_ADJUSTMENT
        }

    fun setNotificationsDialogShowed(showed: Boolean) {
        // Uses commit, which writes synchronously, unlike the apply used by most setters, and its
        // result is ignored.
        createEditor().putBoolean("notifications-dialog-showed", showed).commit()
    }

    fun isNotificationsDialogShowed() = preferences.getBoolean("notifications-dialog-showed", true)

    fun resetNotificationsDialogShowed() {
        // Removing the key makes isNotificationsDialogShowed read its default of true, not false.
        createEditor().remove("notifications-dialog-showed").commit()
    }

    fun setShowPlacementFragment(show: Boolean) {
        // Also committed synchronously, and an unset value reads as true.
        createEditor().putBoolean("show-placement-fragment", show).commit()
    }

    fun isShowPlacementFragment() = preferences.getBoolean("show-placement-fragment", true)

    /**
     * Defaults to OFF.
     */
    fun getSoundscape(): Soundscape {
        val saved = preferences.getString("soundscape", null)
        if (saved != null) {
            return Soundscape.valueOf(saved)
        }
        return Soundscape.OFF
    }

    fun setSoundscape(soundScape: Soundscape) {
        createEditor().putString("soundscape", soundScape.name).apply()
    }

    /**
     * Defaults to UNLIMITED.
     */
    fun getDeviceStorageLimit(): StorageLimit {
        val saved = preferences.getString("device-storage-limit", null)
        if (saved != null) {
            return StorageLimit.valueOf(saved)
        }
        return StorageLimit.UNLIMITED
    }

    var lastFirebaseUpdateTime: Date?
        get() {
            // Zero stands for no update time, so a null date is stored as 0 and read back as null.
            val timestamp = preferences.getLong(KEY_LAST_FIREBASE_UPDATE_TIME, 0L)
            return if (timestamp == 0L) null else Date(timestamp)
        }
        set(date) = createEditor().putLong(KEY_LAST_FIREBASE_UPDATE_TIME, date?.time ?: 0L).apply()

    fun setDeviceStorageLimit(limit: StorageLimit) {
        createEditor().putString("device-storage-limit", limit.name).apply()
    }

    fun getSleepTimer(): SleepTimerMinutes {
        // The fallback name SLEEP_TIMER_20_MINS is given both as the getString default and after
        // the elvis, and valueOf requires it to match a SleepTimerMinutes constant.
        return SleepTimerMinutes.valueOf(
            preferences.getString(
                "sleep-timer",
                getDefaultSleepTimer()
            ) ?: getDefaultSleepTimer()
        )
    }

    fun setSleepTimer(sleep: SleepTimerMinutes) {
        createEditor().putString("sleep-timer", sleep.name).apply()
    }

    /**
     * Null is stored as 0, so a real id of 0 cannot be told apart from no resumed session.
     */
    fun setResumedSessionId(sessionId: Long?) {
        createEditor().putLong("resumed-session-id", sessionId ?: 0).apply()
    }

    fun getResumedSessionId(): Long? {
        val resumedId = preferences.getLong("resumed-session-id", 0)
        return if (resumedId == 0L) null else resumedId
    }

    /**
     * Uses the same 0-for-null encoding as the resumed session id.
     */
    fun setActiveSessionId(sessionId: Long?) {
        createEditor().putLong("active-session-id", sessionId ?: 0).apply()
    }

    fun getActiveSessionId(): Long? {
        val activeId = preferences.getLong("active-session-id", 0)
        return if (activeId == 0L) null else activeId
    }

    /**
     * Delegates to the flowChanges extension on this same preferences instance, so the flow covers
     * this file only.
     */
    override fun flowChanges(emitOnStart: String?): Flow<String> =
        preferences.flowChanges(emitOnStart)

    private fun getDefaultSleepTimer() = SLEEP_TIMER_20_MINS

    fun getMicrophoneDist(): Int {
        return preferences.getInt("microphone-dist", 60)
    }

    /**
     * Each delegated property reads and writes its key on every access and returns defValue when
     * the key is absent.
     */
    var showAllProducts by preferences.booleanProperty(defValue = false, key = "show-all-products")

    var isBreathFlowAlertBlocked by preferences.booleanProperty(defValue = false, key = "breathflow-alert")

    var hasShownShopAlert by preferences.booleanProperty(defValue = false, key = "shop-alert")

    var isShowRestRatingDialog by preferences.booleanProperty(defValue = true, key = "display-rating-dialog")

    var isMicrophoneDistEnabled by preferences.booleanProperty(defValue = false, key = "microphone-dist-enabled")

    var isAudioQualityHigh by preferences.booleanProperty(defValue = true, key = "audio-high-quality")

    var isAudioUncompressed by preferences.booleanProperty(defValue = false, key = "audio-uncompressed")

    var isSamplePreprocessingEnabled by preferences.booleanProperty(defValue = true, key = "audio-sample-preprocessing")

    /**
     * Defaults to 10.
     */
    var sessionMinBattery by preferences.intProperty(defValue = 10, key = "session-min-battery")

    var isLongCaptureGap by preferences.booleanProperty(defValue = false, key = "long-capture-gap")

    var isPendingSessionStart by preferences.booleanProperty(defValue = false, key = "pending-session-start")

    var activeErrorMessage by preferences.nullableStringProperty(defValue = null, key = "active-error-message")

    var activeErrorTitle by preferences.nullableStringProperty(defValue = null, key = "active-error-title")

    /** Installed version code, set once by [updateVersionCodeIfNeeded]. */
    var firstInstallVersion by preferences.intProperty(defValue = 0, key = "first-install-version")

    var afterPermanentSessionId by preferences.longProperty(defValue = 0L, key = "after-permanent-session-id")

    var isNotificationsEnabled by preferences.booleanProperty(defValue = false, key = "notifications")

    /**
     * Defaults to -1 rather than 0.
     */
    var legendViewState by preferences.intProperty(defValue = -1, key = "legend-view-state")

    var isSelectSleepInfluenceAsList by preferences.booleanProperty(defValue = false, key = "select-influence-as-list")

    /** How the influence pickers lay out their items: true for a list, false for a grid. */
    val influencesConfig: Boolean get() = isSelectSleepInfluenceAsList
    /**
     * useInfluenceList, influencesConfig and influenceItemStyle all read the same
     * "select-influence-as-list" value.
     */
    val useInfluenceList: Boolean get() = isSelectSleepInfluenceAsList
    /** The style of the influence items: list rows (true) or grid tags (false), as the pickers. */
    val influenceItemStyle: Boolean get() = isSelectSleepInfluenceAsList

    var playedAudioCount by preferences.intProperty(defValue = 0, key = "played-audio-count")

    /**
     * Kept separately from firstInstallVersion, under its own camel-case key.
     */
    var cachedAppVersionCode by preferences.intProperty(defValue = 0, key = "appVersionCode")

    /**
     * Passes changeListener so the SharedPrefsLogger can log changes. This property and
     * isSyncAudioEnabled are the only two delegates given one.
     */
    var isSyncViaWifiOnly by preferences.booleanProperty(
        defValue = true,
        key = "sync-data-wifi",
        debugLogger = changeListener
    )

    var isSyncAudioEnabled by preferences.booleanProperty(
        defValue = false,
        key = "sync-audio-enabled",
        debugLogger = changeListener
    )

    var isStorageExceeded by preferences.booleanProperty(defValue = false, key = "is-storage-exceeded")

    var sessionStartTime by preferences.longProperty(defValue = 0L, key = "session-start-time")

    var sessionListPosition by preferences.intProperty(defValue = 0, key = "session-list-y")

    var sessionListPositionOffset by preferences.intProperty(defValue = 0, key = "session-list-y-offset")

    var sessionListItemCount by preferences.intProperty(defValue = 0, key = "session-list-item-count")

    var initialSessionDownloadSize by preferences.intProperty(defValue = 0, key = "initial-session-download-size")

    var sessionDownloadCount by preferences.intProperty(defValue = 0, key = "session-download-count")

    var mostRecentSessionLastModifiedDateFromAnotherSender by preferences.longProperty(defValue = 0L, key = "session-most-recent-last-modified-date")

    var mostRecentCustomTagLastModifiedDateFromAnotherSender by preferences.longProperty(defValue = 0L, key = "custom-tag-most-recent-last-modified-date")

    var canShowExpiredScreenOnExpiry by preferences.booleanProperty(defValue = false, key = "show-expired-screen-on-expiry")

    var galvoNiaAutoSyncWorkout by preferences.booleanProperty(defValue = true, key = "galvonia-autosync-workouts")

    /**
     * Returns the same stored value as galvoNiaAutoSyncWorkout.
     */
    fun isGalvoNiaAutoSyncWorkout(): Boolean = galvoNiaAutoSyncWorkout

    /**
     * Reads matchedRemedies, so both names decode the same JSON value.
     */
    val matchedRemedies2: List<MatchedRemedy> get() = matchedRemedies

    /**
     * Reads the googleFitIntegrationEnabled property declared further down, which defaults to
     * false.
     */
    fun isGoogleFitIntegrationEnabled(): Boolean = googleFitIntegrationEnabled

    var galvoNiaShowWorkoutIcon by preferences.booleanProperty(defValue = true, key = "galvonia-show-workout-reminder")

    var galvoNiaLastSyncTime by preferences.longProperty(defValue = 0L, key = "galvonia-last-sync-time")

    var hasShownGalvoNiaAlert by preferences.booleanProperty(defValue = false, key = "shown-galvonia-alert")

    /**
     * Stored as an ordinal, so reordering RecordingSortMode constants changes what saved values
     * mean. The default is TIME_DESCENDING here and TIME_ASCENDING for sortModeAll.
     */
    var sortModeSession by preferences.intProperty(
        defValue = RecordingSortMode.TIME_DESCENDING.ordinal,
        key = "sort-mode-session"
    )

    var sortModeAll by preferences.intProperty(
        defValue = RecordingSortMode.TIME_ASCENDING.ordinal,
        key = "sort-mode-all"
    )

    var googleFitIntegrationEnabled by preferences.booleanProperty(defValue = false, key = "google-fit-integration-enabled")

    /**
     * This and lateSessionBackdated together decide sessionTimeSetting.
     */
    var sessionUseEndDate by preferences.booleanProperty(defValue = false, key = "session-use-end-date")

    var lateSessionBackdated by preferences.booleanProperty(defValue = true, key = "late-session-backdated")

    /**
     * Defaults to 2 minutes.
     */
    var delayAfterResumeInMinutes by preferences.intProperty(defValue = 2, key = "minutes-delay-after-resume")

    var featureBannerCounter by preferences.intProperty(defValue = 0, key = "feature-banner-counter")

    var featureBannerLastUpdate by preferences.longProperty(defValue = 0L, key = "feature-banner-last-update")

    /**
     * The default comes from AppConfig.defaultMinimumSessionMinutes() and is used whenever the key
     * is absent.
     */
    var minimumSessionMinutes by preferences.intProperty(
        defValue = AppConfig.defaultMinimumSessionMinutes(),
        key = "min-session-length-minutes"
    )

    var lastPopupShownTimestamp by preferences.longProperty(defValue = 0L, key = "last-popup-shown-timestamp")

    /**
     * Stored as JSON through jsonBridge under "matched-remedies", with an empty list as the
     * default.
     */
    var matchedRemedies by jsonBridge.property<List<MatchedRemedy>>(preferences, listOf(), "matched-remedies", null)

    /**
     * Declared as val, so this class only reads the key, with 3 as the default.
     */
    val minSessionsBeforeShowGalvoNiaAdvert by preferences.intProperty(defValue = 3, key = "min-sessions-show-galvonia-ad")

    var flagBatteryOptimisationIssueAtNextStart by preferences.booleanProperty(defValue = false, key = "flag-battery-optimisation-issue")

    var googleFitDataSyncApproved by preferences.booleanProperty(defValue = false, key = "google-fit-sync-data-approved")

    var showSocialMedia by preferences.booleanProperty(defValue = true, key = "showMiviLor")

    var hasSeenNutraCheckPopup by preferences.booleanProperty(defValue = false, key = "hasSeenNutraCheckPopup")

    /**
     * No default is given, so it stays null until a value is written.
     */
    var nutraCheckVersionInstallDate by preferences.nullableLongProperty(key = "nutraCheckVersionInstallDate")

    companion object {
        private const val SHARED_PREFERENCES_NAME = "lanvolio"
        private const val KEY_LAST_FIREBASE_UPDATE_TIME = "key-last-firebase-update-time"
        // Must match a SleepTimerMinutes constant name, because getSleepTimer passes it to
        // valueOf.
        private const val SLEEP_TIMER_20_MINS = "MIN_20"
    }
}
