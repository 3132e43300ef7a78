package appbutton

import androidx.compose.runtime.Composable
import app.button.AppButtonDefaults
import com.lanvolio.presentation.component.button.AppButtonStyle

/**
 * A button's colours and sizes for a style: the filled button of that size.
 */
object AppButtonColors {
    @Composable
    fun forStyle(style: AppButtonStyle): AppButtonDefaults = AppButtonDefaults.filled(style)
}
