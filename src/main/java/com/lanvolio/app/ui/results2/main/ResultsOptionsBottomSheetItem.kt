/*
 * Lists the entries of the results options bottom sheet; each turns the sheet's Options state into
 * a label string resource id and has a theme-based text colour.
 */
package com.lanvolio.app.ui.results2.main

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lanvolio.app.ui.results2.main.ResultsMainUiState.BottomSheet
import app.resources4.StringRes

enum class ResultsOptionsBottomSheetItem(
	private val textResId: (BottomSheet.Options) -> Int
) {

	EmailReport(StringRes.emailReport),
	Recordings(StringRes.recordings),
	ProtectAudio(
		{ options ->
			when (options.protectOption) {
				BottomSheet.Options.ProtectOption.UNPROTECT -> StringRes.unprotectAudio
				BottomSheet.Options.ProtectOption.PROTECT -> StringRes.protectAudio
			}
		}
	),
	DeleteAudio(StringRes.deleteAudio),
	DeleteSession(StringRes.deleteSession),
	AdjustTimeInBed(StringRes.adjustTimeInBed);

	/**
	 * Wraps a fixed id in a lambda that ignores the Options, so fixed labels and ProtectAudio's
	 * state-dependent label share one lookup path.
	 */
	constructor(textResId: Int) : this({ textResId })

	fun getLabelResId(context: BottomSheet.Options): Int = textResId(context)

	@Composable
	fun getTextColor(): Color {
		return when (this) {
			// Only DeleteSession is drawn in the theme's error colour; every other entry keeps the
			// surrounding content colour.
			DeleteSession -> MaterialTheme.colorScheme.error
			else -> LocalContentColor.current
		}
	}
}
