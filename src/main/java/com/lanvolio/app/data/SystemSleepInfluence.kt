/*
 * Catalogs the built-in sleep influences, pairing each string id with title, short and long
 * description and image resources, an analytics id and flags for partner products and hiding from
 * new users. Lookup goes through a LazyCatalog built from all entries with no default.
 * getCorrectInfluenceId turns camelCase ids into the ids the entries declare, so a caller holding
 * such an id converts it first and then calls findById.
 */
package com.lanvolio.app.data

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * Each id is the string key used for lookup. analyticsId usually matches it, but not for POSITION
 * ("positional_therapy"), MOUTH_TAPING ("mouth_tape") or SNORE_GYM ("galvonia"), so never build
 * one from the other.
 */
enum class SystemSleepInfluence(
    override val id: String,
    val titleResId: Int,
    val shortDescriptionResId: Int,
    val longDescriptionResId: Int,
    val imageResId: Int,
    val analyticsId: String,
    val partnerProduct: Boolean = false,
    val hideForNewUsers: Boolean = false
) : Identifiable<String> {
    /**
     * Arguments run id, title, short and long description, image, analytics id; the last two flags
     * fall back to false when omitted, so only the partner entries below pass them.
     */
    AIR_PURIFIER("air_purifier", StringRes.air_purifier_title, StringRes.air_purifier_short_description, StringRes.air_purifier_long_description, DrawableIds.influence_image_air_purifier, "air_purifier"),
    ALLERGY_RELIEF("allergy_relief", StringRes.allergy_relief_title, StringRes.allergy_relief_short_description, StringRes.allergy_relief_long_description, DrawableIds.influence_image_allergy_relief, "allergy_relief"),
    ANTI_SNORE_PILLOW("anti_snore_pillow", StringRes.anti_snore_pillow_title, StringRes.anti_snore_pillow_short_description, StringRes.anti_snore_pillow_long_description, DrawableIds.influence_image_anti_snore_pillow, "anti_snore_pillow"),
    POSITION("position", StringRes.position_title, StringRes.position_short_description, StringRes.position_long_description, DrawableIds.influence_image_position, "positional_therapy"),
    CPAP("cpap", StringRes.cpap_title, StringRes.cpap_short_description, StringRes.cpap_long_description, DrawableIds.influence_image_cpap, "cpap"),
    HUMIDIFIER("humidifier", StringRes.humidifier_title, StringRes.humidifier_short_description, StringRes.humidifier_long_description, DrawableIds.influence_image_humidifier, "humidifier"),
    MOUTHPIECE("mouthpiece", StringRes.mouthpiece_title, StringRes.mouthpiece_short_description, StringRes.mouthpiece_long_description, DrawableIds.influence_image_mouthpiece, "mouthpiece"),
    NASAL_DILATOR("nasal_dilator", StringRes.nasal_dilator_title, StringRes.nasal_dilator_short_description, StringRes.nasal_dilator_long_description, DrawableIds.influence_image_nasal_dilator, "nasal_dilator"),
    NASAL_SPRAY("nasal_spray", StringRes.nasal_spray_title, StringRes.nasal_spray_short_description, StringRes.nasal_spray_long_description, DrawableIds.influence_image_nasal_spray, "nasal_spray"),
    /**
     * NASAL_STRIP has its own title and image but points at NASAL_DILATOR's short and long
     * description strings, so editing those strings changes both entries.
     */
    NASAL_STRIP("nasal_strip", StringRes.nasal_strip_title, StringRes.nasal_dilator_short_description, StringRes.nasal_dilator_long_description, DrawableIds.influence_image_nasal_strip, "nasal_strip"),
    NETI_POT("neti_pot", StringRes.neti_pot_title, StringRes.neti_pot_short_description, StringRes.neti_pot_long_description, DrawableIds.influence_image_neti_pot, "neti_pot"),
    SIDE_SLEEPING("side_sleeping", StringRes.side_sleeping_title, StringRes.side_sleeping_short_description, StringRes.side_sleeping_long_description, DrawableIds.influence_image_side_sleeping, "side_sleeping"),
    SURGERY("surgery", StringRes.surgery_title, StringRes.surgery_short_description, StringRes.surgery_long_description, DrawableIds.influence_image_surgery, "surgery"),
    THROAT_SPRAY("throat_spray", StringRes.throat_spray_title, StringRes.throat_spray_short_description, StringRes.throat_spray_long_description, DrawableIds.influence_image_throat_spray, "throat_spray"),
    TONGUE_RETAINER("tongue_retainer", StringRes.tongue_retainer_title, StringRes.tongue_retainer_short_description, StringRes.tongue_retainer_long_description, DrawableIds.influence_image_tongue_retainer, "tongue_retainer"),
    WEDGE_PILLOW("wedge_pillow", StringRes.wedge_pillow_title, StringRes.wedge_pillow_short_description, StringRes.wedge_pillow_long_description, DrawableIds.influence_image_wedge_pillow, "wedge_pillow"),
    CHIN_STRAP("chin_strap", StringRes.chin_strap_title, StringRes.chin_strap_short_description, StringRes.chin_strap_long_description, DrawableIds.influence_image_chin_strap, "chin_strap"),
    /**
     * ZQUIET, SNORE_RX and SMART_NORA pass true only for partnerProduct; hideForNewUsers stays
     * false for them.
     */
    ZQUIET("zquiet", StringRes.zquiet_title, StringRes.zquiet_short_description, StringRes.zquiet_long_description, DrawableIds.influence_image_zquiet, "zquiet", true),
    SNORE_RX("snore_rx", StringRes.snore_rx_title, StringRes.snore_rx_short_description, StringRes.snore_rx_long_description, DrawableIds.influence_image_snore_rx, "snore_rx", true),
    SMART_NORA("smart_nora", StringRes.smart_nora_title, StringRes.smart_nora_short_description, StringRes.smart_nora_long_description, DrawableIds.influence_image_smart_nora, "smart_nora", true),

    MOUTH_TAPING("mouth_taping", StringRes.mouth_taping_title, StringRes.mouth_taping_short_description, StringRes.mouth_taping_long_description, DrawableIds.influence_image_mouth_taping, "mouth_tape"),
    /**
     * SNOOOR is the only entry that sets both partnerProduct and hideForNewUsers to true.
     */
    SNOOOR("snooor", StringRes.snooor_title, StringRes.snooor_short_description, StringRes.snooor_long_description, DrawableIds.influence_image_snooor, "snooor", true, true),

    SNORE_GYM("snore_gym", StringRes.snore_gym_title, StringRes.snore_gym_short_description, StringRes.snore_gym_long_description, DrawableIds.influence_image_snore_gym, "galvonia"),

    /**
     * Entries from ALCOHOL to PERIOD leave both flags at false.
     */
    ALCOHOL("alcohol", StringRes.alcohol_title, StringRes.alcohol_short_description, StringRes.alcohol_long_description, DrawableIds.influence_image_alcohol, "alcohol"),
    BATH("bath", StringRes.bath_title, StringRes.bath_short_description, StringRes.bath_long_description, DrawableIds.influence_image_bath, "bath"),
    BLOCKED_NOSE("blocked_nose", StringRes.blocked_nose_title, StringRes.blocked_nose_short_description, StringRes.blocked_nose_long_description, DrawableIds.influence_image_blocked_nose, "blocked_nose"),
    CAFFEINE("caffeine", StringRes.caffeine_title, StringRes.caffeine_short_description, StringRes.caffeine_long_description, DrawableIds.influence_image_caffeine, "caffeine"),
    DEHYDRATED("dehydrated", StringRes.dehydrated_title, StringRes.dehydrated_short_description, StringRes.dehydrated_long_description, DrawableIds.influence_image_dehydrated, "dehydrated"),
    EXHAUSTION("exhaustion", StringRes.exhaustion_title, StringRes.exhaustion_short_description, StringRes.exhaustion_long_description, DrawableIds.influence_image_exhaustion, "exhaustion"),
    HEAVY_MEAL("heavy_meal", StringRes.heavy_meal_title, StringRes.heavy_meal_short_description, StringRes.heavy_meal_long_description, DrawableIds.influence_image_heavy_meal, "heavy_meal"),
    SEDATIVES("sedatives", StringRes.sedatives_title, StringRes.sedatives_short_description, StringRes.sedatives_long_description, DrawableIds.influence_image_sedatives, "sedatives"),
    /**
     * SHOWER reuses BATH's long description resource while keeping its own title, short
     * description and image.
     */
    SHOWER("shower", StringRes.shower_title, StringRes.shower_short_description, StringRes.bath_long_description, DrawableIds.influence_image_shower, "shower"),
    SMOKING("smoking", StringRes.smoking_title, StringRes.smoking_short_description, StringRes.smoking_long_description, DrawableIds.influence_image_smoking, "smoking"),
    WORKED_OUT("worked_out", StringRes.worked_out_title, StringRes.worked_out_short_description, StringRes.worked_out_long_description, DrawableIds.influence_image_worked_out, "worked_out"),
    NOT_MY_BED("not_my_bed", StringRes.not_my_bed_title, StringRes.not_my_bed_short_description, StringRes.not_my_bed_long_description, DrawableIds.influence_image_not_my_bed, "not_my_bed"),
    SICK("sick", StringRes.sick_title, StringRes.sick_short_description, StringRes.sick_long_description, DrawableIds.influence_image_sick, "sick"),
    FASTING("fasting", StringRes.fasting_title, StringRes.fasting_short_description, StringRes.fasting_long_description, DrawableIds.influence_image_fasting, "fasting"),
    PERIOD("period", StringRes.period_title, StringRes.period_short_description, StringRes.period_long_description, DrawableIds.influence_image_period, "period");

    /**
     * Lets the enum type itself stand where a Catalog<String, SystemSleepInfluence> is expected;
     * each override forwards to resolver, and only getCorrectInfluenceId has logic of its own.
     */
    companion object : Catalog<String, SystemSleepInfluence> {
        /**
         * Unlike the icon catalog, no fallback entry is passed here: the default argument is null,
         * and default and requireDefault below forward whatever the catalog makes of that.
         */
        @JvmField
        val resolver = Catalog.LazyCatalog<String, SystemSleepInfluence>(entries, null)

        /**
         * Forwards to the resolver; the entries' ids are snake_case such as "nasal_spray", so a
         * camelCase id like "nasalSpray" needs getCorrectInfluenceId before this call.
         */
        override fun findById(id: String?) = resolver.findById(id)

        // Maps camelCase influence ids to the current ids; unknown ids give null
        @JvmStatic
        fun getCorrectInfluenceId(influenceId: String): String? {
            // Matching is exact and case-sensitive: "nasalSpray" gives "nasal_spray",
            // "positionalTherapy" gives "position", "snorePillow" gives "anti_snore_pillow" and
            // "galvoNia" gives "snore_gym", while "galvonia" or an already converted "nasal_spray"
            // falls to else and gives null. One-word ids such as "cpap" map to themselves, and
            // "mouth_taping" is the only key with an underscore. The result is an id string, not
            // an entry; pass it to findById to get the SystemSleepInfluence.
            return when (influenceId) {
                "smoking" -> SMOKING.id
                "surgery" -> SURGERY.id
                "nasalSpray" -> NASAL_SPRAY.id
                "nasalStrip" -> NASAL_STRIP.id
                "throatSpray" -> THROAT_SPRAY.id
                "humidifier" -> HUMIDIFIER.id
                "wedgePillow" -> WEDGE_PILLOW.id
                "fasting" -> FASTING.id
                "period" -> PERIOD.id
                "alcohol" -> ALCOHOL.id
                "shower" -> SHOWER.id
                "snooor" -> SNOOOR.id
                "dehydrated" -> DEHYDRATED.id
                "snorePillow" -> ANTI_SNORE_PILLOW.id
                "zquiet" -> ZQUIET.id
                "caffeine" -> CAFFEINE.id
                "sedatives" -> SEDATIVES.id
                "exhaustion" -> EXHAUSTION.id
                "positionalTherapy" -> POSITION.id
                "chinStrap" -> CHIN_STRAP.id
                "bath" -> BATH.id
                "cpap" -> CPAP.id
                "sick" -> SICK.id
                "tongueRetainer" -> TONGUE_RETAINER.id
                "airPurifier" -> AIR_PURIFIER.id
                "heavyMeal" -> HEAVY_MEAL.id
                "sideSleeping" -> SIDE_SLEEPING.id
                "galvoNia" -> SNORE_GYM.id
                "allergyRelief" -> ALLERGY_RELIEF.id
                "nasalDilator" -> NASAL_DILATOR.id
                "workedOut" -> WORKED_OUT.id
                "mouth_taping" -> MOUTH_TAPING.id
                "blockedNose" -> BLOCKED_NOSE.id
                "notMyBed" -> NOT_MY_BED.id
                "netiPot" -> NETI_POT.id
                "mouthpiece" -> MOUTHPIECE.id
                else -> null
            }
        }

        /**
         * Forwards to the resolver, so the value reflects the null default given when it was
         * built.
         */
        override val default: SystemSleepInfluence?
            get() = resolver.default

        /**
         * Forwards to the resolver; what happens when no default exists is decided by LazyCatalog,
         * not by this enum.
         */
        override fun requireDefault(): SystemSleepInfluence = resolver.requireDefault()
    }
}
