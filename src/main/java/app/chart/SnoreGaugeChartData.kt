/*
 * Holds a snore gauge's three Float levels, end angle and AnnotatedString label, with equality
 * written by hand. equals, hashCode and toString all cover the same five fields.
 */
package app.chart

import androidx.compose.ui.text.AnnotatedString

class SnoreGaugeChartData(light: Float, loud: Float, epic: Float, snoreScoreEndAngle: Float = 1F, value: AnnotatedString = AnnotatedString("")) {
    internal val light = light
    internal val loud = loud
    internal val epic = epic
    internal val snoreScoreEndAngle = snoreScoreEndAngle
    internal val value = value

    /**
     * Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs from
     * -0.0. Float.hashCode follows the same rule, so equal objects always have equal hashes.
     */
    override fun equals(equality: Any?): Boolean {
        if (this === equality) return true
        if (equality !is SnoreGaugeChartData) return false
        if (this.light.compareTo(equality.light) != 0) return false
        if (this.loud.compareTo(equality.loud) != 0) return false
        if (this.epic.compareTo(equality.epic) != 0) return false
        if (this.snoreScoreEndAngle.compareTo(equality.snoreScoreEndAngle) != 0) return false
        if (this.value != equality.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = light.hashCode()
        result = (31 * result) + loud.hashCode()
        result = (31 * result) + epic.hashCode()
        result = (31 * result) + snoreScoreEndAngle.hashCode()
        result = (31 * result) + value.hashCode()
        return result
    }

    override fun toString(): String =
        "SnoreGaugeChartData(light=$light, loud=$loud, epic=$epic, snoreScoreEndAngle=$snoreScoreEndAngle, value=$value)"

    companion object {
        /**
         * Empty sets the end angle to 0, unlike the constructor default of 1.
         */
        internal val Empty = SnoreGaugeChartData(0F, 0F, 0F, 0F)
    }
}
