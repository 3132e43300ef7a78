/*
 * Shared layout pieces for profile picker sheets. The padding and the translucent section colour
 * are read from theme composition locals. ProfileBottomSheet wraps caller content in a modal sheet
 * that opens fully expanded. Inside the sheet, a scrolling, centred column stacks the title, the
 * caller's content, an optional subtitle text, an optional subtitle slot, a save button and an
 * optional delete button. The sheet holds no picker state: it only forwards save, delete and
 * dismiss to the caller's lambdas.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import app.modifier.fadingEdgeScrolled
import app.widget.setSystemBarsColor
import buttons.primaryButtonColors
import resources.RS
import theme.getColorsLocal
import theme.getSpacingLocal
import theme.getTypographyLocal

internal object ProfileScreenPickerDefaults {

    val DefaultContentPadding: PaddingValues
        @Composable
        get() = PaddingValues(horizontal = getSpacingLocal().current.horizontal)

    /**
     * Surface colour at half alpha, recomputed from the current theme on every read.
     */
    val SectionBackground: Color
        @Composable
        get() = getColorsLocal().current.surface.copy(alpha = 0.5f)

    /**
     * When saveEnabled is false, the save button is shown disabled and onSaveClick cannot fire.
     * When showDelete is false, the delete button is left out. If subtitle and subtitleContent are
     * both given, both render, with the text first.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProfileBottomSheet(
        title: String,
        onSaveClick: () -> Unit,
        onDeleteClick: () -> Unit,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        saveEnabled: Boolean = true,
        subtitle: String? = null,
        showDelete: Boolean = true,
        contentPadding: PaddingValues = DefaultContentPadding,
        subtitleContent: (@Composable ColumnScope.() -> Unit)? = null,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // skipPartiallyExpanded = true means the sheet has no half-height stop. Both swiping it
        // away and tapping outside it reach onDismiss.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = BottomSheetDefaults.ContainerColor,
        ) {
            // Called inside the sheet content, so it runs only while the sheet is composed.
            setSystemBarsColor(BottomSheetDefaults.ContainerColor)
            // The same scroll state drives both verticalScroll and fadingEdgeScrolled, so the fade
            // follows the real scroll offset.
            val scrollState = rememberScrollState()
            // The caller's modifier sits outermost. The padding comes after verticalScroll, so it
            // pads the scrolled content and moves with it.
            Column(
                modifier = modifier
                    .verticalScroll(scrollState)
                    .fadingEdgeScrolled(scrollState)
                    .padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = getTypographyLocal().current.title
                )

                Spacer(Modifier.height(getSpacingLocal().current.medium))

                content()

                // The subtitle appears below the caller's content, not under the title. Its spacer
                // is added only when a subtitle is present.
                subtitle?.let {
                    Spacer(Modifier.height(getSpacingLocal().current.small))
                    Text(
                        text = it,
                        color = getColorsLocal().current.textSecondary,
                        textAlign = TextAlign.Center,
                        style = getTypographyLocal().current.body
                    )
                }

                subtitleContent?.let {
                    Spacer(Modifier.height(getSpacingLocal().current.small))
                    // Invokes the slot with this column's ColumnScope, so its children can use
                    // column-only modifiers.
                    it(this)
                }

                Spacer(Modifier.height(getSpacingLocal().current.small))

                Button(
                    onClick = onSaveClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = saveEnabled,
                    colors = primaryButtonColors(containerColor = getColorsLocal().current.accent),
                    elevation = ButtonDefaults.buttonElevation(0.dp),
                ) {
                    Text(text = stringResource(RS.save))
                }

                Spacer(Modifier.height(getSpacingLocal().current.medium))

                // Even when delete is hidden, the medium spacer above stays as bottom space.
                if (showDelete) {
                    TextButton(onClick = onDeleteClick) {
                        Text(text = stringResource(RS.delete))
                    }
                }
            }
        }
    }
}
