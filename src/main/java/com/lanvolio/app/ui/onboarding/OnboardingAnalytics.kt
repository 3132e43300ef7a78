/*
 * Turns each onboarding step into an analytics event sent through the implementer's logger. There
 * are two paths. logOnboardingStarted and logOnboardingComplete build an AnalyticsEvent with
 * separate Firebase and AppsFlyer names and a variant bundle. Every other method fills a bundle
 * through logEventWithBundle under one event name. All profile and questionnaire answers share the
 * event name "onboarding_profile_question_answered" and differ only in the key they set.
 */
package com.lanvolio.app.ui.onboarding

import app.analytics3.AnalyticsEvent
import androidx.core.os.bundleOf
import com.lanvolio.app.service.AppEventLogger
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.settings.LanvoLioMotivation
import org.threeten.bp.LocalDate
import kotlin.math.roundToInt

interface OnboardingAnalytics {

    /**
     * The one member implementers must supply; every method below is a default that builds its
     * event from its arguments and reports through this logger.
     */
    val logger: AppEventLogger

    /**
     * key is the string written under "action" in reminder_set_onboarding; SKIP_DECLINED is
     * reported as "skip_denied".
     */
    enum class OnboardingReminderAction(val key: String) {
        SET_REMINDER_ACCEPTED(key = "set_reminder_accepted"),
        SET_REMINDER_DENIED(key = "set_reminder_denied"),
        SKIP_ACCEPTED(key = "skip_accepted"),
        SKIP_DECLINED(key = "skip_denied")
    }

    //region Onboarding Events
    fun logOnboardingStarted(variant: String) = logger.logEvent(
        AnalyticsEvent(
            firebaseName = "onboarding_started",
            appsflyerName = "onboarding_started",
            firebaseParams = bundleOf("variant" to variant)
        )
    )

    /**
     * index is sent as a string, so page 3 is logged as "3"; the next and dismissed events below
     * follow the same pattern.
     */
    fun logFrameViewed(variant: String, index: Int) =
        logger.logEventWithBundle("onboarding_frame_viewed") {
            this.putString("variant", variant)
            this.putString("index", index.toString())
        }

    /** A page left forward by its own next/continue button. */
    fun logPageNext(variant: String, index: Int) =
        logger.logEventWithBundle("onboarding_page_next") {
            this.putString("variant", variant)
            this.putString("index", index.toString())
        }

    fun logScreenDismissed(variant: String, index: Int) =
        logger.logEventWithBundle("onboarding_screen_dismissed") {
            this.putString("variant", variant)
            this.putString("index", index.toString())
        }

    fun logPrivacyAnswered(
        variant: String,
        permissionEmail: Boolean,
        didAcceptAll: Boolean
    ) =
        logger.logEventWithBundle("onboarding_privacy_answered") {
            val intro = "accept_all"
            val health = "consent_health_data"
            val terms = "consent_terms_privacy"
            val emailGranted = "consent_email_marketing_granted"
            val emailDenied = "consent_email_marketing_denied"
            // Accept-all with email consent collapses to the single value "accept_all". Accept-all
            // without email gives
            // "consent_health_data,consent_terms_privacy,consent_email_marketing_denied", and so
            // does declining both. Only email consent without accept-all gives the same list
            // ending in "consent_email_marketing_granted".
            val result = when {
                didAcceptAll && permissionEmail -> listOf(intro)
                didAcceptAll && !permissionEmail -> listOf(health, terms, emailDenied)
                permissionEmail -> listOf(health, terms, emailGranted)
                else -> listOf(health, terms, emailDenied)
            }.joinToString(",")

            putString("variant", variant)
            putString("result", result)
        }

    fun logMicPermission(granted: Boolean) =
        logger.logEventWithBundle("onboarding_mic_permission") {
            this.putBoolean("granted", granted)
        }

    fun logSurveyAnswered(variant: String, motivations: List<LanvoLioMotivation>) {
        // An empty list sends no event at all; otherwise answers is each motivation's analyticsId
        // joined by commas, so ids x and y give "x,y".
        if (motivations.isEmpty()) {
            return
        }
        logger.logEventWithBundle("onboarding_survey_answered") {
            this.putString(
                "answers",
                motivations.joinToString(",") { it.analyticsId })
            this.putString("variant", variant)
        }
    }

    fun logGender(genderOrSkipped: Gender?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            val genderAnalytics = genderOrSkipped?.analyticsId ?: "skipped"
            this.putString("sex", genderAnalytics)
        }

    fun logAge(gregorianYearOfBirthOrSkipped: Int?) {
        // The age is the current calendar year minus the birth year, ignoring month and day, so a
        // birth year 30 years back logs "30" even before the birthday; null logs "skipped".
        val yearOfBirthAnalytics = gregorianYearOfBirthOrSkipped?.let {
            val currentYear = LocalDate.now().year
            (currentYear - it).toString()
        } ?: "skipped"

        logger.logEventWithBundle("onboarding_profile_question_answered") {
            this.putString("age", yearOfBirthAnalytics)
        }
    }

    fun logHeight(heightOrSkipped: Length?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            // The height is converted to centimetres, then rounded to the nearest whole number, so
            // 175.6 cm logs "176"; a missing height or value logs "skipped".
            val heightCm = heightOrSkipped?.toCentimeters()?.value?.let { it.roundToInt().toString() } ?: "skipped"
            this.putString("height", heightCm)
        }

    fun logWeight(weightOrSkipped: Weight?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            // The weight is converted to kilograms, then rounded, so 70.4 kg logs "70"; a missing
            // weight or value logs "skipped".
            val weightKg = weightOrSkipped?.toKg()?.value?.let { it.roundToInt().toString() } ?: "skipped"
            this.putString("weight", weightKg)
        }

    fun logBmi(bmi: Float) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            // There is no skipped case here; 22.5 rounds up to "23", and a NaN bmi makes
            // roundToInt throw.
            putString("bmi", bmi.roundToInt().toString())
        }

    fun logReminderSet(
        action: OnboardingReminderAction,
        hourSet: Int? = null,
        selectedDays: List<String> = emptyList(),
    ) = logger.logEventWithBundle("reminder_set_onboarding") {
        // start_hour is added only for a non-null hour and answers only for a non-empty day list,
        // so a skip can be logged with just its action; hour 22 with days "mon" and "tue" adds
        // "22" and "mon,tue".
        this.putString("action", action.key)
        hourSet?.let {
            this.putString("start_hour", hourSet.toString())
        }
        if (selectedDays.isNotEmpty()) {
            this.putString("answers", selectedDays.joinToString(","))
        }
    }

    /**
     * Unlike gender, age, height and weight, these four questionnaire logs write the textId as
     * given, so a null answer stores a null string rather than "skipped".
     */
    fun logSleepingPosition(sleepingPosition: SleepingPosition?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            this.putString("questionnaireSleepingPosition", sleepingPosition?.textId)
        }

    fun logNasalBlockage(nasalBlockage: NasalBlockage?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            this.putString("questionnaireNasalBlockage", nasalBlockage?.textId)
        }

    fun logDryMouth(dryMouth: DryMouth?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            this.putString("questionnaireDryMouth", dryMouth?.textId)
        }

    fun logTiredness(tiredness: Tiredness?) =
        logger.logEventWithBundle("onboarding_profile_question_answered") {
            this.putString("questionnaireTiredness", tiredness?.textId)
        }

    /**
     * The two analytics names differ here: "onboarding_complete" for Firebase and
     * "onboarding_completed" for AppsFlyer.
     */
    fun logOnboardingComplete(variant: String) =
        logger.logEvent(
            AnalyticsEvent(
                firebaseName = "onboarding_complete",
                appsflyerName = "onboarding_completed",
                firebaseParams = bundleOf("variant" to variant)
            )
        )

    fun logProfilePromptShown(skipped: Boolean) =
        logger.logEventWithBundle("profile_prompt_shown") {
            // true reports "skip" and false reports "update".
            this.putString("action", if (skipped) "skip" else "update")
        }

    //endregion
}
