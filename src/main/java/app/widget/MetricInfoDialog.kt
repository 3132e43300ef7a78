/*
 * Shows a modal info dialog with a title, centered body text, an optional slot above the title and
 * an optional more-info button, all inside a vertically scrolling column. A close button is pinned
 * to the top-right corner over that column. Both the close button and the Dialog's own dismiss
 * request call onDismissRequest, so the caller closes the dialog by removing it from composition.
 */
package app.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import kotlin.Unit
import app.R
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import buttons.CloseButton
import buttons.TransparentButton

@Composable
fun MetricInfoDialog(
    onDismissRequest: () -> Unit,
    title: String,
    body: String,
    onTransparentClick: (() -> Unit)? = null,
    extraContent: @Composable (() -> Unit)? = null,
) {
    // Dialog gets default properties here, so a back press or a tap outside also calls
    // onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = RoundedCornerShape(spacingLocal.current.largeCornerRadius),
            color = DialogContainerColor,
            border = BorderStroke(spacingLocal.current.strokeWidth, colorsLocal.current.outline)
        ) {
            // The Box layers the close button over the column instead of placing it inside, so the
            // button stays in the corner while the text scrolls beneath it.
            Box {
                // Scroll comes before padding in the chain, so the medium padding scrolls with the
                // content instead of staying as a fixed inset.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(spacingLocal.current.medium)
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The extra slot draws above the title, and its medium gap is added only when
                    // the slot is given.
                    if (extraContent != null) {
                        extraContent()
                        Spacer(modifier = Modifier.height(spacingLocal.current.medium))
                    }
                    Text(
                        text = title,
                        style = typographyLocal.current.titleLarge,
                        color = colorsLocal.current.onPrimary
                    )
                    Spacer(modifier = Modifier.height(spacingLocal.current.large))
                    Text(
                        text = body,
                        style = typographyLocal.current.bodyMedium,
                        color = colorsLocal.current.onPrimary,
                        textAlign = TextAlign.Center
                    )
                    // The more-info button and the large gap before it appear only when a click
                    // handler is passed; otherwise the body text ends the column.
                    if (onTransparentClick != null) {
                        Spacer(modifier = Modifier.height(spacingLocal.current.large))
                        TransparentButton(onClick = onTransparentClick) {
                            Text(text = stringResource(R.string.more_info))
                        }
                    }
                }
                CloseButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        }
    }
}

/**
 * Fixed fill for the dialog surface, separate from the theme colors used for the text and the
 * border.
 */
private val DialogContainerColor = Color(0xFF1D2026)
