package app.results

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme4.AppTheme
import app.ui.text.AppText
import calendar.label.IconTextItem
import app.widget.ColorDefaults
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography
import util.select
import widget.SegmentedControlStyle

/**
 * Default values and styling constants for the Results screen.
 */
object ResultsScreenDefaults {

    val row = 60.dp
    val row1 = 20.dp
    val surfaceColor = Color(4280625456L)
    /**
     * This reads OnSurface once, when the object is initialized.
     */
    val brush: Brush = Brush.verticalGradient(
        colors = listOf(
            OnSurface,
            Color(4280559920L)
        )
    )

    private val controlPadding = PaddingValues(horizontal = 16.dp)

    private val SelectedBackground = Color(4279769631L)

    val IndicatorColor = Color(4287598738L)

    private val shape = CircleShape

    val largeFontSize = 28.sp
    private val smallFontSize = 16.sp
    /**
     * 16 / 28, about 0.571. It is derived, so it follows any change to either size.
     */
    val fontSizeRatio: Float = smallFontSize.value / largeFontSize.value

    val thinLineWidth = 2.dp

    /** Shades every other time band behind the sleep graph, in the theme's divider colour. */
    val dividerBrush: Brush = SolidColor(AppTheme.Colors.divider)

    val LabelPadding = PaddingValues(horizontal = 32.dp, vertical = 16.dp)

    val itemSpacing = 12.dp

    /** Space between a tab's overlay (purchase prompt) and the tab's edges. */
    val overlayPadding: Dp = AppTheme.Sizes.space16
    private val itemPadding = PaddingValues(horizontal = 16.dp)

    /**
     * Getters re-read ColorDefaults on every access.
     */
    val backgroundColor: Color
        get() = ColorDefaults.getColorDark()

    val OnSurface: Color
        get() = ColorDefaults.getColorLight()

    val breathingSectionsVerticalSpacing: Dp
        @Composable
        get() = LocalDimensions.current.sectionSpacing

    /**
     * Renders a horizontally and vertically padded divider.
     */
    @Composable
    fun ResultsHorizontalDivider() {
        HorizontalDivider(
            modifier = Modifier.padding(
                horizontal = LocalDimensions.current.screenPadding,
                vertical = breathingSectionsVerticalSpacing
            )
        )
    }

    /**
     * Renders a segmented control item with an icon and a text label.
     * The label is shown only while selected; the icon is dimmed while unselected.
     *
     * @param iconText The icon and text of the item
     * @param selected Whether this item is currently selected
     * @param modifier Optional modifier for customization
     */
    @Composable
    fun ResultsSegmentedControlItem(
        iconText: IconTextItem,
        selected: Boolean,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier
                .fillMaxHeight()
                .defaultMinSize(
                    minWidth = LocalDimensions.current.minTouchTarget,
                    minHeight = LocalDimensions.current.minTouchTarget
                )
                .padding(itemPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val (icon, text) = iconText
            // The alpha animates when selection changes, and an unselected icon settles at 0.5.
            val iconAlpha by animateFloatAsState(selected.select(ifFalse = 0.5f))
            Icon(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.alpha(iconAlpha)
            )
            // The label is added only when selected, so the item's width changes with selection.
            if (selected) {
                AppText(
                    text = text.string(),
                    color = LocalColors.current.textPrimary,
                    maxLines = 1,
                    style = LocalTypography.current.label
                )
            }
        }
    }

    /**
     * Remembers default values for SegmentedControlStyle.
     *
     * @return Default SegmentedControlStyle instance
     */
    @Composable
    fun rememberSegmentedControlDefaults(): SegmentedControlStyle {
        // The locals are read here because the remember lambda is not composable and cannot read
        // CompositionLocals.
        val borderWidth = LocalDimensions.current.borderWidth
        val borderColor = LocalColors.current.borderColor
        // remember has no keys, so the style keeps the border width and color read on first
        // composition.
        return remember {
            SegmentedControlStyle(
                selectedBackground = Color(4281349439L),
                selectedBorder = BorderStroke(borderWidth, borderColor)
            )
        }
    }

    /**
     * Applies the segmented control's background and rounded outline.
     *
     * @return Modifier with applied styling
     */
    @Composable
    fun Modifier.segmentedControlTemplate(): Modifier {
        // Read before drawBehind, whose draw lambda is not composable; it converts to pixels
        // inside with the current density.
        val borderWidth = LocalDimensions.current.borderWidth
        val borderColor = LocalColors.current.borderColor
        // Padding comes before background, so the fill and outline sit inside the horizontal
        // padding. wrapContentWidth comes last, so the content is centered within the full width.
        return fillMaxWidth()
            .padding(controlPadding)
            .background(SelectedBackground, shape)
            .drawBehind {
                val strokeWidth = borderWidth.toPx()
                // The stroke is centered on its path, so inset by half its width
                val inset = strokeWidth / 2f
                // Radius is half the inset height so the outline ends are full semicircles
                // matching the CircleShape background. With a 48px height and a 2px stroke, inset
                // is 1, the rect is 46px tall and the radius is 23.
                val radius = size.height / 2f - inset
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(inset, inset),
                    size = Size(
                        width = size.width - strokeWidth,
                        height = size.height - strokeWidth
                    ),
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(width = strokeWidth)
                )
            }
            .wrapContentWidth(Alignment.CenterHorizontally)
    }
}
