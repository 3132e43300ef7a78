/*
 * Supplies dark, pill-shaped styling for segmented controls. It offers a Modifier extension for
 * the outer container and a remembered AppSegmentedControlDefaults. The container colour, the
 * selected colour and the 40 dp row height are fixed. Border, padding, colours and typography come
 * from the current theme composition locals.
 */
package app.ui.views2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.component.segmentedcontrol.AppSegmentedControlDefaults
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import androidx.compose.foundation.shape.CircleShape

data object SegmentedRowDefaults{
    private val containerColor = Color(0xFF181A1F)
    private val selectedContainerColor = Color(0xFF3A414D)

    private val rowHeight: Dp = 40.dp

    /**
     * The background is applied before the border, so the theme-width border is drawn over the
     * fixed dark circle fill.
     */
    @Composable
    fun Modifier.defaultSegmentedControlContainerStyling(): Modifier {
        return this
            .background(containerColor, CircleShape)
            .border(
                width = spacingLocal.current.borderWidth,
                color = colorsLocal.current.containerBorderColor,
                shape = CircleShape)
    }

    @Composable
    fun rememberSegmentedRowDefaults(): AppSegmentedControlDefaults {
        // The locals are read here, not inside remember, because remember's calculation lambda is
        // not composable. Using them as keys rebuilds the defaults whenever any theme value
        // changes.
        val borderWidth = spacingLocal.current.borderWidth
        val borderColor = colorsLocal.current.segmentBorderColor
        val verticalPadding = spacingLocal.current.verticalPadding
        val horizontalPadding = spacingLocal.current.horizontalPadding
        val typographyLabel = typographyLocal.current.label
        val typography = typographyLocal.current.body
        return remember(
            borderWidth,
            borderColor,
            verticalPadding,
            horizontalPadding,
            typographyLabel,
            typography
        ) {
            AppSegmentedControlDefaults(
                Color.Transparent,
                CircleShape,
                PaddingValues(),
                selectedContainerColor,
                CircleShape,
                BorderStroke(borderWidth, borderColor),
                rowHeight,
                PaddingValues(horizontalPadding, verticalPadding),
                typography,
                typographyLabel,
                Color.White,
                Color.White,
            )
        }
    }
}
