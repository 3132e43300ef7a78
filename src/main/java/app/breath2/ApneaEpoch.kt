/*
 * Bundles one epoch's timestamp, breath-flow type, end flag and optional embedding.
 */
package app.breath2

import com.caltevex.breathflow.BreathFlowType

data class ApneaEpoch(
    val date: Long,
    val type: BreathFlowType,
    val hasEnd: Boolean,
    val lag: Int = 3,
    val square: FloatArray?,
)
