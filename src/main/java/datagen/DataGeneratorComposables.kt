/*
 * Supplies composable lambdas for the data generator screen, each delegating to a private function
 * that renders only a fixed Text label. The button lambdas carry a RowScope receiver, so they can
 * only be invoked inside a row. dataGenScreen builds the full content from a locally remembered
 * DataGeneratorState and an actions object created from the DataGeneratorActions class, without
 * any view model.
 */
package datagen

import com.lanvolio.app.ui.preview.createPreviewInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object DataGeneratorComposables {

    val daysLabel: @Composable () -> Unit = { composeDaysLabel() }
    /**
     * Declaring these as lambda values rather than functions lets callers pass them directly as
     * slot content.
     */
    val hundredButton: @Composable RowScope.() -> Unit = { composeHundredButton() }
    val fiveHundredButton: @Composable RowScope.() -> Unit = { composeFiveHundredButton() }
    val startUploadButton: @Composable RowScope.() -> Unit = { composeStartUploadButton() }
    val deleteDbButton: @Composable RowScope.() -> Unit = { composeDeleteDbButton() }
    val generateButton: @Composable RowScope.() -> Unit = { composeGenerateButton() }
    val dataGenScreen: @Composable () -> Unit = { composeDataGenScreen() }

    @Composable
    private fun composeDaysLabel() {
        androidx.compose.material3.Text(text = "Days")
    }

    @Composable
    private fun RowScope.composeHundredButton() {
        androidx.compose.material3.Text(text = "100")
    }

    @Composable
    private fun RowScope.composeFiveHundredButton() {
        androidx.compose.material3.Text(text = "500")
    }

    @Composable
    private fun RowScope.composeStartUploadButton() {
        androidx.compose.material3.Text(text = "Start upload to FB")
    }

    @Composable
    private fun RowScope.composeDeleteDbButton() {
        androidx.compose.material3.Text(text = "Delete Local DB")
    }

    @Composable
    private fun RowScope.composeGenerateButton() {
        androidx.compose.material3.Text(text = "Generate")
    }

    /**
     * Data Generator screen with a locally remembered state and actions resolved by class.
     */
    @Composable
    private fun composeDataGenScreen() {
        // remember keeps one state instance across recompositions; without it every recomposition
        // would start from a new DataGeneratorState and lose any changes.
        val state = remember { DataGeneratorState() }
        // The implementation is obtained from the interface's KClass, so no concrete actions class
        // has to be written for this screen.
        val actions = DataGeneratorActions::class.createPreviewInstance()
        DataGeneratorContent(state = state, actions = actions)
    }

}
