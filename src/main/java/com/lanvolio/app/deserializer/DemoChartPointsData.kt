/*
 * Holds demo chart data as parallel space-separated columns, read through kotlinx.serialization,
 * and turns them into ChartPoint rows tagged as example data. toChartPoints parses every column
 * into a typed list, checks that all lists share one length, then builds one ChartPoint per index.
 * A bad token or unequal lengths throw an exception instead of returning partial output.
 */
package com.lanvolio.app.deserializer

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Entity
import kotlinx.serialization.Serializable

@Serializable
class DemoChartPointsData (
    val breathFlowEnd: String,
    val breathFlowType: String,
    val durations: String,
    val intensities: String,
    val noiseIntensities: String,
    val noisePercentages: String,
    val percentages: String,
    val respiratoryRate: String,
    val timestamps: String
){
    // Each field holds its values as a single space-separated string.
    fun parseBooleans(input: String): List<Boolean> =
        input.split(" ").map { it.toInt() == 1 }

    /**
     * A token that is not a plain integer throws NumberFormatException, and so does an empty
     * string, which splits into one empty token; parseBooleans maps only 1 to true.
     */
    fun parseIntegers(input: String): List<Int> =
        input.split(" ").map { it.toInt() }

    fun parseFloats(input: String): List<Float> =
        input.split(" ").map { it.toFloat() }

    fun parseLongs(input: String): List<Long> =
        input.split(" ").map { it.toLong() }

    fun toChartPoints(sessionId: Long): List<ChartPoint> {
        val breathFlowEnd = parseBooleans(breathFlowEnd)
        val breathFlowType = parseIntegers(breathFlowType)
        val durations = parseFloats(durations)
        val intensities = parseFloats(intensities)
        val noiseIntensities = parseFloats(noiseIntensities)
        val noisePercentages = parseFloats(noisePercentages)
        val percentages = parseFloats(percentages)
        val respiratoryRate = parseFloats(respiratoryRate)
        val timestamps = parseLongs(timestamps)

        val distinctSize = listOf(
            breathFlowEnd,
            breathFlowType,
            durations,
            intensities,
            noiseIntensities,
            noisePercentages,
            percentages,
            respiratoryRate,
            timestamps,
        ).distinctBy { it.size }
        // distinctBy keeps one list per distinct size, so a single survivor means all lengths
        // match; sizes 5, 5, 4 leave two lists and throw IllegalArgumentException.
        require(distinctSize.count() == 1) { "Unexpected data, all lists should have equal size! sizes:${distinctSize.joinToString()}" }

        // Index i takes the i-th value from each column, and the size check keeps every index in
        // range.
        return breathFlowEnd.indices.map {
            ChartPoint(
                Entity.DataSource.EXAMPLE_DATA
            ).apply {
                this.sessionId = sessionId
                this.apneaEpochHasEnd = breathFlowEnd[it]
                this.breathFlowType = breathFlowType[it]
                this.duration = durations[it]
                this.intensity = intensities[it]
                this.percentage = percentages[it]
                this.respiratoryRate = respiratoryRate[it]
                this.timestampSeconds = timestamps[it]
            }
        }
    }
}
