/*
 * Holds fixed value ranges, clock times, durations and sleep influence ids as read-only values on
 * one object. The plain factor and remedy id lists are combined with the custom influence entries
 * into the two tag lists at the end. Those tag lists are built during object initialization from
 * the lists above them, so they must stay declared after factorIds, remedyIds and sleepInfluences.
 */
package com.lanvolio.app.util

import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SleepInfluenceType
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import time.Time

/**
 * Shared value ranges and sleep influences.
 */
object SleepConstants {

    val bedtimeStartHour = Time(hours = 22, minutes = 0)
    /**
     * The end hour is earlier than the start hour, so this bedtime window crosses midnight.
     */
    val bedtimeEndHour = Time(hours = 2, minutes = 0)

    val sleepDurationRange = 6.hours..10.hours

    val eveningStartHour = Time(hours = 16, minutes = 0)
    val eveningEndHour = Time(hours = 18, minutes = 0)
    val napDurationRange = 1.hours..3.hours

    val shortGapDuration = 30.minutes

    val snoreRatioRange = 0.10f..0.50f
    val percentRange = 0.0f..100.0f
    /**
     * The three sound ranges share a lower bound of zero, and the upper bound grows from low to
     * high.
     */
    val lowSoundRange = 0.0f..2500f
    val midSoundRange = 0.0f..3750f
    val highSoundRange = 0.0f..5000f

    val lightSnoreRatioRange = 0.05f..0.30f
    val mildRatioRange = 0.02f..0.20f
    val quietRatioRange = 0.01f..0.10f

    val temperatureRange = 20.0f..35.0f

    val humidityRange = 60.0f..85.0f

    val ratingRange = 0..5

    val breathingRateRange = 5.0f..30.0f
    val wakeHourRange = 11.0f..22.0f

    val weeklyCountRange = 2.0f..7.0f

    val minuteRatioRange = 0.083333336f..0.20833333f
    val wakeRatioRange = 0.16666667f..0.9166667f

    val shortEventRange = 5..20
    val heartRateRange = 40..80
    val mediumEventRange = 5..20

    val scoreRangeLow = 55.0f..75.0f
    val scoreRangeHigh = 65.0f..85.0f

    /**
     * The icon is null for the text-only custom entries below.
     */
    class SleepInfluence2(
        val id: String,
        val title: String,
        val type: SleepInfluenceType,
        val icon: SleepInfluenceIcon?
    )

    /**
     * Each type has one entry with an icon and one without.
     */
    val sleepInfluences = listOf(
        SleepInfluence2("datagen_custom_remedy_icon", "Custom remedy icon", SleepInfluenceType.REMEDY, SleepInfluenceIcon.CUSTOM),
        SleepInfluence2("datagen_custom_remedy_text", "Custom remedy text", SleepInfluenceType.REMEDY, null),
        SleepInfluence2("datagen_custom_factor_icon", "Custom factor icon", SleepInfluenceType.FACTOR, SleepInfluenceIcon.EXTRA_PERSON),
        SleepInfluence2("datagen_custom_factor_text", "Custom factor text", SleepInfluenceType.FACTOR, null)
    )

    val factorIds = listOf(
        "alcohol",
        "bath",
        "blocked_nose",
        "caffeine",
        "dehydrated",
        "exhaustion",
        "heavy_meal",
        "sedatives",
        "shower",
        "smoking",
        "worked_out",
        "not_my_bed",
        "sick",
        "period"
    )

    val remedyIds = listOf(
        "air_purifier",
        "allergy_relief",
        "anti_snore_pillow",
        "position",
        "cpap",
        "humidifier",
        "mouthpiece",
        "nasal_dilator",
        "nasal_spray",
        "nasal_strip",
        "neti_pot",
        "side_sleeping",
        "throat_spray",
        "tongue_retainer",
        "wedge_pillow",
        "chin_strap",
        "mouth_taping",
        "fasting"
    )

    /**
     * Filtering by type keeps only the FACTOR custom ids, for example 14 factor ids plus 2 custom
     * ids gives 16 tags.
     */
    val factorTags = factorIds + sleepInfluences.filter { it.type == SleepInfluenceType.FACTOR }.map { it.id }
    /**
     * The same step for REMEDY gives 18 remedy ids plus 2 custom ids, which is 20 tags.
     */
    val remedyTags = remedyIds + sleepInfluences.filter { it.type == SleepInfluenceType.REMEDY }.map { it.id }
}
