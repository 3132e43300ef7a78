// Stand-in for com.google.firebase.installations.FirebaseInstallations. The served library registers each
// installation with the Firebase installations server under the project's API key, which this build does not
// hold: here the installation id is made and kept on the device, and auth tokens, which only that server
// issues, fail.
package com.google.firebase.installations

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseInstallations private constructor(private val app: FirebaseApp) {

    val id: Task<String>
        get() {
            val preferences = app.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val id = preferences.getString(KEY_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_ID, it).apply() }
            return Tasks.forResult(id)
        }

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(FirebaseException("No installations server to issue a token (forceRefresh=$forceRefresh)"))

    companion object {
        private const val PREFERENCES = "firebase_installations"
        private const val KEY_ID = "id"
        private var instance: FirebaseInstallations? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseInstallations =
            instance ?: FirebaseInstallations(FirebaseApp.getInstance()).also { instance = it }
    }
}
