/*
 * Models a length as either centimetres or inches, converts between them with the 2.54 factor, and
 * splits a length into whole feet and leftover inches. Values are built by create or parseOrNull
 * from a number and a units string matched without regard to case. fromMeters and fromCentimeters
 * instead follow the unit of a given height: inches when it is IN, and centimetres otherwise,
 * including when it is null.
 */
package com.lanvolio.app.service.setting

import app.resources4.StringRes
import app.serialization.LengthUnitsSerializer
import app.sessiondetail.model.MeasurementValue
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.roundToInt

@Serializable(with = LengthUnitsSerializer::class)
sealed class Length : MeasurementValue {
    abstract override val value: Float
    abstract override val units: String

    /**
     * The sealed class has only CM and IN, so the when needs no else branch.
     */
    val unit: LengthUnit
        get() = when (this) {
            is CM -> LengthUnit.CM
            is IN -> LengthUnit.IN
        }

    /**
     * A CM is returned as the same object; inches are multiplied by 2.54, so IN(10f) gives
     * CM(25.4f).
     */
    fun toCentimeters(): CM =
        when (val me = this) {
            is CM -> me
            is IN -> CM(me.value * 2.54F)
        }

    fun toInches(): IN =
        when (val me = this) {
            is IN -> me
            is CM -> IN(me.value / 2.54F)
        }

    @Serializable
    data class IN(override val value: Float) : Length() {
        override val units: String = "in"

        /**
         * Folds the feet into inches, so (5, 10f) gives IN(70f).
         */
        constructor(feet: Int, inches: Float): this(feet * 12F + inches)
    }

    data class CM(override val value: Float) : Length() {
        override val units: String = "cm"
        fun titleResId() = StringRes.unitCentimeters // TODO, tie with unit.titleId
    }

    /**
     * Works in inches: CM(180f) is about 70.87 in, giving 5 feet and about 10.87 inches, while
     * 71.6 in leaves 11.6 inches, which round to 12 and give (6f, 0f).
     */
    fun toFeetAndInches(): Pair<Float, Float> {
        val inches = when (val height = this) {
            is IN -> height.value
            is CM -> height.value / 2.54F
        }
        val feet = (inches / 12).toInt().toFloat()
        val remainingInches = inches % 12
        // Remaining inches that round to 12 carry into the feet, so a display never shows 12 inches.
        return if (remainingInches.roundToInt() == 12) feet + 1 to 0f else feet to remainingInches
    }

    companion object {
        /**
         * Throws IllegalArgumentException for any units other than cm or in.
         */
        fun create(value: Float, units: String): Length = when {
            units.equals("cm", ignoreCase = true) -> CM(value)
            units.equals("in", ignoreCase = true) -> IN(value)
            else -> throw IllegalArgumentException("Unknown units: '$units'")
        }

        /**
         * runCatching turns the exception from create into null, so missing or unknown units, a
         * null value, or an infinite value all yield null instead of throwing.
         */
        fun parseOrNull(value: Float?, units: String?): Length? = runCatching {
            when {
                value == null -> null
                // also rejects NaN
                !(abs(value) <= Float.MAX_VALUE) -> null
                units == null -> null
                else -> create(value, units)
            }
        }.getOrNull()

        /**
         * Scales metres by 100 first, so 1.8 m becomes 180 cm, or about 70.87 in when userHeight
         * is IN.
         */
        fun fromMeters(valueM: Float?, userHeight: Length?): Length? = fromCentimeters(valueM?.times(100f), userHeight)

        fun fromCentimeters(valueCm: Float?, userHeight: Length?): Length? =
            when {
                valueCm == null -> null
                userHeight is IN -> CM(valueCm).toInches()
                else -> CM(valueCm)
            }
    }
}
