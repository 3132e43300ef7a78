package analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.ScreenAnalytics
import app.analytics.ScreenTrackable

/** A screen view: the name a composed screen reports to analytics. */
typealias ScreenView = ScreenAnalytics

/** Reports [screenView] when this screen enters the composition, as a view-based screen does when it comes to the front. */
@Composable
fun TrackScreen(screenView: ScreenView) {
    LaunchedEffect(screenView) {
        object : ScreenTrackable {
            override val screen: ScreenAnalytics = screenView
        }.trackCurrentScreen()
    }
}
