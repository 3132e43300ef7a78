/*
 * Draws a Material 3 alert dialog from an AlertDialog2 description, made of an optional title, a
 * scrolling message and a set of buttons. Dialog puts BasicAlertDialog around a rounded Surface,
 * then stacks the title (or a top spacer), the message and a ButtonStack in one Column. A button
 * click reports only that button's token through onButtonClick, and a dismiss request goes to
 * onDismiss, so closing the dialog is left to the caller's handlers. ButtonStack picks a Row or a
 * Column and renders the same movable content in either one. The onEvent overload only renames the
 * handler parameter.
 */
package app.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalDimens
import app.theme.LocalTypography
import com.caltevex.compose2.VerticalSpacer

/**
 * Lays the buttons out in a row when [visible] is true, otherwise in a column.
 */
@Composable
private fun ButtonStack(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Movable, so the buttons keep their state when the layout switches.
    val movableContent = remember { movableContentOf { content() } }
    // When true, the buttons pack toward the end of the row with buttonSpacing between them. When
    // false, they line up right-aligned in a column with the same spacing.
    if (visible) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.buttonSpacing, Alignment.End),
        ) {
            movableContent()
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(LocalDimens.current.buttonSpacing),
            horizontalAlignment = Alignment.End,
        ) {
            movableContent()
        }
    }
}

/**
 * BasicAlertDialog is an experimental Material 3 API, so the opt-in is required. Nothing here
 * hides the dialog after a click, so a caller that wants it closed must do that in onButtonClick
 * or onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Dialog(
    onButtonClick: (Any) -> Unit,
    dialog: AlertDialog2,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: DialogProperties = DialogDefaults.Properties,
) {
    // Keying on dialog throws away the remembered state inside, such as the message's scroll
    // position, whenever a dialog not equal to the previous one is passed.
    key(dialog) {
        BasicAlertDialog(
            onDismissRequest = onDismiss,
            modifier = modifier,
            properties = properties,
        ) {
            // The surface takes the full width the dialog window allows, but only as much height
            // as its content needs.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(LocalDimens.current.cornerRadius),
                tonalElevation = AlertDialogDefaults.TonalElevation,
            ) {
                Column(
                    modifier = Modifier.padding(LocalDimens.current.dialogPadding),
                    verticalArrangement = Arrangement.spacedBy(LocalDimens.current.dialogContentSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With no title, a spacer of dialogTopSpacing takes its place at the top of
                    // the column.
                    if (dialog.title != null) {
                        Text(
                            text = dialog.title.resolve(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = LocalTypography.current.dialogTitle,
                        )
                    } else {
                        VerticalSpacer(LocalDimens.current.dialogTopSpacing)
                    }
                    // heightIn caps the message at MaxMessageHeight, and any text past that cap
                    // scrolls. weight(1f, fill = false) lets the message shrink further when the
                    // column has less room, so it does not push the buttons out.
                    Text(
                        text = dialog.message.resolve(),
                        modifier = Modifier
                            .heightIn(max = DialogDefaults.MaxMessageHeight)
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState()),
                    )
                    // Up to two buttons sit side by side, more are stacked.
                    ButtonStack(
                        visible = dialog.buttons.size <= 2,
                        modifier = Modifier
                            .align(Alignment.End)
                            .height(IntrinsicSize.Min),
                    ) {
                        // Buttons appear in list order. Each click hands back that button's token
                        // rather than its text, so handlers tell buttons apart by token.
                        for (button in dialog.buttons) {
                            // The stack is sized to IntrinsicSize.Min height, and each button
                            // fills that height. In the row layout this makes the buttons as tall
                            // as the tallest label.
                            TextButton(
                                onClick = { onButtonClick(button.token) },
                                modifier = Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(LocalDimens.current.cornerRadius),
                            ) {
                                // A button's own textStyle lambda, when present, replaces the
                                // ambient style. Otherwise LocalTextStyle applies, which
                                // TextButton supplies. Labels wrap to at most four lines before
                                // the ellipsis.
                                Text(
                                    text = button.text.resolve(),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 4,
                                    style = button.textStyle?.invoke() ?: LocalTextStyle.current,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** [Dialog] for callers that name the button handler onEvent. */
@Composable
internal fun Dialog(
    onEvent: (Any) -> Unit,
    dialog: AlertDialog2,
    onDismiss: () -> Unit = {},
    properties: DialogProperties = DialogDefaults.Properties,
) = Dialog(onButtonClick = onEvent, dialog = dialog, onDismiss = onDismiss, properties = properties)
