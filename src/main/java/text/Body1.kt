package text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Body text (Material's body 1 style unless a [style] is given); an AnnotatedString keeps its spans.
 */
@Composable
fun Body1(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
) {
    when (text) {
        is AnnotatedString -> Text(text, modifier, color = color, style = style)
        else -> Text(text.toString(), modifier, color = color, style = style)
    }
}
