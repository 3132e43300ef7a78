/*
 * Holds a user's account details, body measurements, questionnaire answers and consent flags as
 * one immutable serializable record. Height and weight use custom unit serializers, and the
 * questionnaire fields and the email flag are stored under different serialized key names. Weight
 * is read through derived properties that honor the weightEnabled switch, and withWeight returns a
 * changed copy.
 */
package com.lanvolio.app.model

import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.resources4.StringRes
import app.serialization.LengthUnitsSerializer
import app.serialization.WeightUnitsSerializer
import org.threeten.bp.LocalDate as LocalDate2

@Serializable
data class UserProfile(
    val email: String? = null,
    val name: String? = null,
    val yearOfBirth: Int? = null,
    val sex: Gender? = null,
    @Serializable(with = LengthUnitsSerializer::class)
    val height: Length? = null,
    @Serializable(with = WeightUnitsSerializer::class)
    val weight: Weight? = null,
    val weightEnabled: Boolean = false,
    @SerialName(value = "questionnaireSleepingPosition") val sleepingPosition: SleepingPosition? = null,
    @SerialName(value = "questionnaireNasalBlockage") val nasalBlockage: NasalBlockage? = null,
    @SerialName(value = "questionnaireDryMouth") val dryMouth: DryMouth? = null,
    @SerialName(value = "questionnaireTiredness") val tiredness: Tiredness? = null,
    @SerialName(value = "isEmailVerified") val emailVerified: Boolean = false,
    val permissionEmail: Boolean = false,
    val permissionPersonalisation: Boolean = true,
    val permissionThirdPartyTracking: Boolean = true,
    val permissionResearch: Boolean = false,
    val permissionNotifications: Boolean = false,
) {
    /**
     * Null unless a weight is stored and the switch is on, so a disabled weight is hidden from
     * weightValue and getWeightValueOr, while weightUnit still reads it.
     */
    val activeWeight: Weight?
        get() = if (weight != null && weightEnabled) {
            weight
        } else {
            null
        }

    val weightValue: Int?
        get() = activeWeight?.valueAsInt

    /** The stored weight, whose class (KG or LBS) is the unit the user weighs in. */
    val weightUnit: Weight?
        get() = weight

    /**
     * Ignores weightEnabled and reads the stored weight directly.
     */
    val weightValueOrDefault: Int
        get() = weight?.valueAsInt ?: StringRes.DefaultWeightValue

    fun getAge(currentYear: Int = LocalDate2.now().getYear()): Int? {
        yearOfBirth ?: return null

        // Birth year 50 with current year 80 gives 30, and a birth year at or after the current
        // year gives 0 and then null.
        return (currentYear - yearOfBirth)
            .coerceAtLeast(0)
            .takeIf { it > 0 }
    }

    fun withWeight(weight: Weight?, weightEnabled: Boolean): UserProfile {
        // Forces the flag off when weight is null, so an enabled flag always has a weight.
        return copy(weight = weight, weightEnabled = weightEnabled && weight != null)
    }

    /**
     * Gives the Int weight when it is active, otherwise the fallback string, hence the Any type.
     */
    fun getWeightValueOr(fallback: String): Any = weightValue ?: fallback

    /** The label of the weight's unit (kilograms, the model's default unit, without a weight). */
    val weightUnitRes: Int
        get() = (weight ?: Weight.KG.zero).labelRes
}
