package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme4.AppTheme
import m0.k2_2
import m0.x2_2

/**
 * Lambdas held as object properties are created once, so recompositions reuse the same instances.
 */
object ButtonComposableSingletons {
	// Icon content for a button, without a content description
	val iconContent: @Composable () -> Unit = {
		Icon(m1.c_2.a(k1.b_2.a.a()), null)
	}

	/**
	 * Receiver-typed so it can be passed as TransparentButton's contentBuilder.
	 */
	val transparentButtonContent: @Composable x2_2.() -> Unit = {
		Text("Transparent Button")
	}

	//region Button preview :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::

	val buttonsPreview: @Composable () -> Unit = {
		Column(
			modifier = k2_2.n(Modifier, AppTheme.Sizes.gap16),
			verticalArrangement = Arrangement.spacedBy(AppTheme.Sizes.gap24Tall),
			horizontalAlignment = k2.c_2.a.k(),
		) {
			// Empty click handlers, because the preview only renders the buttons.
			PrimaryButton({}, "Primary Button")
			TransparentButton({}, contentBuilder = transparentButtonContent)
			CloseButton({})
			UpgradeButton({}, "UPGRADE")
		}
	}

	//endregion :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
}
