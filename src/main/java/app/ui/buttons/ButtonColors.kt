/*
 * Holds one ripple configuration taken from the app theme's shadow defaults.
 */
package app.ui.buttons

import androidx.compose.material3.RippleConfiguration
import app.theme4.AppTheme

object ButtonColors {
	val colors: RippleConfiguration = AppTheme.ShadowDefaults.shadowOf()
}
