package com.caltevex.breathflow

/**
 * Breathing flow classification, each level carrying a weight.
 */
enum class BreathFlowType(val rawValue: Int, val breathFlowWeight: Float) {
    /** Unknown breathing flow. */
    unknown(0, 0.0f),
    /** Stable breathing flow. */
    stable(1, 1.0f),
    /** Mildly reduced breathing flow. */
    reduced(2, 0.7f),
    /** Low breathing flow. */
    low(3, 0.2f);

    companion object {
        /**
         * Only raw values 1 to 3 and 0 (unknown) map to a case; any other value throws rather than
         * falling back to unknown.
         */
        fun fromRawValue(rawValue: Int): BreathFlowType =
            rawValuesMap[rawValue] ?: throw IllegalArgumentException("Undefined raw value: $rawValue")

        /**
         * Built on first use, keyed by rawValue, so each lookup is a map hit instead of a scan of
         * the entries.
         */
        val rawValuesMap: Map<Int, BreathFlowType> by lazy { entries.associateBy { it.rawValue } }
    }
}
