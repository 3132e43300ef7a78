/*
 * Logs the state's screen through the Koin-resolved analytics tracker; a null screen logs nothing.
 */
package app.analytics

import com.lanvolio.app.analytics.AnalyticsTracker
import org.koin.core.context.GlobalContext

interface ApneaQuestionnaireUiState {
    val screen: ScreenAnalytics?

    fun trackCurrentScreen() {
        screen?.let { GlobalContext.get().get<AnalyticsTracker>().logScreen(it) }
    }
}
