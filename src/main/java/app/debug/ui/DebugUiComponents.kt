/*
 * Builds the debug overlay's Compose pieces: a trigger button shown only while the state's
 * isEnabled is true, and a full-width column panel with a close button above caller content. Of
 * the two DebugButton overloads, one passes clicks to the caller, while the other opens the panel
 * itself by setting isExpanded on an editable state. Only the first DebugColumn overload draws the
 * panel unconditionally; the other two return early unless isExpanded is true and then delegate to
 * it. Content runs with DebugOverlayColumnScope as receiver, under a white content color and
 * DebugDefaults.TextStyle.
 */
package app.debug.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun DebugButton(
    onClick: () -> Unit,
    uiState: DebugUiState,
    modifier: Modifier = Modifier
) {
    // When disabled, nothing is emitted. If the state is backed by snapshot state, as
    // DebugUiStateImpl is, a later change to isEnabled recomposes this and the button appears.
    if (!uiState.isEnabled) return

    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Icon(Icons.Default.Build, contentDescription = "Debug")
    }
}

@Composable
fun DebugButton(
    uiState: DebugUiState.EditableDebugUiState,
    modifier: Modifier = Modifier
) {
    if (!uiState.isEnabled) return

    IconButton(
        onClick = { uiState.isExpanded = true },
        modifier = modifier
    ) {
        Icon(imageVector = Icons.Filled.Add, contentDescription = "Debug")
    }
}

@Composable
fun DebugColumn(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    backgroundColor: Color = DebugDefaults.overlayColor,
    content: @Composable DebugOverlayColumnScope.() -> Unit
) {
    // Background comes before statusBarsPadding, so the color also fills the status bar area. The
    // caller's modifier applies inside that inset, and the horizontal itemSpacing padding is
    // applied last, innermost.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .statusBarsPadding()
            .then(modifier)
            .padding(horizontal = DebugDefaults.itemSpacing),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // remember keeps one scope instance, wrapping this ColumnScope, across recompositions.
        val scope = remember { DebugOverlayColumnScope(this) }

        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End)
        ) {
            Icon(Icons.Default.Close, contentDescription = "Close Debug Panel")
        }

        // These locals wrap only the caller content, so the close icon above keeps the surrounding
        // content color.
        CompositionLocalProvider(
            LocalTextStyle provides DebugDefaults.TextStyle,
            LocalContentColor provides Color.White
        ) {
            scope.content()
        }
    }
}

@Composable
fun DebugColumn(
    uiState: DebugUiState.EditableDebugUiState,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    backgroundColor: Color = DebugDefaults.overlayColor,
    content: @Composable DebugOverlayColumnScope.() -> Unit
) {
    // The close lambda below clears isExpanded, so a click hides the panel on the next
    // recomposition.
    if (!uiState.isExpanded) return

    DebugColumn(
        onCloseClick = { uiState.isExpanded = false },
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        backgroundColor = backgroundColor,
        content = content
    )
}

@Composable
fun DebugColumn(
    onCloseClick: () -> Unit,
    uiState: DebugUiState,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    backgroundColor: Color = DebugDefaults.overlayColor,
    content: @Composable DebugOverlayColumnScope.() -> Unit
) {
    // This overload only reads isExpanded, so the panel closes only if the caller's onCloseClick
    // changes the state.
    if (!uiState.isExpanded) return

    DebugColumn(
        onCloseClick = onCloseClick,
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        backgroundColor = backgroundColor,
        content = content
    )
}
