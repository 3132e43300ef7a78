// Stand-in for androidx.credentials.playservices.CredentialProviderPlayServicesImpl (credentials-play-services-auth):
// Credential Manager's provider backed by Google Play services' sign-in, which this host does not have. It signs in
// with the phone's Google accounts (AccountManager, type com.google): the account sheet asks which one, "Continue"
// answers a Google ID token credential for it, closing the sheet cancels; with no account there is no credential.
// The ID token is an unsigned JWT (Google's claims: iss, aud, sub, email) that the Firebase auth stand-in reads.
package androidx.credentials.playservices

import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.Context
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONObject

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {
    /**
     * This stub always answers true, whereas the library's provider reports availability from a
     * Google Play services check on the device.
     */
    override fun isAvailableOnDevice() = true

    /**
     * The stub ignores cancellationSignal, whereas the library's provider stops the request once
     * the signal is cancelled.
     */
    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val clientId = request.credentialOptions.firstNotNullOfOrNull {
            (it as? GetGoogleIdOption)?.serverClientId ?: (it as? GetSignInWithGoogleOption)?.serverClientId
        }
        val accounts = AccountManager.get(this.context).getAccountsByType("com.google")
        if (clientId == null || accounts.isEmpty()) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        Handler(Looper.getMainLooper()).post {
            var chosen = 0
            AlertDialog.Builder(context)
                .setTitle("Choose an account")
                .setSingleChoiceItems(accounts.map { it.name }.toTypedArray(), 0) { _, which -> chosen = which }
                .setPositiveButton("Continue") { _, _ ->
                    val credential = idTokenCredential(accounts[chosen].name, clientId)
                    executor.execute { callback.onResult(GetCredentialResponse(credential)) }
                }
                .setOnCancelListener { executor.execute { callback.onError(GetCredentialCancellationException("activity is cancelled by the user.")) } }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
                .show()
        }
    }

    private fun idTokenCredential(email: String, clientId: String): GoogleIdTokenCredential {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com").put("aud", clientId)
            .put("sub", UUID.nameUUIDFromBytes(email.toByteArray()).toString()).put("email", email)
            .put("email_verified", true).put("iat", now).put("exp", now + 3600)
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val idToken = part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + "."
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build()
    }

    /**
     * Every create request fails in this stub, whereas the library's provider saves passwords and
     * passkeys through Google Play services.
     */
    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Saving credentials is not supported")) }

    /** Signing out forgets nothing here: the account sheet asks again on the next sign-in. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }
}
