/*
 * Gives each sleep influence icon a numeric id, a drawable and a remedy flag, and offers lookups
 * by id, by name and by flag. Id lookups and the default go through a LazyCatalog built from all
 * entries with CUSTOM as its default. The remedy, factor and name views are each computed once, on
 * first access, and follow declaration order.
 */
package com.lanvolio.app.data

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.DrawableIds

/**
 * Ids are unique but neither ordered nor contiguous (WEIGHT is -1, the NONE entries are 200 and
 * 201), so never derive an id from ordinal or position.
 */
enum class SleepInfluenceIcon(
    override val id: Int,
    @JvmField val imageResId: Int,
    private val isRemedy: Boolean
) : Identifiable<Int> {
    AIR_PURIFIER(18, DrawableIds.influence_icon_air_purifier, true),
    ALLERGY(16, DrawableIds.influence_icon_allergy, true),
    POSITIONAL_THERAPY(14, DrawableIds.influence_icon_positional_therapy, true),
    CHIN_STRAP(2, DrawableIds.influence_icon_chin_strap, true),
    CPAP(12, DrawableIds.influence_icon_cpap, true),
    CUSTOM(0, DrawableIds.influence_icon_custom, true),
    HUMIDIFIER(17, DrawableIds.influence_icon_humidifier, true),
    MOUTHPIECE(13, DrawableIds.influence_icon_mouthpiece, true),
    NASAL_DILATOR(11, DrawableIds.influence_icon_nasal_dilator, true),
    NASAL_SPRAY(10, DrawableIds.influence_icon_nasal_spray, true),
    NASAL_STRIP(9, DrawableIds.influence_icon_nasal_strip, true),
    NETI_POT(8, DrawableIds.influence_icon_neti_pot, true),
    PILLOW(15, DrawableIds.influence_icon_pillow, true),
    SIDE_SLEEPING(7, DrawableIds.influence_icon_side_sleeping, true),
    SURGERY(6, DrawableIds.influence_icon_surgery, true),
    THROAT_SPRAY(5, DrawableIds.influence_icon_throat_spray, true),
    TONGUE_RETAINER(4, DrawableIds.influence_icon_tongue_retainer, true),
    WEDGE_PILLOW(3, DrawableIds.influence_icon_wedge_pillow, true),
    ZQUIET(42, DrawableIds.influence_icon_zquiet, true),

    SNORE_RX(35, DrawableIds.influence_icon_snore_rx, true),
    SMART_NORA(36, DrawableIds.influence_icon_smart_nora, true),
    MOUTH_TAPING(37, DrawableIds.influence_icon_mouth_taping, true),
    SNOOOR(38, DrawableIds.influence_icon_snooor, true),

    HEAVY_MEAL(33, DrawableIds.influence_icon_heavy_meal, false),
    BATH(29, DrawableIds.influence_icon_bath, false),
    BED(27, DrawableIds.influence_icon_bed, false),
    CAFFEINE(31, DrawableIds.influence_icon_caffeine, false),
    WORKED_OUT(26, DrawableIds.influence_icon_worked_out, false),
    EXHAUSTION(20, DrawableIds.influence_icon_exhaustion, false),
    EXTRA_PERSON(25, DrawableIds.influence_icon_extra_person, false),
    LESS_PERSON(24, DrawableIds.influence_icon_less_person, false),
    NOSE(30, DrawableIds.influence_icon_nose, false),
    SEDATIVES(41, DrawableIds.influence_icon_sedatives, false),
    SHOWER(21, DrawableIds.influence_icon_shower, false),
    SICK(23, DrawableIds.influence_icon_sick, false),
    SMOKING(22, DrawableIds.influence_icon_smoking, false),
    DEHYDRATED(28, DrawableIds.influence_icon_dehydrated, false),
    WEIGHT(-1, DrawableIds.influence_icon_weight, false),
    WINE(34, DrawableIds.influence_icon_wine, false),
    FASTING(40, DrawableIds.influence_icon_fasting, false),
    PERIOD(39, DrawableIds.influence_icon_period, false),

    SNORE_GYM(100, DrawableIds.influence_icon_snore_gym, true),
    GALVONIA_1(101, DrawableIds.influence_icon_galvonia_1, false),
    GALVONIA_2(102, DrawableIds.influence_icon_galvonia_2, false),
    GALVONIA_3(103, DrawableIds.influence_icon_galvonia_3, false),
    GALVONIA_OUTLINE(110, DrawableIds.influence_icon_galvonia_outline, false),

    /**
     * NONE_REMEDY and NONE_FACTOR draw the same image and differ only in id and flag, which puts
     * one in the remedy list and the other in the factor list.
     */
    NONE_REMEDY(200, DrawableIds.influence_icon_none, true),

    NONE_FACTOR(201, DrawableIds.influence_icon_none, false);

    fun isRemedy(): Boolean = isRemedy

    companion object : Catalog<Int, SleepInfluenceIcon> {
        /**
         * Receives every entry with CUSTOM as the default; getById, findById, default and
         * requireDefault all forward here.
         */
        @JvmField
        val resolver = Catalog.LazyCatalog<Int, SleepInfluenceIcon>(entries, CUSTOM)

        /**
         * Follows declaration order rather than id order, so it starts with AIR_PURIFIER (18),
         * then ALLERGY (16).
         */
        val remediesIcons: List<SleepInfluenceIcon> by lazy {
            entries.filter { it.isRemedy() }
        }

        /**
         * GALVONIA_1 to GALVONIA_OUTLINE and NONE_FACTOR end up here because their flag is false,
         * unlike SNORE_GYM.
         */
        val factorIcons: List<SleepInfluenceIcon> by lazy {
            entries.filterNot { it.isRemedy }
        }

        /**
         * Keys are the constant names, such as "NETI_POT", which are already upper case;
         * getIconByName uppercases its input to match them.
         */
        val iconsByName: Map<String, SleepInfluenceIcon> by lazy {
            entries.associateBy { it.name.uppercase() }
        }

        override fun getById(id: Int): SleepInfluenceIcon = resolver.getById(id)

        @JvmStatic
        fun getIconById(id: Long): SleepInfluenceIcon = getById(id.toInt())

        // Unknown or missing names fall back to CUSTOM
        @JvmStatic
        fun getIconByName(name: String?): SleepInfluenceIcon {
            return if (name != null) {
                // uppercase() uses the invariant locale, so "neti_pot" and "Neti_Pot" both find
                // NETI_POT, while "neti pot" with a space finds nothing and yields CUSTOM.
                val upperCaseName = name.uppercase()
                iconsByName[upperCaseName] ?: CUSTOM
            } else CUSTOM
        }

        override fun findById(id: Int?): SleepInfluenceIcon? {
            return resolver.findById(id)
        }

        override val default: SleepInfluenceIcon?
            get() = resolver.default

        override fun requireDefault(): SleepInfluenceIcon = resolver.requireDefault()
    }
}
