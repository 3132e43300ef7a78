package app.ui.buttons

import androidx.compose.material3.ta_2
import app.theme4.AppTheme

object ButtonColors {
	/**
	 * Evaluated once on first access to ButtonColors, then shared.
	 */
	val colors: ta_2 = AppTheme.ShadowDefaults.shadowOf()
}
