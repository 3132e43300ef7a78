/*
 * Reports whether the current screen width is below 400 dp, using the composition's configuration.
 */
package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isCompatScreen(): Boolean =
    LocalConfiguration.current.let { config ->
        config.screenWidthDp < 400
    }
