/*
 * Holds composable lambdas as fixed values so each is built once and reused: a close icon, the
 * label row for the transparent button, and a preview that stacks the four button kinds in a
 * padded, centered column with theme spacing. The preview passes transparentButtonContent into
 * TransparentButton, so changing that label also changes the preview.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.Alignment
import app.theme4.AppTheme
import buttons.CloseButton
import buttons.PrimaryButton
import buttons.TransparentButton

object ButtonComposableSingletons {
	// Icon content for a button, without a content description
	val iconContent: @Composable () -> Unit = {
		Icon(Icons.Default.Close, null)
	}

	/**
	 * The RowScope receiver lets this label be placed in a content slot that lays children out in
	 * a row.
	 */
	val transparentButtonContent: @Composable RowScope.() -> Unit = {
		Text("Transparent Button")
	}

	//region Button preview :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

	val buttonsPreview: @Composable () -> Unit = {
		Column(
			modifier = Modifier.padding(AppTheme.Sizes.gap16),
			verticalArrangement = Arrangement.spacedBy(AppTheme.Sizes.gap24Tall),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// Every button here gets an empty lambda as its first argument, so the preview only
			// renders them and wires up no action.
			PrimaryButton({}, "Primary Button")
			TransparentButton({}, content = transparentButtonContent)
			CloseButton({})
			UpgradeButton({}, "UPGRADE")
		}
	}

	//endregion :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
}
