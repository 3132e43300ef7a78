/*
 * Supplies a concrete chart style by turning the given density, spacing and stroke settings into
 * derived pixel sizes, a half-bar offset, and label and title text styles. Drawing, decoration and
 * scaling calls are forwarded to the ChartStyle defaults. Every derived value is fixed at
 * construction, so a different density needs a new instance.
 */
package chart2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ext.sizeToDp
import ext.toPxWithDensity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ChartDefaults(
    Density: Density,
    spacing: Dp,
    strokeWidth: Dp,
    strokeColor: Brush,
    gridStrokeWidth: Dp,
    labelsTextStyle: TextStyle,
) : ChartStyle {
    /**
     * The constructor parameter named Density shadows the type name. It is stored as the style's
     * density and used for every pixel conversion below.
     */
    override val density: Density = Density
    private val spacing = spacing
    val barWidth = 5.dp
    /**
     * The bar width is converted to pixels with the stored density, and half of it becomes both
     * coordinates of offset. For example, a conversion giving 10f yields an offset of (5f, 5f).
     */
    val barSpacing = barWidth.toPxWithDensity(density)

    // x in the high 32 bits, y in the low 32 bits
    val offset = Offset(
        (barSpacing / 2).toRawBits().toLong() shl 32 or ((barSpacing / 2).toRawBits().toLong() and 0xffffffffL)
    )
    val lineWidth = 13.sp.sizeToDp(density)
    /**
     * Labels keep the caller's style but are forced to half-transparent gray at 12sp. Titles keep
     * its color and get 10sp.
     */
    override val labelStyle =
        labelsTextStyle.copy(
            color = Color.Gray.copy(0.5f),
            fontSize = 12.sp,
        )
    override val titleStyle =
        labelsTextStyle.copy(
            fontSize = 10.sp,
        )
    val gridStrokeWidth = gridStrokeWidth
    override val padding = gridStrokeWidth.toPxWithDensity(density)
    val strokeWidth = strokeWidth
    val strokeWidthPx = strokeWidth.toPxWithDensity(density)
    val strokeColor = strokeColor
    val contentPadding = 8.dp

    /**
     * The label width is the spacing passed in, not a measured text width.
     */
    override fun getLabelWidth(): Dp = spacing

    init {
        // Dp.Unspecified is NaN, so this rejects an unspecified bar width at construction.
        require(barWidth.value.isNaN().not()) { "BarWidth:$barWidth must be specified!" }
    }

    /**
     * Delegates unchanged to the ChartStyle default implementation, as do the decoration and
     * scaling overrides below.
     */
    @Composable
    override fun drawText(
        label: CharSequence,
        style: TextStyle,
        modifier: Modifier,
        maxLines: Int,
    ) {
        super.drawText(label, style, modifier, maxLines)
    }

    override fun drawLabelDecorations(
        modifier: Modifier,
        decorations: List<ChartDecoration>,
        enabled: Boolean,
    ): Modifier = super.drawLabelDecorations(modifier, decorations, enabled)

    override fun scaleValue(
        value: Float,
        max: Float,
    ): Float = super.scaleValue(value, max)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChartDefaults

        if (density != other.density) return false
        if (spacing != other.spacing) return false
        if (barWidth != other.barWidth) return false
        if (barSpacing != other.barSpacing) return false
        if (offset != other.offset) return false
        if (lineWidth != other.lineWidth) return false
        if (labelStyle != other.labelStyle) return false
        if (titleStyle != other.titleStyle) return false
        if (gridStrokeWidth != other.gridStrokeWidth) return false
        if (padding != other.padding) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeWidthPx != other.strokeWidthPx) return false
        if (strokeColor != other.strokeColor) return false
        if (contentPadding != other.contentPadding) return false

        return true
    }

    /**
     * Omits strokeColor and contentPadding, which equals still compares, so equal instances still
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + spacing.hashCode()
        result = 31 * result + barWidth.hashCode()
        result = 31 * result + barSpacing.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + lineWidth.hashCode()
        result = 31 * result + labelStyle.hashCode()
        result = 31 * result + titleStyle.hashCode()
        result = 31 * result + gridStrokeWidth.hashCode()
        result = 31 * result + padding.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeWidthPx.hashCode()
        return result
    }
}
