/*
 * Represents a weight as a number tagged as kilograms or pounds and serialized through
 * WeightUnitsSerializer. The companion builds weights from a unit string or from a kilogram number
 * expressed in another weight's unit. Instances convert between the units by the fixed factor
 * 2.2046225 pounds per kilogram.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable
import app.sessiondetail.model.MeasurementValue
import app.resources4.StringRes
import app.serialization.WeightUnitsSerializer
import kotlin.math.absoluteValue

@Serializable(WeightUnitsSerializer::class)
sealed class Weight : MeasurementValue {
  @Serializable
  data class KG(override val value: Float) : Weight() {
    override val units: String = "kg"

    override val labelRes: Int get() = StringRes.weightKg
    override val descriptionRes: Int get() = StringRes.weightUnitKg
    companion object {
      val zero = KG(0f)
    }
  }

  @Serializable
  data class LBS(override val value: Float): Weight() {
    override val units: String = "lbs"

    override val labelRes: Int get() = StringRes.weightLbs
    override val descriptionRes: Int get() = StringRes.weightUnitLbs
  }

  companion object {
    @JvmStatic
    fun ofKg(number: Number?, weightUnits: Weight?): Weight? = convertKg(
      valueKg = number,
      userWeight = weightUnits,
    )

    /**
     * Units match case-insensitively, so "KG" and "Lbs" both work; any other string throws
     * IllegalArgumentException.
     */
    fun of(value: Float, units: String): Weight =
      when (true) {
        units.equals(other = "kg", ignoreCase = true) ->
          KG(value = value)
        units.equals(other = "lbs", ignoreCase = true) ->
          LBS(value = value)
        else -> throw IllegalArgumentException("Unknown units: '$units'")
      }

    /**
     * The second argument only picks the output unit and its value is ignored: 10 with an LBS
     * argument gives LBS(22.046225).
     */
    fun convertKg(valueKg: Number?, userWeight: Weight?): Weight? = when {
      valueKg == null -> null
      userWeight is LBS -> KG(value = valueKg.toFloat()).toLbs()
      else -> KG(value = valueKg.toFloat())
    }

    fun parseOrNull(value: Float?, units: String?): Weight? = runCatching {
      // NaN and infinities fail the bound check and are dropped; null value, null units or unknown
      // units also give null.
      value?.takeIf { it.absoluteValue <= Float.MAX_VALUE }?.let { value ->
        units?.runCatching {
          of(value, this)
        }?.getOrNull()
      }
    }.getOrNull()
  }

  abstract val labelRes: Int
  /** The unit's name, shown below a weight's number. */
  abstract val descriptionRes: Int

  /** The weight as a whole number in its unit. */
  val amount: Int? get() = valueAsInt
  val displayValue: Int? get() = valueAsInt
  val unitRes: Int get() = labelRes

  /**
   * A null type returns this weight unchanged.
   */
  fun convertTo(type: Class<out Weight>?): Weight = when (type) {
    KG::class.java -> {
      toKg()
    }
    LBS::class.java -> {
      toLbs()
    }
    null -> {
      this
    }
    else -> {
      throw IllegalArgumentException("Unknown type: $type")
    }
  }

  fun toKg() = when (this) {
    is KG -> this
    is LBS -> KG(value = value / 2.2046225f)
  }

  fun toLbs() = when (this) {
    is LBS -> this
    is KG -> LBS(value = value * 2.2046225f)
  }
}

/** The unit class of this weight, for [Weight.convertTo]; null when there is no weight. */
fun Weight?.weightClassOf(): Class<out Weight>? = this?.javaClass
