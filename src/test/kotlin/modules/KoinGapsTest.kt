package modules

import app.ads.EpomAdRepositoryImpl
import app.ads4.OnAdShownUseCase
import app.influence.usecase.AcknowledgeInfluenceMatchUseCase
import app.influence.usecase.GetInfluenceMatchesUseCase
import app.influences.match.InfluencesMatchUiData
import app.sync2.SyncSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** What the screens outside the start ask Koin for, once the Application has started it: nothing reaches the ad server. */
@RunWith(RobolectricTestRunner::class)
class KoinGapsTest {
    @Test
    fun adPlacementAndRemedyMatchResolveAndTheMatchDotIsAcknowledged() = runBlocking {
        val koin = GlobalContext.get()
        assertTrue(koin.get<SyncSource>() is EpomAdRepositoryImpl)
        koin.get<OnAdShownUseCase>()

        // No remedy matches stored: the invite, with its dot until the dot is acknowledged.
        val matches = koin.get<GetInfluenceMatchesUseCase>()
        val first = matches(Unit)
        assertEquals(InfluencesMatchUiData.MatchState.InviteState, first.state)
        assertTrue(first.dotVisible)
        koin.get<AcknowledgeInfluenceMatchUseCase>().execute(first.dotToken)
        assertFalse(matches(Unit).dotVisible)
    }
}
