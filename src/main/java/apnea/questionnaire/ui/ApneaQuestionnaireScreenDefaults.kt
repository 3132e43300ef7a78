/*
 * Supplies fixed layout values for the apnea questionnaire screen: a 50 dp spacing, and content
 * padding read from the current app spacing theme.
 */
package apnea.questionnaire.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppSpacing

object ApneaQuestionnaireScreenDefaults {
    val spacing: Dp = 50.dp

    @Composable
    fun getApneaContentPadding(): PaddingValues {
        return PaddingValues(
            horizontal = LocalAppSpacing.current.horizontal,
            vertical = LocalAppSpacing.current.vertical,
        )
    }
}
