/*
 * Pairs a breath-flow data type with its display text and an optional chart, and takes the label
 * and icon resources from the type.
 */
package app.sessiondetail.model

import androidx.annotation.StringRes
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.toTextRef
import com.lanvolio.app.model.BreathFlowDataType

data class BreathFlowSection2(
    val type: BreathFlowDataType,
    val value: TextRef,
    val valueChart: ChartValue? = null,
) {

    val labelResId = type.labelResId

    val iconResId = type.iconResId

    /**
     * Wraps a string resource ID as the value text, and here a chart must be given.
     */
    constructor(
        type: BreathFlowDataType,
        @StringRes value: Int,
        valueChart: ChartValue,
    ) : this(
        type = type,
        value = ofResource(value),
        valueChart = valueChart,
    )

    companion object {

        // Shows a dash with no chart data.
        fun placeholder(type: BreathFlowDataType): BreathFlowSection2 = BreathFlowSection2(
            type = type,
            value = "-".toTextRef(),
            valueChart = ChartValue.NoData,
        )
    }
}
