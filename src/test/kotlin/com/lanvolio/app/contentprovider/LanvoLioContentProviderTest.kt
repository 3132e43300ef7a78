package com.lanvolio.app.contentprovider

import android.net.Uri
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.GalvoNiaPremiumStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import premium.PremiumStatus

/** The companion exercise app reads the premium state and its expiry from the app's provider. */
@RunWith(RobolectricTestRunner::class)
class LanvoLioContentProviderTest {

    private fun query(): Pair<String, Long> {
        val uri = Uri.parse("content://com.lanvolio.app.contentprovider/premium")
        RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            return cursor.getString(cursor.getColumnIndexOrThrow("premium_state")) to
                cursor.getLong(cursor.getColumnIndexOrThrow("premium_expiry"))
        }
    }

    @Test
    fun aQueryAnswersThePremiumStateThatTheAppStores() {
        // The app's premium status (free: the store confirms no purchase) reaches the companion's store as the app starts.
        GlobalContext.get().get<AppStateRepository>()
        assertEquals("FREE" to 0L, query())

        val expiry = org.threeten.bp.Instant.ofEpochMilli(1_900_000_000_000L).atZone(org.threeten.bp.ZoneOffset.UTC)
        GalvoNiaPremiumStore.getInstance(RuntimeEnvironment.getApplication())
            .updateFromPremiumStatus(PremiumStatus.getDefault().copy(firebaseSubscription = true, firebaseExpiryDate = expiry))
        assertEquals("SUBSCRIPTION" to 1_900_000_000_000L, query())
    }
}
