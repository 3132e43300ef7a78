package app.influences.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.text.ref.TextRef
import badge.Badge

/**
 * The match badge at the start of a match row: [icon] is its label, [contentDescription] what a
 * screen reader announces for it (the match's reason).
 */
@Composable
internal fun PlaceholderIcon(icon: String, contentDescription: TextRef, modifier: Modifier = Modifier) {
    val description = contentDescription.resolve()
    Badge(text = icon, modifier = modifier.semantics { this.contentDescription = description })
}
