/*
 * Groups composable previews of the influences main screen; MainScreenPreview wraps the empty
 * preview in the app theme.
 */
package influences.main

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

internal object InfluencesMainScreenSingletons {
  @Composable
  fun MainScreenPreview() {
    AppTheme {
      EmptyPreview()
    }
  }

  @Composable
  fun EmptyPreview() {
    InfluencesMainScreen(
    )
  }
}
