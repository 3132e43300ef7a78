/*
 * Turns on the debug setting, gets InsightsDetailViewModel from a Koin scope of the ResultsScope
 * type, and checks its initial UI state.
 */
package results

import app.prefs.SettingsStore
import com.lanvolio.app.di.ResultsScope
import insights.detail.InsightsDetailViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.RobolectricTestRunner

/** The Results' Insights tab's view model, as ResultsFragment's scope gives it. */
@RunWith(RobolectricTestRunner::class)
class InsightsDetailViewModelTest {
    @Test
    fun theDebugSettingEnablesTheDebugControlsWithTheOverlayClosed() {
        // Set before the scope is created, so the view model sees debug on from its first state.
        GlobalContext.get().get<SettingsStore>().debug = true
        val scope = GlobalContext.get().createScope("InsightsDetailViewModelTest", TypeQualifier(ResultsScope::class))
        val state = scope.get<InsightsDetailViewModel>().uiState.value
        assertTrue(state.isEnabled)
        assertFalse(state.isExpanded)
        // Closing the scope drops the instances it created.
        scope.close()
    }
}
