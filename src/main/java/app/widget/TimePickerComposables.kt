/*
 * Holds one empty composable lambda with a SizeProvider receiver; the getter returns that same
 * instance each time.
 */
package app.widget

import androidx.compose.runtime.Composable
import widget.SizeProvider

object TimePickerComposables {
    
    // Empty content slot for TimePickerTemplate
    private val timePickerLambda: @Composable SizeProvider.() -> Unit = {
    }
    
    fun getTimePickerLambda(): @Composable SizeProvider.() -> Unit = timePickerLambda
}
