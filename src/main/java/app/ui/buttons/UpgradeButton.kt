package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import buttons.PrimaryButton
import buttons.primaryButtonColors

/** The call to upgrade: a filled button in [color] (the theme's primary when unspecified). */
@Composable
fun UpgradeButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    PrimaryButton(onClick, text, modifier, colors = primaryButtonColors(containerColor = color))
