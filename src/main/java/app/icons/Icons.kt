/*
 * Defines the Icons object that the other icon files extend, plus two nested sets, CoreIconSet and
 * ExtendedIconSet. Each set exposes its icons as a map from ImageVector name to icon. Each map is
 * built lazily from a fixed list of icon properties that are imported from other packages and read
 * off the set object, so a set's list is not read until its icons map is first read. The extension
 * icons declared on Icons itself, such as Icons.AlertCircle, are not in either map.
 */
package app.icons

import icons.acidReflux
import icons.alcohol
import icons.allergies
import icons.bath
import icons.blockedNose
import icons.caffeine
import icons.dehydrated
import icons.exhaustion
import icons.factorCustom
import icons.factorNone
import icons.heavyMeal
import icons.notMyBed
import icons.period
import icons.sedatives
import icons.shower
import icons.sick
import icons.smoking
import icons.stress
import icons.workedOut
import app.icons2.airPurifier
import app.icons2.allergyRelief
import app.icons2.chinStrap
import app.icons2.cpap
import app.icons2.epapIcon
import app.icons2.fourHourFast
import app.icons2.glp1Icon
import app.icons2.hgnsIcon
import app.icons2.humidifier
import app.icons2.mouthTape
import app.icons2.mouthpiece
import app.icons2.nasalDilator
import app.icons2.nasalSpray
import app.icons2.nasalStrip
import app.icons2.netiPot
import app.icons2.positionalTherapy
import app.icons2.remedyCustom
import app.icons2.remedyNone
import app.icons2.sideSleeping
import app.icons2.snorePillow
import app.icons2.surgery
import app.icons2.tens
import app.icons2.throatSpray
import app.icons2.tongueRetainer
import app.icons2.waterGargling
import app.icons2.wedgePillow
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon set holding the app's vector icons.
 */
object Icons {

    /**
     * Accessor object that provides lazy-loaded map access to the icons of this set,
     * keyed by icon name.
     */
    object CoreIconSet {
        /**
         * Kotlin's default lazy is synchronized, so buildIconMap runs once, on the first read of
         * icons, and every later read gets the same map.
         */
        val icons: Map<String, ImageVector> by lazy { buildIconMap() }

        /**
         * Keys come from each ImageVector's name. When two names match, associateBy keeps the last
         * entry, so a duplicate name drops the earlier icon from the map.
         */
        private fun buildIconMap(): Map<String, ImageVector> =
            listOf(
                CoreIconSet.acidReflux,
                CoreIconSet.alcohol,
                CoreIconSet.allergies,
                CoreIconSet.bath,
                CoreIconSet.blockedNose,
                CoreIconSet.caffeine,
                CoreIconSet.dehydrated,
                CoreIconSet.exhaustion,
                CoreIconSet.factorCustom,
                CoreIconSet.factorNone,
                CoreIconSet.heavyMeal,
                CoreIconSet.notMyBed,
                CoreIconSet.period,
                CoreIconSet.sedatives,
                CoreIconSet.shower,
                CoreIconSet.sick,
                CoreIconSet.smoking,
                CoreIconSet.stress,
                CoreIconSet.workedOut,
            ).associateBy { it.name }
    }
    /**
     * Accessor object that provides lazy-loaded map access to the icons of this set,
     * keyed by icon name.
     */
    object ExtendedIconSet {
        val icons: Map<String, ImageVector> by lazy { buildIconMap() }

        /**
         * Uses the same scheme as CoreIconSet: keys are ImageVector names, and the last of any
         * duplicate names wins. Its list holds 26 entries, against the core set's 19, so the map
         * can hold fewer than 26 only if names repeat.
         */
        private fun buildIconMap(): Map<String, ImageVector> =
            listOf(
                ExtendedIconSet.airPurifier,
                ExtendedIconSet.allergyRelief,
                ExtendedIconSet.chinStrap,
                ExtendedIconSet.cpap,
                ExtendedIconSet.epapIcon,
                ExtendedIconSet.fourHourFast,
                ExtendedIconSet.glp1Icon,
                ExtendedIconSet.hgnsIcon,
                ExtendedIconSet.humidifier,
                ExtendedIconSet.mouthTape,
                ExtendedIconSet.mouthpiece,
                ExtendedIconSet.nasalDilator,
                ExtendedIconSet.nasalSpray,
                ExtendedIconSet.nasalStrip,
                ExtendedIconSet.netiPot,
                ExtendedIconSet.positionalTherapy,
                ExtendedIconSet.remedyCustom,
                ExtendedIconSet.remedyNone,
                ExtendedIconSet.sideSleeping,
                ExtendedIconSet.snorePillow,
                ExtendedIconSet.surgery,
                ExtendedIconSet.tens,
                ExtendedIconSet.throatSpray,
                ExtendedIconSet.tongueRetainer,
                ExtendedIconSet.waterGargling,
                ExtendedIconSet.wedgePillow,
            ).associateBy { it.name }
    }

    /**
     * Has no members of its own, so anything reached through it has to be declared as an extension
     * on it.
     */
    object SecondaryIconSetHolder

    object IconSetHolder
}
