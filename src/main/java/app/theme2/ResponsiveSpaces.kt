package app.theme2

import androidx.compose.ui.unit.Dp
import app.theme3.Spacings

/**
 * Responsive metrics for the application theme.
 */
data class ResponsiveSpaces(
    val fullWidth: ResponsiveValue<Dp> = ResponsiveValue(Dp.Unspecified),
    val gutter: ResponsiveValue<Dp> = ResponsiveValue(
        compact = Spacings.spacing16,
        medium = Spacings.spacing16,
        expanded = Spacings.spacing24,
    ),
    val margins: ResponsiveValue<Dp> = ResponsiveValue(
        compact = Spacings.spacing16,
        medium = Spacings.spacing32,
        expanded = Spacings.spacing24,
    ),
)
