/*
 * Checks how UserDataRepository merges pending profile edits with the saved profile, and that it
 * falls back to the local profile when the remote fetch is slow. A fresh UserProfileStore is built
 * over the same preferences for each read, so the assertions see what reached storage rather than
 * the repository's own instance.
 */
package com.lanvolio.app.repository

import android.content.Context
import app.prefs.UserProfileStore
import app.resources4.TargetAppConfigImpl
import app.serialization.JsonProvider
import app.sessiondetail.model.PendingProfileChanges.ProfileChange
import com.lanvolio.app.AppConfig
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.usecase.BmiCalculator
import app.sessiondetail.model.UserProfileRecord
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserDataRepositoryTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Each call wraps the shared "user" preferences anew, so a read after saveProfile comes from
     * storage.
     */
    private fun store() = UserProfileStore(prefs, JsonProvider())

    @Test
    fun pendingChangesAreMergedIntoTheSavedProfile() {
        // AppConfig.current is global, so it is set before the repository that reads it is built.
        AppConfig.current = TargetAppConfigImpl(RuntimeEnvironment.getApplication())
        val repository = UserDataRepository(store(), NoOpSubscriptionRepository, BmiCalculator())
        repository.applyProfileChanges(ProfileChange.Name("Ann"), ProfileChange.SleepingPosition(SleepingPosition.SIDE))
        // The edit shows before it is saved, and wins over the profile that is saved.
        assertEquals("Ann", repository.getMergedProfile().name)

        // Bo and 1980 are given here. After the merge the pending name Ann and the SIDE position
        // replace or fill the fields, while the year of birth passes through from the argument.
        repository.saveProfile(UserProfile(name = "Bo", yearOfBirth = 1980), updateRemoteStorage = false)

        val saved = store().userProfile
        assertEquals("Ann", saved.name)
        assertEquals(1980, saved.yearOfBirth)
        assertEquals(SleepingPosition.SIDE, saved.sleepingPosition)
        // Once cleared, the stored profile is what the repository hands out.
        repository.clearProfileMerger()
        repository.saveProfile(UserProfile(name = "Bo"), updateRemoteStorage = false)
        assertEquals("Bo", store().userProfile.name)
    }

    @Test
    fun aSlowRemoteProfileFallsBackToTheLocalOne() = runBlocking {
        AppConfig.current = TargetAppConfigImpl(RuntimeEnvironment.getApplication())
        // Delegation keeps every NoOpSubscriptionRepository behaviour except the profile fetch,
        // which takes five seconds and then returns null.
        val slowRemote = object : SubscriptionRepository by NoOpSubscriptionRepository {
            override suspend fun fetchUserProfileRecord(): UserProfileRecord? {
                delay(5_000)
                return null
            }
        }
        val repository = UserDataRepository(store(), slowRemote, BmiCalculator())
        repository.applyProfileChanges(ProfileChange.Name("Ann"))
        // Past the one-second wait, the local profile is handed out instead of a timeout.
        assertEquals("Ann", repository.loadOrGetUserProfile().name)
    }
}
