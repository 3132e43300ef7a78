/*
 * Checks that the Application's static getters return the objects held in the Koin graph it
 * started. The storage manager must store and return a value, and the data manager's user id must
 * stay the same between calls.
 */
package com.lanvolio.app

import analytics.Analytics
import com.lanvolio.app.util.UserSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.Repository
import sync.FirestoreHelper

@RunWith(RobolectricTestRunner::class)
class LanvolioApplicationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun onCreateSetsUpKoinStorageAndDataManager() {
        val app = RuntimeEnvironment.getApplication() as LanvolioApplication

        val koin = GlobalContext.get()
        assertSame(koin.get<Repository>(), LanvolioApplication.getRepositoryFrom(app))
        assertSame(koin.get<UserSettings>(), LanvolioApplication.getUserSettingsFrom(app))
        // Analytics' static instance and the Koin one must be the same object.
        assertSame(Analytics.getInstance(), koin.get<Analytics>())
        assertSame(koin.get<FirestoreHelper>(), LanvolioApplication.getFirestoreHelperFrom(app))

        LanvolioApplication.getStorageManagerFrom(app).putString("night", "quiet")
        // A string put through the storage manager comes back through a second lookup.
        assertEquals("quiet", LanvolioApplication.getStorageManagerFrom(app).getString("night"))

        val dataManager = LanvolioApplication.getDataManagerFrom(app)
        assertNotNull(dataManager)
        // Two calls return the same user id.
        assertEquals(dataManager!!.getUserId(), dataManager.getUserId())
    }
}
