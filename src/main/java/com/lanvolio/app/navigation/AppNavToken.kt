/*
 * Defines the app's navigation destinations as tokens nested in one sealed interface. Destinations
 * without arguments are data objects, and those with arguments are classes whose constructor
 * values carry them. Each token is annotated @Serializable so kotlinx.serialization can encode it.
 * A few are also Parcelable: AddAlarm and TrendsTab write their parcels by hand, while PostDetail
 * and Purchase use @Parcelize. Some tokens also implement SlideNavToken or NavAnimationToken
 * alongside, or instead of, AppNavToken.
 */
package com.lanvolio.app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.navigation.NavToken
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.PurchaseFeature
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import com.lanvolio.app.ui.trends.data.TrendsType
import deeplink.NavAnimationToken
import deeplink.SlideNavToken
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Because the interface is sealed, a when over AppNavToken can be exhaustive, but only over types
 * that actually implement it, not over everything nested here.
 */
sealed interface AppNavToken : NavToken {
    @Serializable
    data object ApneaQuestionnaire : AppNavToken

    @Serializable
    data class Advertisement(
        val origin: AdOrigin,
    ) : AppNavToken

    @Serializable
    data object BatteryOptimisation : AppNavToken

    @Serializable
    data class AddAlarm(
        val alarmId: String? = null
    ) : AppNavToken, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the single nullable string. createFromParcel must read it back in the same
         * position, so a new field needs matching writes and reads in the same order on both
         * sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alarmId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddAlarm> =
                object : Parcelable.Creator<AddAlarm> {
                    // readString returns null when null was written, which gives back
                    // AddAlarm(alarmId = null), the same as the constructor default.
                    override fun createFromParcel(parcel: Parcel): AddAlarm {
                        return AddAlarm(
                            alarmId = parcel.readString()
                        )
                    }

                    // Returns an array of nulls of the requested length, as Parcelable.Creator
                    // requires for typed arrays.
                    override fun newArray(size: Int): Array<AddAlarm?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    @Serializable
    data class BreathFlowAlert(
        val isNotNowVisible: Boolean
    ) : AppNavToken

    @Serializable
    data object AlgorithmVersionChangeAlert : AppNavToken

    /**
     * ConfigAccount, ConfigProfile and ConfigSubscription implement only SlideNavToken, so they
     * are not AppNavToken subtypes and an exhaustive when over AppNavToken does not list them.
     * Account, Subscription and Profile further down implement both.
     */
    @Serializable
    data object ConfigAccount : SlideNavToken

    @Serializable
    data object ConfigProfile : SlideNavToken

    @Serializable
    data object ConfigSubscription : SlideNavToken

    @Serializable
    data object MainScreen: AppNavToken

    @Serializable
    data class AutomaticChecklistBottomSheet(
        val allowSkip: Boolean
    ): AppNavToken

    /**
     * All twelve flags are required and have no defaults, so every caller has to state each one,
     * and a new flag changes every call site.
     */
    @Serializable
    data class AutomaticCompareBottomSheetScreen(
        val snoring: Boolean,
        val stages: Boolean,
        val pillows: Boolean,
        val plantar: Boolean,
        val bruxism: Boolean,
        val fertility: Boolean,
        val digitilt: Boolean,
        val chronotype: Boolean,
        val schedule: Boolean,
        val o2: Boolean,
        val light: Boolean,
        val bloodSugar: Boolean,
    ): AppNavToken

    @Serializable
    data class AutomaticSnoringVideoExportScreen(
        val startTime: Long
    ): AppNavToken

    @Serializable
    data class CheckDevelopmentModeScreen(
        val intentClass: String,
        val intentExtras: BundleWrapper
    ) : AppNavToken

    @Serializable
    data class CoolDownScreen (
        val seconds: Int
    ): AppNavToken

    @Serializable
    data class CameraScreen(
        val fromDevelopmentTestMode: Boolean,
        val fromOnboarding: Boolean
    ): AppNavToken

    @Serializable
    data class CameraInputScreen(
        val fromDevelopmentTestMode: Boolean,
        val fromOnboarding: Boolean
    ): AppNavToken

    @Serializable
    data class ConfigureProDialogScreen(
        val sourceUpSell: String
    ): AppNavToken

    @Serializable
    data class DailyChecklistBottomSheet(
        val showOnlyNewItems: Boolean
    ): AppNavToken

    @Serializable
    data object StandardChecklistBottomSheet: AppNavToken

    @Serializable
    data class DeleteSession(
        val sessionId: Long
    ): AppNavToken

    @Serializable
    data object SessionList: AppNavToken

    @Serializable
    data class SessionView(
        val sessionId: Long
    ): AppNavToken

    /**
     * targetSessionId is nullable but has no default, so callers must pass null explicitly.
     */
    @Serializable
    data class LearnMoreAutomaticChecklistScreen(
        val targetSessionId: Long?
    ): AppNavToken

    @Serializable
    data class LearnMoreChecklistBottomSheet(
        val selection: Set<String>
    ): AppNavToken

    @Serializable
    data object OnboardingCareGiverScreen: AppNavToken

    @Serializable
    data object OnboardingHuaweiPermissionScreen: AppNavToken

    @Serializable
    data object AboutLanvoLioScreen: AppNavToken

    @Serializable
    data class WhatDoesLanvoLioMeasureScreen(
        val isDevelopmentMode: Boolean
    ): AppNavToken

    @Serializable
    data object LanvoLioJuniorScreen: AppNavToken

    @Serializable
    data object TestWelcomeScreen: AppNavToken

    @Serializable
    data object SettingsScreen: AppNavToken

    @Serializable
    data object Checklist: AppNavToken

    @Serializable
    data object Statistics: AppNavToken

    @Serializable
    data object BodyPositionScreen: AppNavToken

    @Serializable
    data class RecordingGraphsScreen(
        val firstTimeWelcome: Boolean
    ): AppNavToken

    @Serializable
    data object OnboardingWelcomeScreen: AppNavToken

    @Serializable
    data class OnboardingBigSuccessScreen(
        val playfulVersion: Boolean
    ): AppNavToken

    @Serializable
    data object OnboardingNotificationPermissionScreen: AppNavToken

    @Serializable
    data object TemperatureScreen: AppNavToken

    @Serializable
    data object Preview: AppNavToken

    @Serializable
    data object CpapDetect: AppNavToken

    @Serializable
    data object BodyPosture: AppNavToken

    @Serializable
    data object MainRecording: AppNavToken

    @Serializable
    data object MainScreenWithHistory: AppNavToken

    @Serializable
    data class BackgroundPermissionScreen(
        val fromOnboarding: Boolean
    ) : AppNavToken

    @Serializable
    data class BatteryOptimizationScreen(
        val fromOnboarding: Boolean
    ) : AppNavToken

    @Serializable
    data object DeveloperSettingsScreen: AppNavToken

    @Serializable
    data object DirectComparison: AppNavToken

    @Serializable
    data class ManualDialogScreen(
        val deepLink: String?
    ): AppNavToken

    @Serializable
    data object DataGenerator: AppNavToken

    @Serializable
    data class DataImEx(
        val paths: List<String>
    ) : AppNavToken

    @Serializable
    data object DiscoverTab: AppNavToken

    @Serializable
    data object Faq: AppNavToken

    @Serializable
    data object HomeTab: AppNavToken

    @Serializable
    data object LinkToGalvoNia: AppNavToken

    @Serializable
    data object ManualTests: AppNavToken

    @Serializable
    data class MessageAlert(
        val title: String,
        val subtitle: String,
        val imageModel: Int,
        val brandingImageModel: Int?,
        val primaryButtonText: String?
    ): AppNavToken

    @Serializable
    data object NutraCheck: AppNavToken


    @Serializable data object Home : AppNavToken

    /**
     * startView is 0 when omitted, so RatingDialog(origin) alone is valid.
     */
    @Serializable data class RatingDialog(val origin: RatingOrigin, val startView: Int = 0): AppNavToken

    @Serializable data object Reminders : AppNavToken

    /**
     * Every parameter has a default, so ResultsTab() builds a token with sessionId 0 and all flags
     * off.
     */
    @Serializable data class ResultsTab(
        val sessionId: Long = 0,
        val autoOpenAfterSession: Boolean = false,
        val openSessionList: Boolean = false,
        val initialContentTab: ResultsMainUiState.ContentTab? = null,
        val startCoaching: Boolean = false
    ) : AppNavToken

    @Serializable data class RemedyMatch(
        val retake: Boolean = false,
        val showFactors: Boolean = false,
        val isOnBoarding: Boolean = false,
        val fromRemedyMatchToken: Boolean = false,
    ): AppNavToken


    /**
     * startScreenId defaults to null, so only the origin is required.
     */
    @Serializable
    data class SignIn(val origin: AuthAnalytics.Origin, val startScreenId: Int? = null) : AppNavToken

    @Serializable data object GalvoNiaInfo : AppNavToken

    @Serializable data class SleepNotesEditor(val sleepSessionId: Long) : AppNavToken

    @Serializable
    data class SleepInfluenceEditor(
        val sleepSessionId: Long,
        /** Whether to start editing the sleep session notes right away. */
        val editNotes: Boolean,
        /** Whether the editor started from the record-screen. */
        val startedFromRecord: Boolean = false,
    ) : AppNavToken {
        /**
         * A computed alias with no backing field, so it is not part of equals, hashCode, copy or
         * the serialized form. Only sleepSessionId is stored.
         */
        val sessionId: Long get() = sleepSessionId
    }

    @Serializable
    data object TestImportAudio : AppNavToken

    @Serializable
    data object TimeToSleep : AppNavToken

    @Serializable
    data class GalvoNiaReminder(val isAlert: Boolean = false) : AppNavToken

    @Serializable
    data object SocialMedia : AppNavToken

    /**
     * All five fields are nullable and default to null, so callers set only the filters they need.
     */
    @Serializable
    data class TrendsLegacyTab(
        val sleepInfluenceId: String? = null,
        val isRemedy: Boolean? = null,
        val selectionDate: Long? = null,
        val trendsType: TrendsType? = null,
        val month: Boolean? = null,
    ) : AppNavToken {
        companion object {
            /**
             * A shared instance with every field null. Data class equality compares the five
             * fields, so it equals any fresh TrendsLegacyTab().
             */
            val default = TrendsLegacyTab()
            /**
             * Differs from default only in month = true, and every other field stays null.
             */
            val DEFAULT_MONTHLY = TrendsLegacyTab(month = true)
        }
    }

    /**
     * UpdateProfilePrompt implements NavAnimationToken, not AppNavToken, so like the Config
     * objects it sits outside the sealed hierarchy.
     */
    @Serializable
    data object UpdateProfilePrompt : NavAnimationToken {
        /**
         * A getter with no backing field, so the animation is computed on each read and is not
         * stored when the object is serialized.
         */
        override val animation: NavAnimation get() = NavAnimation.BottomSheet
    }

    /**
     * A plain class rather than a data class, so equals, hashCode and toString are written out
     * below. A new field has to be added to each of them and to writeToParcel and
     * createFromParcel.
     */
    @Serializable
    class TrendsTab(
        val sleepInfluenceId: String? = null,
        val selectionDateMillis: Long? = null,
        val metric: TrendsMetric? = null,
        val calendarVisible: Boolean = false
    ) : AppNavToken, Parcelable {

        /**
         * Metrics go into the parcel by name, so renaming a constant breaks reading parcels
         * written with the old name, while reordering constants does not.
         */
        enum class TrendsMetric {
            SnoreScore,
            TimeInBed
        }

        /**
         * Nullable non-string values are preceded by an int flag, 0 for null and 1 for present.
         * For example, TrendsTab(selectionDateMillis = 5, calendarVisible = true) writes a null
         * string, then 1 and 5L, then 0 for the missing metric, then 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sleepInfluenceId)

            // The long is written only when the flag is 1, so the reader must check the flag
            // before reading a long.
            if (selectionDateMillis == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(selectionDateMillis)
            }

            if (metric == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(metric.name)
            }

            // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (calendarVisible) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Compares the same four fields that the constructor takes, so two tokens built with equal
         * arguments are equal even though the class is not a data class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrendsTab) return false

            if (sleepInfluenceId != other.sleepInfluenceId) return false
            if (selectionDateMillis != other.selectionDateMillis) return false
            if (metric != other.metric) return false
            if (calendarVisible != other.calendarVisible) return false

            return true
        }

        /**
         * Combines the same four fields as equals with the usual multiply-by-31 scheme, so equal
         * tokens give equal hashes. For TrendsTab() the first three steps give 0, and the final
         * step gives 31 * 0 + false.hashCode(), which is 1237.
         */
        override fun hashCode(): Int {
            var result = sleepInfluenceId?.hashCode() ?: 0
            result = 31 * result + (selectionDateMillis?.hashCode() ?: 0)
            result = 31 * result + (metric?.hashCode() ?: 0)
            result = 31 * result + calendarVisible.hashCode()
            return result
        }

        /**
         * Has the same shape as a data class toString, so logs show it like the other tokens.
         */
        override fun toString(): String =
            "TrendsTab(sleepInfluenceId=$sleepInfluenceId, selectionDateMillis=$selectionDateMillis, " +
                "metric=$metric, calendarVisible=$calendarVisible)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TrendsTab> = object : Parcelable.Creator<TrendsTab> {
                // The constructor arguments are evaluated left to right, which matches the write
                // order: the string, then flag and long, then flag and metric name, then the
                // calendar int. valueOf throws if the stored name is no longer a constant, and the
                // !! throws if a null name follows a flag of 1.
                override fun createFromParcel(source: Parcel): TrendsTab =
                    TrendsTab(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else TrendsMetric.valueOf(source.readString()!!),
                        source.readInt() != 0
                    )

                // Returns an array of nulls of the requested length, as the creator contract
                // needs.
                override fun newArray(size: Int): Array<TrendsTab?> =
                    arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data object UpdateAppDialog : AppNavToken

    @Serializable data object Main : AppNavToken

    @Serializable data object Onboarding : AppNavToken

    @Serializable data object OnboardingToken : AppNavToken

    @Serializable data object Welcome : AppNavToken

    @Serializable data object WhatsNew : AppNavToken

    @Serializable data object Help : AppNavToken

    @Serializable data object Notifications : AppNavToken

    @Serializable data object Discover : AppNavToken

    @Serializable data object InsightsTab : AppNavToken

    @Serializable data object Calendar : AppNavToken

    @Serializable data object Alarm : AppNavToken

    @Serializable data object SetAlarm : AppNavToken

    @Serializable data object PlaybackOptions : AppNavToken

    @Serializable data object Settings : AppNavToken

    @Serializable data object SettingsCardList : AppNavToken

    @Serializable data object SettingsAudio : AppNavToken

    @Serializable data object SettingsStorage : AppNavToken

    @Serializable data object SettingsPreferences : AppNavToken

    @Serializable data object SettingsExport : AppNavToken

    @Serializable data object AudioSettings : AppNavToken

    @Serializable data object ReminderSettings : AppNavToken

    @Serializable data object StorageSettings : AppNavToken

    @Serializable data object Preferences : AppNavToken

    @Serializable data object Recordings : AppNavToken

    @Serializable data object SelectedRecordings : AppNavToken

    @Serializable data class SessionRecordings(val sessionId: Long) : AppNavToken

    @Serializable data object ExportData : AppNavToken

    @Serializable data object ImportAudio : AppNavToken

    @Serializable data object Backup : AppNavToken

    @Serializable data object TestData : AppNavToken

    @Serializable data object Faq2 : AppNavToken

    @Serializable data object SurveyApnea : AppNavToken

    @Serializable data object MoreSeeAll : AppNavToken

    @Serializable data object Socials : AppNavToken

    @Serializable data object GoToSocials : AppNavToken

    @Serializable data object GalvoNia : AppNavToken

    @Serializable data object OpenGalvoNiaInfo : AppNavToken

    @Serializable data object OpenGalvoNiaLink : AppNavToken

    @Serializable data object Get : AppNavToken

    /**
     * Unlike ConfigAccount, Account implements both interfaces, so it belongs to the sealed
     * hierarchy and is also a SlideNavToken.
     */
    @Serializable data object Account : SlideNavToken, AppNavToken

    @Serializable data object Subscription : SlideNavToken, AppNavToken

    @Serializable data object Profile : SlideNavToken, AppNavToken

    @Serializable data object UserProfile : SlideNavToken, AppNavToken

    @Serializable data object UpdateProfile : SlideNavToken, AppNavToken

    @Serializable data object AlgorithmUpdate : AppNavToken

    @Serializable data object BatteryOptimization : AppNavToken

    @Serializable data object Nutracheck : AppNavToken

    @Serializable data object RatingDialogFragment : AppNavToken

    @Serializable data object ShopAlert : AppNavToken

    /** A null origin opens the shop list without an origin for analytics. */
    @Serializable data class ShopTab(val origin: ShopListOrigin?) : AppNavToken

    /** The article's title (null shows none), its post id, and the id analytics reports it under. */
    @Parcelize
    @Serializable
    data class PostDetail(val title: String?, val postId: String, val analyticsId: String?) : AppNavToken, Parcelable

    /** feature names the premium feature that the paywall opens on; null opens the general one. */
    @Parcelize
    @Serializable
    data class Purchase(
        val purchaseOrigin: PurchaseOrigin,
        val feature: PurchaseFeature? = null,
    ) : SlideNavToken, AppNavToken, Parcelable

    /**
     * origin here is a plain String, unlike the PurchaseOrigin that Purchase takes, so no type
     * check limits its values.
     */
    @Serializable data class PurchaseSuccess(val fullSubscription: Boolean, val origin: String) : AppNavToken

    /**
     * ADVANCED_TAB_TOKEN is the AudioSettings object itself, not a copy, so it compares equal and
     * identical to AudioSettings wherever tokens are matched.
     */
    companion object {
        /** The audio settings, where the playback mode is chosen. */
        val ADVANCED_TAB_TOKEN: AppNavToken = AudioSettings
    }
}
