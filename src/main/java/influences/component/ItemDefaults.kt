/*
 * Holds the size constants for influence grid items, along with small theme-reading helpers. These
 * give the grid gap, a dashed path effect sized by density, a subtitle span style, and a label
 * whose optional second line uses that style.
 */
package influences.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import compose.ext.toPx

/**
 * Influence item defaults
 */
data object ItemDefaults {

    /**
     * The getter is composable because it reads AppTheme where it is used, and it returns gridGap
     * unchanged.
     */
    val gridItemSpacing: Dp
        @Composable
        get() {
            val dimension = AppTheme.dimensions

            return dimension.gridGap.let { height ->
                height
            }
        }

    val Padding: Dp = 32.dp
    val TitleSpacing: Dp = 20.dp
    val itemWidth: Dp = 92.dp
    val itemHeight: Dp = 110.dp
    val dividerHeight: Dp = 6.dp
    val iconSize: Dp = AppDimens.iconSize
    // The add item's dashed marker lines up with the items' icons.
    val markerSize: Dp = iconSize
    val iconPadding: Dp = AppDimens.smallSpacing
    val ItemPadding: Dp = AppDimens.smallSpacing

    private const val GRADIENT_STOP_START = 2
    private const val GRADIENT_STOP_END = 6

    // 虚线路径效果
    fun createGradient(density: Density): PathEffect {
        // These are the dash intervals, 2 dp drawn and then 6 dp skipped, in pixels. At density
        // 2.0 that gives 4 px on and 12 px off.
        val colorStops = floatArrayOf(
            GRADIENT_STOP_START.dp.toPx(density),
            GRADIENT_STOP_END.dp.toPx(density)
        )
        return PathEffect.dashPathEffect(colorStops)
    }

    // 副标题样式
    @Composable
    fun subTitleStyle(): SpanStyle {
        return AppTheme.typography.body.toSpanStyle().copy(
            color = AppTheme.colors.text.secondary
        )
    }

    // 构建影响描述文本 (带样式)
    @Composable
    fun text(title: String, effect: String? = null): AnnotatedString {
        // The style is resolved outside the builder because the builder lambda is not composable.
        val effectStyle: SpanStyle = subTitleStyle()
        return buildAnnotatedString {
            append(title)
            // A null effect leaves just the title, while text("A", "B") gives "A\nB" with only "B"
            // styled.
            effect?.let {
                append('\n')
                withStyle(effectStyle) { append(effect) }
            }
        }
    }
}
