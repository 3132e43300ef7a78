/*
 * Keeps the user profile in local preferences and a state flow, and overlays pending in-memory
 * changes on every read. Saving merges the pending changes, writes the result locally, publishes
 * it to profileFlow and can start a background upload. The upload merges the pending changes
 * again, sends the profile with admin data and then the user extras with a computed BMI, and
 * clears the pending changes. Admin data comes from preferences, and the sender is polled until it
 * is non-zero.
 */
package com.lanvolio.app.repository

import app.prefs.UserProfileStore
import app.scope.AppScope
import app.sessiondetail.model.PendingProfileChanges
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserExtras
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.usecase.BmiCalculator
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import time.duration.GlobalTimeSource

class UserDataRepository(
    private val userSharedPrefs: UserProfileStore,
    private val remoteRepository: SubscriptionRepository,
    private val calculateBmiUseCase: BmiCalculator,
) {
    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * Seeded once from preferences at construction; after that, only this class's writes update
     * it, and each such write also goes to preferences.
     */
    private val profileFlow = MutableStateFlow(userSharedPrefs.userProfile)
    /**
     * Pending changes are applied on top of every read and save; they are cleared by reset, by
     * clearProfileMerger, or after a background upload completes.
     */
    private val profileMerger = PendingProfileChanges()

    /**
     * Cleaning the pending profile changes.
     */
    fun clearProfileMerger() = profileMerger.clear()

    fun resetUserProfile() {
        // Clearing first means the blank profile is stored as is, and updateRemoteStorage false
        // keeps it off the server.
        profileMerger.clear()
        saveProfile(UserProfile(), updateRemoteStorage = false, lastModified = null)
    }

    /**
     * Loads the admin data from local shared preferences.
     */
    suspend fun getAdminData() =
        UserAdminData(
            sender = getSenderOrWait(),
            remotePremiumExpirationDate = userSharedPrefs.remotePremiumExpirationDate,
        )

    /**
     * The changes are applied per emission, so calling applyProfileChanges alone emits nothing;
     * collectors see the changes with the next stored value.
     */
    fun getUserProfileFlow(): Flow<UserProfile> = profileFlow.map { profileMerger.applyTo(it) }

    fun getLastModifiedMillis(): Long = userSharedPrefs.profileLastModified

    // Polls the stored sender for up to 10 seconds, then falls back to the stored value.
    private suspend fun getSenderOrWait(): Long = withTimeoutOrNull(10.seconds) {
        // Leaves only by returning a non-zero sender; after 10 seconds the timeout yields null and
        // the stored sender is read once more.
        do {
            val sender = userSharedPrefs.sender
            if (sender != 0L) {
                return@withTimeoutOrNull sender
            }
            delay(50)
        } while (true)
        0L
    } ?: userSharedPrefs.sender

    fun getMergedProfile(): UserProfile = profileMerger.applyTo(profileFlow.value)

    /** The profile as the screens see it: the stored one with pending changes applied. */
    fun getProfile(): UserProfile = getMergedProfile()

    fun updateUserExtras(userExtras: UserExtras) {
        // Persists and publishes the merged profile unchanged, then uploads it together with the
        // given extras.
        val profile = getMergedProfile().also {
            userSharedPrefs.updateProfile(it)
            profileFlow.value = it
        }

        updateRemoteUserProfile(profile, userExtras)
    }

    /**
     * Remote fetch is bounded to one second; a thrown error, a timeout or a missing record falls
     * back to the local merged profile.
     */
    suspend fun loadOrGetUserProfile(): UserProfile = withTimeoutOrNull(1.seconds) {
        runCatching {
            remoteRepository.fetchUserProfileRecord()?.profile?.let {
                profileMerger.applyTo(it)
            }
        }.getOrNull()
    } ?: getMergedProfile()

    fun applyProfileChanges(vararg changes: PendingProfileChanges.ProfileChange) {
        profileMerger.addChanges(*changes)
    }

    suspend fun saveAdminData(adminData: UserAdminData, updateRemoteStorage: Boolean) {
        // Local premium fields change only if the stored expiration has passed or the new one is
        // not in the future.
        if (adminData.shouldUpdateAdminData()) {
            userSharedPrefs.remotePremiumActive = adminData.remotePremiumExpirationDate != null
            userSharedPrefs.remotePremiumExpirationDate = adminData.remotePremiumExpirationDate
        }

        // The remote update does not depend on the check above.
        if (updateRemoteStorage) {
            remoteRepository.updateRemotePremiumExpiration(
                sender = userSharedPrefs.sender,
                expirationDate = adminData.remotePremiumExpirationDate,
            )
        }
    }

    fun saveProfile(
        userProfile: UserProfile,
        updateRemoteStorage: Boolean = true,
        lastModified: Long? = GlobalTimeSource.currentTimeMillis(),
    ) {
        val mergedProfile = profileMerger.applyTo(userProfile)

        // Comparing the merged profile means a save that changes nothing writes nothing and
        // uploads nothing.
        if (profileFlow.value != mergedProfile) {
            userSharedPrefs.updateProfile(mergedProfile, lastModified)
            profileFlow.value = mergedProfile

            if (updateRemoteStorage) {
                // The unmerged profile is passed; the upload applies the pending changes itself.
                updateRemoteUserProfile(userProfile)
            }
        }
    }

    fun UserAdminData.shouldUpdateAdminData(): Boolean {
        val currentDate = GlobalTimeSource.currentDate()
        val isPreviousPremiumExpired = userSharedPrefs.remotePremiumExpirationDate?.toLocalDateTime()?.isBefore(currentDate) == true
        val updatedPremiumNotActive = remotePremiumExpirationDate?.toLocalDateTime()?.isAfter(GlobalTimeSource.currentDate()) != true
        // Example: stored expiry next month and new expiry next year gives false; a null new
        // expiry or a stored expiry of yesterday gives true.
        return isPreviousPremiumExpired || updatedPremiumNotActive
    }

    /**
     * Convenience method to update the current stored profile.
     *
     * @param updateRemoteStorage When set to true also store it online
     * @param block A simple update block to update the properties of the current [UserProfile]
     */
    fun updateProfile(updateRemoteStorage: Boolean = true, block: (UserProfile) -> UserProfile): UserProfile {
        val currentProfile = getMergedProfile()
        // The block sees the merged profile; the block's result is returned, not the re-merged
        // value that gets saved.
        val updatedProfile = block(currentProfile)

        saveProfile(updatedProfile, updateRemoteStorage)

        return updatedProfile
    }

    /** [updateProfile] with the profile as the block's receiver. */
    fun update(block: UserProfile.() -> UserProfile): UserProfile = updateProfile(block = block)

    private suspend fun uploadUserProfile(userProfile: UserProfile, userExtras: UserExtras?) {
        remoteRepository.saveUserExtras(
            userProfile = userProfile,
            userExtras = (userExtras ?: UserExtras(null))
                .copy(bmi = calculateBmiUseCase.calculateBmi(userProfile)),
        )
    }

    private fun updateRemoteUserProfile(userProfile: UserProfile, userExtras: UserExtras? = null) {
        // Runs on the app scope with the IO dispatcher, so callers do not wait for the upload.
        AppScope.scope.launch(ioContext) {
            profileMerger.applyTo(userProfile)
                .let {
                    val adminData = getAdminData()
                    remoteRepository.saveUserProfile(it, adminData)
                    uploadUserProfile(it, userExtras)
                }
            // Reached only after both remote calls return, so the pending changes remain if either
            // call throws.
            profileMerger.clear()
        }
    }
}
