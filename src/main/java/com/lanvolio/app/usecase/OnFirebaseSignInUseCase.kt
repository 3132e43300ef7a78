/*
 * After a sign-in, registered users get Firestore sync restarted, audio sync enabled and their
 * subscription order id uploaded, in that order. For any other status, the method only logs it.
 */
package com.lanvolio.app.usecase

import app.firestore.FirestoreHelper
import app.sessiondetail.model.SignInStatus
import com.lanvolio.app.service.AppSettings
import logging.Logger2

class OnFirebaseSignInUseCase(
    private val settings: AppSettings,
    private val firestoreHelper: FirestoreHelper,
    private val syncAudio: SyncAudioUseCase,
    private val uploadSubscriptionOrderId: UploadSubscriptionOrderIdUseCase
) {

    suspend fun onFirebaseSignIn(signInStatus: SignInStatus) {
        val log = Logger2.tag( "OnFirebaseSignInUC" )
        log.log( "invoke, status:$signInStatus" )

        if (signInStatus.isRegisteredUser) {
            firestoreHelper.restartSync()
            enableSync()
            uploadSubscriptionOrderId()
        }
    }


    /**
     * The audio-sync flag is persisted in settings before the sync is started.
     */
    fun enableSync() {
        settings.isSyncAudioEnabled = true
        syncAudio.start()
    }


}
