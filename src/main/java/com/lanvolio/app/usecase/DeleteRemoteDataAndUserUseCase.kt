package com.lanvolio.app.usecase

import app.ext.await
import app.firestore.FirestoreProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.service.DbHelperSelector

class DeleteRemoteDataAndUserUseCase(override val firestore: FirebaseFirestore,
                                     private val firebaseAuth: FirebaseAuth,
                                     private val dbHelperProvider: DbHelperSelector,
                                     private val signOutOfFirebaseUseCase: SignOutOfFirebaseUseCase
):FirestoreProvider {
    /**
     * if user is not logged in this function will do nothing
     *
     * @param keepLocalData when true local data is marked to be uploaded again
     */

    suspend operator fun invoke(keepLocalData:Boolean) {

        // With no signed-in user, neither the remote data nor the local sync states are changed.
        val firebaseUser = firebaseAuth.currentUser ?: return
        signOutOfFirebaseUseCase {
            // Without merge options, set replaces the whole user document with just the uId field.
            userDocument(userId = firebaseUser.uid).set(mapOf(Pair("uId",firebaseUser.uid),)).await()
        }



        val mainHelper = dbHelperProvider.mainHelper


       // Runs after the sign-out call, so local data is reset only once that call has returned.
       if (keepLocalData) {
           // mark local data for upload again
           mainHelper.markAllSessionsNeedSync()
           mainHelper.resetAudioUploadStates()
       }

    }
}
