/*
 * Maps each remedy the questionnaire can match to a RemedyMatcherItemType, built by one of two
 * private helpers. The influence helper wraps a SystemSleepInfluence and its icon in an
 * InfluenceItemType. The resource helper builds a ResourceItemType from title and description
 * string resources. It takes the icon's imageResId as the drawable, turns any trailing influences
 * into the list to highlight, and reuses the id as the analytics id. Lookups by id go through the
 * companion, which scans the entries in declaration order.
 */
package com.lanvolio.app.ui.calvilor.data

import com.lanvolio.app.R
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType.InfluenceItemType
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType.ResourceItemType

/**
 * The remedies the RemedyMatch questionnaire can match, one per score in RemedyMatchEntryScores. An entry
 * that is a sleep influence (calvilor.RemedyMatchers names most of them) takes its texts and icon
 * from it; the others have their own texts. None has a link yet.
 */
enum class RemedyMatcherItem(val item: RemedyMatcherItemType) {
    /**
     * The first argument of each helper becomes the entry's id, which findById matches against, so
     * each id must stay distinct or the later entry can never be found.
     */
    MOUTHPIECE(influence("mouthpiece", SystemSleepInfluence.MOUTHPIECE, SleepInfluenceIcon.MOUTHPIECE)),
    TONGUE_RETAINER(influence("tongue_retainer", SystemSleepInfluence.TONGUE_RETAINER, SleepInfluenceIcon.TONGUE_RETAINER)),
    WEDGE_PILLOW(influence("wedge_pillow", SystemSleepInfluence.WEDGE_PILLOW, SleepInfluenceIcon.WEDGE_PILLOW)),
    NASAL_STRIP_DILATOR(influence("nasal_strip_dilator", SystemSleepInfluence.NASAL_STRIP, SleepInfluenceIcon.NASAL_STRIP)),
    CPAP(influence("cpap", SystemSleepInfluence.CPAP, SleepInfluenceIcon.CPAP)),
    SALINE_NASAL_SPRAY(influence("saline_nasal_spray", SystemSleepInfluence.NASAL_SPRAY, SleepInfluenceIcon.NASAL_SPRAY)),
    /**
     * Shares both the NASAL_SPRAY influence and its icon with SALINE_NASAL_SPRAY, so only the id
     * tells the two remedies apart.
     */
    MEDICATED_NASAL_SPRAY(influence("medicated_nasal_spray", SystemSleepInfluence.NASAL_SPRAY, SleepInfluenceIcon.NASAL_SPRAY)),
    SMART_NORA(influence("smart_nora", SystemSleepInfluence.SMART_NORA, SleepInfluenceIcon.SMART_NORA)),
    MOUTH_TAPE(influence("mouth_tape", SystemSleepInfluence.MOUTH_TAPING, SleepInfluenceIcon.MOUTH_TAPING)),
    POSITIONAL_THERAPY(influence("positional_therapy", SystemSleepInfluence.POSITION, SleepInfluenceIcon.POSITIONAL_THERAPY)),
    HUMIDIFIER(influence("humidifier", SystemSleepInfluence.HUMIDIFIER, SleepInfluenceIcon.HUMIDIFIER)),
    AIR_PURIFIER(influence("air_purifier", SystemSleepInfluence.AIR_PURIFIER, SleepInfluenceIcon.AIR_PURIFIER)),
    /**
     * Passes no highlights, so itemsToHighlight is an empty list; WEIGHT_LOSS is built the same
     * way.
     */
    INVESTIGATE_NASAL_ABNORMALITIES(resource("investigate_nasal_abnormalities", R.string.remedy_investigate_nasal_abnormalities_title, R.string.remedy_investigate_nasal_abnormalities_description, SleepInfluenceIcon.NOSE)),
    WEIGHT_LOSS(resource("weight_loss", R.string.remedy_weight_loss_title, R.string.remedy_weight_loss_description, SleepInfluenceIcon.WEIGHT)),
    NETI_POT(influence("neti_pot", SystemSleepInfluence.NETI_POT, SleepInfluenceIcon.NETI_POT)),
    THROAT_SPRAY(influence("throat_spray", SystemSleepInfluence.THROAT_SPRAY, SleepInfluenceIcon.THROAT_SPRAY)),
    ALLERGY_MEDICATION(influence("allergy_medication", SystemSleepInfluence.ALLERGY_RELIEF, SleepInfluenceIcon.ALLERGY)),
    /**
     * The trailing SMOKING influence becomes the single element of itemsToHighlight; the next two
     * entries do the same with ALCOHOL and FASTING.
     */
    CHANGE_HABITS_SMOKING(resource("change_habits_smoking", R.string.remedy_change_habits_smoking_title, R.string.remedy_change_habits_smoking_description, SleepInfluenceIcon.SMOKING, SystemSleepInfluence.SMOKING)),
    CHANGE_HABITS_ALCOHOL(resource("change_habits_alcohol", R.string.remedy_change_habits_alcohol_title, R.string.remedy_change_habits_alcohol_description, SleepInfluenceIcon.WINE, SystemSleepInfluence.ALCOHOL)),
    FOUR_HOUR_FAST(resource("four_hour_fast", R.string.remedy_four_hour_fast_title, R.string.remedy_four_hour_fast_description, SleepInfluenceIcon.FASTING, SystemSleepInfluence.FASTING)),
    /**
     * Reuses the ALLERGY_RELIEF influence and ALLERGY icon of ALLERGY_MEDICATION under a different
     * id.
     */
    ANTI_ALLERGY_MEASURES_IN_THE_HOME(influence("anti_allergy_measures_in_the_home", SystemSleepInfluence.ALLERGY_RELIEF, SleepInfluenceIcon.ALLERGY)),
    MOUTH_EXERCISES(influence("mouth_exercises", SystemSleepInfluence.SNORE_GYM, SleepInfluenceIcon.SNORE_GYM));

    /**
     * Read from the wrapped item, so it is the same string the entry passed to its helper.
     */
    val id: String get() = item.id

    companion object {
        /**
         * Exact, case-sensitive match on the first entry with that id: "cpap" gives CPAP, "CPAP"
         * gives null, and a null id matches nothing, so it also gives null.
         */
        @JvmStatic
        fun findById(id: String?): RemedyMatcherItem? = entries.firstOrNull { it.id == id }

        @JvmStatic
        fun fromId(id: String?): RemedyMatcherItem? = findById(id)
    }
}

/**
 * Builds the item from only the id, influence and icon, with no string resources of its own.
 */
private fun influence(id: String, influence: SystemSleepInfluence, icon: SleepInfluenceIcon) =
    InfluenceItemType(id = id, systemSleepInfluence = influence, sleepInfluenceIcon = icon, linkUrl = null)

/** A remedy that is no sleep influence itself; it highlights the influences it acts on. */
private fun resource(id: String, nameId: Int, descriptionId: Int, icon: SleepInfluenceIcon, vararg highlights: SystemSleepInfluence) =
    ResourceItemType(
        id = id,
        nameId = nameId,
        descriptionId = descriptionId,
        iconId = icon.imageResId,
        itemsToHighlight = highlights.toList(),
        analyticsId = id,
        linkUrl = null,
        internalPostPath = null,
    )
