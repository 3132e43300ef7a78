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
import r2.r1_2
import u0.g_2

data object SegmentedRowDefaults{
    private val containerColor = Color(0xFF181A1F)
    private val selectedContainerColor = Color(0xFF3A414D)

    private val rowHeight: Dp = 40.dp

    @Composable
    fun Modifier.defaultSegmentedControlContainerStyling(): Modifier {
        // The background is applied before the border so the border draws on top. Both use the
        // same shape.
        return this
            .background(containerColor, g_2.f())
            .border(
                width = spacingLocal.current.borderWidth,
                color = colorsLocal.current.containerBorderColor,
                shape = g_2.f())
    }

    @Composable
    fun rememberSegmentedRowDefaults(): AppSegmentedControlDefaults {
        val borderWidth = spacingLocal.current.borderWidth
        val borderColor = colorsLocal.current.segmentBorderColor
        val verticalPadding = spacingLocal.current.verticalPadding
        val horizontalPadding = spacingLocal.current.horizontalPadding
        val typographyLabel = typographyLocal.current.label
        val typography = typographyLocal.current.body
        // Keyed on the theme values read above, so the defaults are rebuilt only when one of them
        // changes. The private colours and rowHeight are constants and need no key.
        return remember(
            borderWidth,
            borderColor,
            verticalPadding,
            horizontalPadding,
            typographyLabel,
            typography
        ) {
            // Arguments are positional, so reordering them changes which value fills which
            // parameter.
            AppSegmentedControlDefaults(
                r1_2.b.f(),
                g_2.f(),
                PaddingValues(),
                selectedContainerColor,
                g_2.f(),
                BorderStroke(borderWidth, borderColor),
                rowHeight,
                PaddingValues(horizontalPadding, verticalPadding),
                typography,
                typographyLabel,
                r1_2.b.g(),
                r1_2.b.g(),
            )
        }
    }
}
