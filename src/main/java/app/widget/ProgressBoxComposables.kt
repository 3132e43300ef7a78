/*
 * Exposes one stored composable lambda that draws a circular progress indicator in the theme's
 * progressIndicator colour.
 */
package app.widget

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import app.theme4.getColorsLocal

object ProgressBoxComposables {

    private val progressBoxLambda: @Composable () -> Unit = {
        progressBoxContent()
    }

    @Composable
    private fun progressBoxContent() {
        CircularProgressIndicator(color = getColorsLocal().current.progressIndicator)
    }

    /**
     * Returns the same lambda instance on every call.
     */
    fun getProgressBoxLambda(): @Composable () -> Unit = progressBoxLambda
}
