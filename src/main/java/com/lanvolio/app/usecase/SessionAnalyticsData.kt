/*
 * Carries one finished session's results together with the user's profile and questionnaire
 * answers, and flattens them into a flat Bundle of event parameters. The keys in the bundleOf call
 * are always written, even when a list or set is empty. The demographic and questionnaire values
 * are nullable and are added afterwards, each only when known. Enum answers are written by their
 * constant name, and collections become single comma-joined strings.
 */
package com.lanvolio.app.usecase

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness

/** The post-session analytics payload that GetSessionAnalyticsDataUseCase builds; [toBundle] gives its event parameters. */
class SessionAnalyticsData(
    val sessionName: String,
    val demographics: Demographics,
    val questionnaire: QuestionnaireInfo,
    val locale2: String,
    val country: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val timeZoneMins: Long,
    val timeToSleepMins: Int,
    val premiumTier: String,
    val breathingInfo: BreathingSummary,
    val snoreScore: Float,
    val percentages: List<Float>,
    val factorsReported: Set<String>,
    val remediesUsed: Set<String>,
) {
    /**
     * Each field is nullable, and a null field makes toBundle leave its key out rather than write
     * a default such as 0.
     */
    class Demographics(val weightKg: Float?, val heightCm: Float?, val sex: Gender?, val age: Int?)

    /**
     * Each answer is an enum, and toBundle writes it under its constant name, so renaming a
     * constant changes the reported value.
     */
    class QuestionnaireInfo(
        val sleepPosition: SleepingPosition?,
        val nasalCongestion: NasalBlockage?,
        val morningDryMouth: DryMouth?,
        val morningTiredness: Tiredness?,
    )

    /** Unknown profile values are left out; sets are joined with commas. */
    fun toBundle(): Bundle = bundleOf(
        "session_name" to sessionName,
        "locale" to locale2,
        "country" to country,
        "start_time" to startTimeMillis,
        "end_time" to endTimeMillis,
        "time_zone_mins" to timeZoneMins,
        "time_to_sleep_mins" to timeToSleepMins,
        "premium_tier" to premiumTier,
        "breathflow" to breathingInfo.breathFloatPercentage,
        "bdi" to breathingInfo.disturbancePerHour,
        "breath_rate" to breathingInfo.breathRate,
        "snore_score" to snoreScore,
        "percentages" to percentages.joinToString(","),
        "factors" to factorsReported.joinToString(","),
        "remedies" to remediesUsed.joinToString(","),
    ).apply {
        /**
         * These puts run on the bundle that bundleOf has just built, so they add keys and never
         * replace the fixed ones above. For example, weightKg = 72.5f adds "weight_kg" = 72.5f,
         * while weightKg = null adds no key at all.
         */
        demographics.weightKg?.let { putFloat("weight_kg", it) }
        demographics.heightCm?.let { putFloat("height_cm", it) }
        demographics.sex?.let { putString("sex", it.name) }
        demographics.age?.let { putInt("age", it) }
        /**
         * An answer such as SleepingPosition is written as its name(), not its ordinal, so
         * reordering the enum leaves the reported values unchanged.
         */
        questionnaire.sleepPosition?.let { putString("sleep_position", it.name) }
        questionnaire.nasalCongestion?.let { putString("nasal_congestion", it.name) }
        questionnaire.morningDryMouth?.let { putString("dry_mouth", it.name) }
        questionnaire.morningTiredness?.let { putString("tiredness", it.name) }
    }
}
