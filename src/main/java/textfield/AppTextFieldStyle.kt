package textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.textfield.AppTextFieldDefaults

/**
 * The look of a text field: its input box's height and shape, from the design system's text field defaults.
 */
class AppTextFieldStyle(val defaults: AppTextFieldDefaults) {
    val height: Dp get() = defaults.containerMinHeight
    val shape: Shape get() = defaults.containerShape

    companion object {
        @Composable
        fun standard(): AppTextFieldStyle = AppTextFieldStyle(AppTextFieldDefaults.outlined())
    }
}
