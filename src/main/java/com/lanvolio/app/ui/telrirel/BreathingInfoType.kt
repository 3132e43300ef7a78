/*
 * Holds, for each breathing measure, the string resources an info sheet needs: title, description,
 * caveat, warning, classification text, data description and one row per classification level.
 * Each constant builds its Info once when the enum is initialised, and callers read it through
 * item. No constant sets the optional wellness text or a row icon, so wellnessResId stays null and
 * every DataItem keeps IconState.None.
 */
package com.lanvolio.app.ui.telrirel

import androidx.annotation.StringRes
import com.lanvolio.app.R

/** The three breathing measures an info sheet explains, each with the texts BreathingInfoBottomSheetContent shows. */
enum class BreathingInfoType(val item: Info) {
    /**
     * Breath flow has three rows, stable, reduced and low, whose titles use the breathFlow level
     * strings rather than telrirel-prefixed ones.
     */
    BREATH_FLOW(
        Info(
            titleResId = R.string.telrirel_breath_flow_title,
            descriptionResId = R.string.telrirel_breath_flow_description,
            caveatResId = R.string.telrirel_breath_flow_caveat,
            warningResId = R.string.telrirel_breath_flow_warning,
            classificationResId = R.string.telrirel_breath_flow_classification,
            dataDescriptionResId = R.string.telrirel_breath_flow_data_description,
            dataItems = listOf(
                DataItem(R.string.breathFlowStable, R.string.telrirel_breath_flow_stable_description),
                DataItem(R.string.breathFlowReduced, R.string.telrirel_breath_flow_reduced_description),
                DataItem(R.string.breathFlowLow, R.string.telrirel_breath_flow_low_description),
            ),
        ),
    ),
    /**
     * Disturbances has only two rows, low and high, so code that walks dataItems must not assume
     * three.
     */
    DISTURBANCES(
        Info(
            titleResId = R.string.telrirel_disturbances_title,
            descriptionResId = R.string.telrirel_disturbances_description,
            caveatResId = R.string.telrirel_disturbances_caveat,
            warningResId = R.string.telrirel_disturbances_warning,
            classificationResId = R.string.telrirel_disturbances_classification,
            dataDescriptionResId = R.string.telrirel_disturbances_data_description,
            dataItems = listOf(
                DataItem(R.string.disturbancesLowLabel, R.string.telrirel_disturbances_low_description),
                DataItem(R.string.disturbancesHighLabel, R.string.telrirel_disturbances_high_description),
            ),
        ),
    ),
    /**
     * Rate's three rows run low, normal and high, unlike breath flow's stable-to-low order, so
     * list position does not mean the same level across measures.
     */
    RATE(
        Info(
            titleResId = R.string.telrirel_rate_title,
            descriptionResId = R.string.telrirel_rate_description,
            caveatResId = R.string.telrirel_rate_caveat,
            warningResId = R.string.telrirel_rate_warning,
            classificationResId = R.string.telrirel_rate_classification,
            dataDescriptionResId = R.string.telrirel_rate_data_description,
            dataItems = listOf(
                DataItem(R.string.breathRateLowLabel, R.string.telrirel_rate_low_description),
                DataItem(R.string.breathRateNormalLabel, R.string.telrirel_rate_normal_description),
                DataItem(R.string.breathRateHighLabel, R.string.telrirel_rate_high_description),
            ),
        ),
    );

    /** The sheet's texts; the wellness paragraph is optional. */
    class Info(
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int,
        @StringRes val caveatResId: Int,
        @StringRes val warningResId: Int,
        @StringRes val classificationResId: Int,
        @StringRes val dataDescriptionResId: Int,
        val dataItems: List<DataItem>,
        @StringRes val wellnessResId: Int? = null,
    )

    /** One classification row of the sheet. */
    class DataItem(
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int,
        val icon: IconState = IconState.None,
    )
}
