/*
 * Describes the dialogs the results screen can show, as a sealed set of cases. AdjustTimeInBed and
 * RestRatingDialog only carry their input data, while Generic wraps a ready-built AlertDialog2.
 * The companion's factories build the Generic cases and give each DialogButton a token object from
 * this package, so a chosen button can be told apart by its token rather than by its text.
 */
package app.results

import androidx.compose.material3.LocalTextStyle
import app.sessiondetail.model.AdjustTimeInBedInput
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.theme4.getSpacingLocal
import app.widget.AlertDialog2
import app.widget.DialogButton

sealed class ResultsDialog {
    data class AdjustTimeInBed(val data: AdjustTimeInBedInput) : ResultsDialog()
    data class RestRatingDialog(val sessionId: Long) : ResultsDialog()
    /**
     * Wraps a fully built AlertDialog2, and each factory in the companion returns this case.
     */
    data class Generic(val data: AlertDialog2) : ResultsDialog()

    companion object {
        /**
         * Builds the delete-audio prompt. listOfNotNull drops the null third entry, so without
         * favourites only cancel and delete-all are shown (two buttons), and with favourites a
         * third button keeps them. The delete-all text colour is built inside a lambda, so
         * LocalTextStyle.current and the error colour are read when the style is invoked rather
         * than when the dialog is built.
         */
        fun deleteAudio(
            hasFavourites: Boolean
        ) = Generic(
            AlertDialog2(
                title = null,
                message = ofResource(StringRes.delete_audio_message),
                buttons = listOfNotNull(
                    DialogButton(
                        token = DismissAction,
                        text = ofResource(StringRes.delete_audio_cancel),
                    ),
                    DialogButton(
                        token = DeleteAllAudio(includeFavourite = true),
                        text = ofResource(StringRes.delete_all_audio),
                        textStyle = {
                            LocalTextStyle.current.copy(
                                color = getSpacingLocal().current.error,
                            )
                        },
                    ),
                    if (hasFavourites) {
                        DialogButton(
                            token = DeleteAllAudio(includeFavourite = false),
                            text = ofResource(StringRes.delete_audio_keep_favourites),
                        )
                    } else null
                )
            ),
        )

        /**
         * Shows two buttons in a fixed order: cancel with DismissAction, then confirm with
         * DeleteSessionAction in the same error colour as the delete-all button.
         */
        fun deleteSession() = Generic(
            AlertDialog2(
                title = ofResource(StringRes.delete_session_title),
                message = ofResource(StringRes.delete_session_message),
                buttons = listOf(
                    DialogButton(
                        token = DismissAction,
                        text = ofResource(StringRes.delete_session_cancel),
                    ),
                    DialogButton(
                        token = DeleteSessionAction,
                        text = ofResource(StringRes.delete_session_confirm),
                        textStyle = {
                            LocalTextStyle.current.copy(
                                color = getSpacingLocal().current.error,
                            )
                        },
                    ),
                )
            )
        )

        /**
         * autoSelected is passed as an extra argument to the auto option's text resource. Each
         * option button carries the matching SelectionOption object.
         */
        fun buildSelectionDialog(autoSelected: Int) = Generic(
            AlertDialog2(
                title = ofResource(StringRes.selection_title),
                message = ofResource(StringRes.selection_message),
                buttons = listOf(
                    DialogButton(
                        token = SelectionOption.AutoOption,
                        text = ofResource(StringRes.selection_auto, autoSelected)
                    ),
                    DialogButton(
                        token = SelectionOption.ListOption,
                        text = ofResource(StringRes.selection_list),
                    ),
                    DialogButton(
                        token = SelectionOption.GridOption,
                        text = ofResource(StringRes.selection_grid),
                    ),
                )
            )
        )

        // Title, message and the text of a single button
        fun buildConfirmDialog() = Generic(
            AlertDialog2(
                ofResource(StringRes.selection_list),
                ofResource(StringRes.selection_list_message),
                ofResource(StringRes.selection_list_button),
            )
        )
    }
}
