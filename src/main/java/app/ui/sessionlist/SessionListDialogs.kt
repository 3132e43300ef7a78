/*
 * Builds the alert shown before deleting sessions: a title, a two-part message, and cancel and
 * delete buttons.
 */
package app.ui.sessionlist

import androidx.compose.material3.LocalTextStyle
import app.resources4.StringRes
import app.text.ref.composite
import app.text.ref.ofResource
import app.text.ref.ofString
import app.theme.LocalAppColors
import app.widget.AlertDialog
import app.widget.DialogButton

object SessionListDialogs {
    /**
     * Returns a new dialog on each call. The message joins the main text and the note with two
     * line breaks, so one blank line separates them. Each button's first value, AuthUiState for
     * cancel and RefreshToken for delete, is what tells the two buttons apart.
     */
    fun deleteDialog(): AlertDialog =
        AlertDialog(
            title = StringRes.deleteDialogTitle.ofResource(),
            message =
                composite(
                    StringRes.deleteDialogMessage.ofResource(),
                    "\n\n".ofString(),
                    StringRes.deleteDialogNote.ofResource(),
                ),
            buttons =
                listOf(
                    DialogButton(AuthUiState, StringRes.cancel.ofResource()),
                    DialogButton(
                        RefreshToken,
                        StringRes.delete.ofResource(),
                        // Destructive action: label drawn in the theme's error colour
                        { LocalTextStyle.current.copy(color = LocalAppColors.current.error) },
                    ),
                ),
        )
}
