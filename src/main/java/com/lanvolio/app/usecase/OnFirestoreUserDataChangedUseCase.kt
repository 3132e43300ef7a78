/*
 * Applies a remote user record to local storage. Records with a zero sender are ignored. The
 * profile is overwritten only when the sender differs and the remote copy is newer, and the admin
 * data is then saved. Both saves pass updateRemoteStorage = false.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.UserDataRepository
import timber.log.Timber
import app.sessiondetail.model.UserProfileRecord

class OnFirestoreUserDataChangedUseCase(
    private val userDataRepository: UserDataRepository,
) {

    suspend operator fun invoke(remoteUserData: UserProfileRecord) {
        val localAdminData = userDataRepository.getAdminData()
        val localProfile = userDataRepository.getMergedProfile()
        val remoteAdminData = remoteUserData.adminData
        val remoteProfile = remoteUserData.profile
        Timber.tag(TAG).d("LCLAdminData: $localAdminData\nRMTAdminData: $remoteAdminData\nLCLUserProfile: $localProfile\nRMTUserProfile: $remoteProfile")
        // - Skip when the remote data has no sender.
        val remoteSenderId = remoteUserData.adminData.sender
        // Returning here means neither the profile nor the admin data is touched.
        if (remoteSenderId == 0L) return
        // - Update data itself.
        val isSenderSame = remoteAdminData.sender == localAdminData.sender
        // Example: with local at 1000 and remote at 2000 from another sender, the profile is saved
        // with lastModified 2000. With the same sender or equal times, it is skipped.
        if (!isSenderSame
            &&
            userDataRepository.getLastModifiedMillis() < remoteUserData.lastModified
        ) {
            userDataRepository.saveProfile(
                userProfile = remoteProfile,
                updateRemoteStorage = false,
                lastModified = remoteUserData.lastModified,
            )
        }
        // This runs for every nonzero sender, even when the profile save above was skipped.
        userDataRepository.saveAdminData(
            adminData = remoteAdminData,
            updateRemoteStorage = false,
        )
    }

    companion object {
        private const val TAG = "OnFBUserDataChangedUC"
    }
}
