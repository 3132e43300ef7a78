/*
 * Computes body mass index from a profile's weight and height after converting them to kilograms
 * and centimetres. A missing measurement gives null, and a height or weight of 1 or less gives 0.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import kotlin.math.pow

class BmiCalculator {
    fun calculateBmi(profile: UserProfile): Float? = calculateBmiFromMeasurements(profile.weight, profile.height)

    fun calculateBmiFromMeasurements(
        weight: Weight?,
        height: Length?
    ): Float? {
        val weightInKg = weight?.toKg()?.value ?: return null
        val heightInCm = height?.toCentimeters()?.value ?: return null

        return bmiFromValues(heightInCm, weightInKg)
    }

    fun bmiFromValues(
        cmHeight: Float,
        kgWeight: Float
    ): Float {
        // Guard against implausible values.
        if (cmHeight <= 1f) return 0f
        if (kgWeight <= 1f) return 0f

        // Height is converted to metres before squaring. For example, 180 cm and 81 kg give 81 /
        // 1.8² = 81 / 3.24 = 25.0.
        return kgWeight / (cmHeight / 100f).pow(2)
    }
}
