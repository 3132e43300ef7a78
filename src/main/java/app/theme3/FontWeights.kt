/*
 * Maps three text roles to Compose weights: Medium, SemiBold and Bold.
 */
package app.theme3

import androidx.compose.ui.text.font.FontWeight

object FontWeights {
    val bodyWeight = FontWeight.Medium
    val titleWeight = FontWeight.SemiBold
    val labelWeight = FontWeight.Bold
}
