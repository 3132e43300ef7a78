/*
 * Feeds UserProfileRecords to OnFirestoreUserDataChangedUseCase over a repository backed by a real
 * UserProfileStore. Each record carries a sender id and a modification time, and the test checks
 * these against this device's sender and the local profile's time before any replacement.
 */
package com.lanvolio.app.usecase

import android.content.Context
import app.prefs.UserProfileStore
import app.resources4.TargetAppConfigImpl
import app.serialization.JsonProvider
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserProfileRecord
import com.lanvolio.app.AppConfig
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.NoOpSubscriptionRepository
import com.lanvolio.app.repository.UserDataRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The profile backed up from another device comes down to this one when it is newer. */
@RunWith(RobolectricTestRunner::class)
class OnFirestoreUserDataChangedUseCaseTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)

    @Test
    fun aNewerProfileFromAnotherDeviceReplacesTheLocalOne() = runBlocking {
        AppConfig.current = TargetAppConfigImpl(RuntimeEnvironment.getApplication())
        val store = UserProfileStore(prefs, JsonProvider())
        val repository = UserDataRepository(store, NoOpSubscriptionRepository, BmiCalculator())
        // The seed is kept local, and its lastModified of 1000 is what incoming records are
        // compared against.
        repository.saveProfile(UserProfile(name = "Ann"), updateRemoteStorage = false, lastModified = 1_000L)
        val onUserDataChanged = OnFirestoreUserDataChangedUseCase(repository)
        // store.sender identifies this device, so adding one gives an id that is sure to differ
        // from it.
        val otherDevice = store.sender + 1

        // This device's own upload and another device's older copy leave the local profile.
        onUserDataChanged(UserProfileRecord(UserProfile(name = "Bo"), UserAdminData(sender = store.sender), lastModified = 2_000L))
        onUserDataChanged(UserProfileRecord(UserProfile(name = "Bo"), UserAdminData(sender = otherDevice), lastModified = 500L))
        assertEquals("Ann", store.userProfile.name)

        // Another sender at 2000, later than 1000, replaces the name. The repository's
        // last-modified time takes the record's value.
        onUserDataChanged(UserProfileRecord(UserProfile(name = "Bo"), UserAdminData(sender = otherDevice), lastModified = 2_000L))
        assertEquals("Bo", store.userProfile.name)
        assertEquals(2_000L, repository.getLastModifiedMillis())
    }
}
