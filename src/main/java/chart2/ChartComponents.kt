/*
 * Groups the labels and optional grid-line brushes for the chart's four sides into one value
 * object. Equality, hashing and text cover all eight fields, so two configurations compare by
 * content.
 */
package chart2

import androidx.compose.ui.graphics.Brush

class ChartComponents(
    val startLabels: AxisLabels = AxisLabels.NoLabels,
    val startGridLinesColor: Brush? = null,
    val topLabels: AxisLabels = AxisLabels.NoLabels,
    val topGridLinesColor: Brush? = null,
    val endLabels: AxisLabels = AxisLabels.NoLabels,
    val endGridLinesColor: Brush? = null,
    val bottomLabels: AxisLabels = AxisLabels.NoLabels,
    val bottomGridLinesColor: Brush? = null,
) {
    companion object {
        /**
         * Shared instance with every side set to NoLabels and no grid-line brushes.
         */
        val EMPTY = ChartComponents()
    }

    /**
     * Checks identity first, then rejects other types, then compares each side's labels and brush
     * in turn. ListLabels and GeneratedLabels do not override equals, so those labels match only
     * when they are the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChartComponents) return false

        if (startLabels != other.startLabels) return false
        if (startGridLinesColor != other.startGridLinesColor) return false
        if (topLabels != other.topLabels) return false
        if (topGridLinesColor != other.topGridLinesColor) return false
        if (endLabels != other.endLabels) return false
        if (endGridLinesColor != other.endGridLinesColor) return false
        if (bottomLabels != other.bottomLabels) return false
        if (bottomGridLinesColor != other.bottomGridLinesColor) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination in the same field order as equals. A null brush
     * contributes 0 in its slot.
     */
    override fun hashCode(): Int {
        var result = startLabels.hashCode()
        result = 31 * result + (startGridLinesColor?.hashCode() ?: 0)
        result = 31 * result + topLabels.hashCode()
        result = 31 * result + (topGridLinesColor?.hashCode() ?: 0)
        result = 31 * result + endLabels.hashCode()
        result = 31 * result + (endGridLinesColor?.hashCode() ?: 0)
        result = 31 * result + bottomLabels.hashCode()
        result = 31 * result + (bottomGridLinesColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChartComponents(startLabels=$startLabels, startGridLinesColor=$startGridLinesColor, topLabels=$topLabels, topGridLinesColor=$topGridLinesColor, endLabels=$endLabels, endGridLinesColor=$endGridLinesColor, bottomLabels=$bottomLabels, bottomGridLinesColor=$bottomGridLinesColor)"
    }
}
