/*
 * Holds the fixed 300 dp size used for the completion illustration.
 */
package onboarding

import androidx.compose.ui.unit.dp

object CompleteScreenDefaults {
    val illustrationHeight = 300.dp
}
