package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.widget.PrivaTor
import badges.MiniBannerStyle

/** The one-line banner with a dismiss button, an optional badge and a chevron ([PrivaTor]). */
@Composable
fun miniBanner(
    text: String,
    style: MiniBannerStyle,
    badgeText: String?,
    badgeColor: Color?,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) = PrivaTor(onClick = onClick, text = text, badgeText = badgeText, badgeColors = badgeColor, onDismiss = onDismiss)
