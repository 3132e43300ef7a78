package com.lanvolio.app.ui.launch

import app.insights.SessionInsightRepository
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The start (LanvolioApplication.onCreate ends with InitAppUseCase) keeps the CMS's insights for the Results' Insights tab. */
@RunWith(RobolectricTestRunner::class)
class StartInsightsTest {
    @Test
    fun theStartKeepsTheCmsInsightsInTheirOrder() {
        val insights = GlobalContext.get().get<SessionInsightRepository>()
        var ids = emptyList<String>()
        idleUntil {
            ids = runBlocking(Dispatchers.IO) { insights.getAllInsights() }.map { it.id }
            ids.isNotEmpty()
        }
        // The CMS stand-in's list (stubs/cms/data/api/insight-orderings/list.json), in its order.
        assertEquals(listOf("sleeping-on-your-side", "alcohol-and-snoring"), ids)
    }
}
