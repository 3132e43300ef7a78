/*
 * Compose pieces for the ad screen: a centered number label that fills its parent, and the
 * close-button text, both styled from AppTheme.
 */
package advertisement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.R
import app.theme4.AppTheme

object AdvertisementScreenComposables {

    @Composable
    fun NumberLabel(value: Int) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "$value",
                color = AppTheme.colors.labelText,
                textAlign = TextAlign.Center,
                style = AppTheme.textStyles.numberLabel
            )
        }
    }

    @Composable
    fun RowScope.ButtonText() {
        Text(
            text = stringResource(R.string.closeButtonText),
            style = AppTheme.textStyles.buttonLabel
        )
    }

    /**
     * These are stored as lambda values so callers can pass them straight in as slot content, each
     * delegating to the function above.
     */
    val NUMBER_LABEL_CONTENT: @Composable (Int) -> Unit = { NumberLabel(it) }
    val BUTTON_TEXT_CONTENT: @Composable RowScope.() -> Unit = { ButtonText() }
}
