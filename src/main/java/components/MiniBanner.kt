package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.widget.MiniBanner
import badges.MiniBannerStyle

/** The one-line banner with a dismiss button, an optional badge and a chevron ([MiniBanner]). */
@Composable
fun miniBanner(
    text: String,
    style: MiniBannerStyle,
    badgeText: String?,
    badgeColor: Color?,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) = MiniBanner(onClick = onClick, text = text, badgeText = badgeText, badgeColors = badgeColor, onDismiss = onDismiss)
