package app.widget

import kotlin.text.toFloatOrNull

/**
 * Metric input wins over imperial. The first field that parses as a number decides the result, and
 * the fields after it are never checked.
 */
object UnitInputValidator {
    // Feet range: 3-8 feet
    val feetRange = 3f..8f

    // Inch range: 0-11 inches
    val inchRange = 0f..11f

    // Pounds range: 80-400 lbs
    val poundsRange = 80f..400f

    // Centimeters range: 90-240 cm
    val cmRange = 90f..240f

    // Kilograms range: 35-200 kg
    val kgRange = 35f..200f

    /**
     * Validates input values and returns error states
     * @return Pair of (firstValueError, secondValueError) booleans
     */
    fun validate(
        cm: String? = null,
        kg: String? = null,
        pounds: String? = null,
        feet: String? = null,
        inches: String? = null,
        feetRange: ClosedFloatingPointRange<Float> = UnitInputValidator.feetRange,
        inchRange: ClosedFloatingPointRange<Float> = UnitInputValidator.inchRange,
        poundsRange: ClosedFloatingPointRange<Float> = UnitInputValidator.poundsRange,
        cmRange: ClosedFloatingPointRange<Float> = UnitInputValidator.cmRange,
        kgRange: ClosedFloatingPointRange<Float> = UnitInputValidator.kgRange
    ): Pair<Boolean, Boolean> {
        // Check metric values first (higher priority)
        // If any metric value parses, we don't need to validate imperial values
        cm?.toFloatOrNull()?.let { value ->
            return Pair(!cmRange.contains(value), false)
        }

        // Reached only when cm is null or not numeric, so a numeric cm hides an out-of-range kg.
        kg?.toFloatOrNull()?.let { value ->
            return Pair(!kgRange.contains(value), false)
        }

        // Only validate imperial if no metric value parses
        pounds?.toFloatOrNull()?.let { value ->
            return Pair(!poundsRange.contains(value), false)
        }

        // Both feet and inches must be non-null. A field that doesn't parse counts as no error, so
        // feet "9" with inches "abc" gives (true, false).
        if (feet != null && inches != null) {
            // Ranges are closed, so 8 passes and 8.5 is flagged.
            val feetError = feet.toFloatOrNull()?.let { !feetRange.contains(it) } ?: false
            val inchesError = inches.toFloatOrNull()?.let { !inchRange.contains(it) } ?: false
            return Pair(feetError, inchesError)
        }

        // Null or non-numeric input in every field is reported as valid.
        return Pair(false, false)
    }
}
