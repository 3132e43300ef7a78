/*
 * Runs the User Messaging Platform consent flow as suspend calls, bridging each SDK callback into
 * a cancellable coroutine through small listener classes. Each public flow refreshes consent info
 * first, then shows any required consent form. The privacy-options requirement is copied to
 * SharedPreferences whenever the SDK knows it, so the getter can still answer while the SDK
 * reports UNKNOWN.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import logging.Logger2

class AdConsentRepository(
    private val context: Context,
    private val prefs: SharedPreferences,
) {

    companion object {
        private const val DEFAULT_ATTEMPTS = 12
        private const val KEY_PRIVACY_OPTIONS_REQUIRED = "ad_privacy_options_required"
    }

    /**
     * Stops quietly if the info update fails; a consent form error is only logged, so the status
     * is still saved afterwards.
     */
    suspend fun requestConsent(activity: Activity) {
        if (!updateConsentInfo(activity)) return
        showConsentForm(activity)
        savePrivacyOptionsStatus()
    }

    suspend fun showPrivacyOptions(activity: Activity) {
        if (!updateConsentInfo(activity)) {
            Logger2.warn("[AdConsent] aborted at info update")
            return
        }
        // Any required consent form is handled first, and its outcome does not affect the retry
        // loop below.
        showConsentForm(activity)
        // Retries until the privacy options form can be shown.
        repeat(DEFAULT_ATTEMPTS) { attempt ->
            val error = awaitPrivacyOptionsForm(activity)
            // A null error means the form was shown and dismissed cleanly, so the status is saved
            // and the loop ends; 12 attempts with 250 ms after each failure add up to 3 s of
            // waiting before the final warning.
            if (error == null) {
                savePrivacyOptionsStatus()
                return
            }
            Logger2.debug("[AdConsent] privacy options not ready (attempt ${attempt + 1}): ${error.errorCode} ${error.message}")
            delay(250)
        }
        Logger2.warn("[AdConsent] privacy options form never became available")
    }

    /**
     * Uses the live SDK status when it is known; on UNKNOWN it returns the last saved value, e.g.
     * true if an earlier update reported REQUIRED, or false if nothing was ever saved.
     */
    val isPrivacyOptionsRequired: Boolean
        get() = when (consentInformation().privacyOptionsRequirementStatus) {
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED -> true
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED -> false
            // Falls back to the last stored status.
            ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN -> prefs.getBoolean(KEY_PRIVACY_OPTIONS_REQUIRED, false)
        }

    val canRequestAds: Boolean
        get() = consentInformation().canRequestAds()

    /**
     * Resumes true after saving the new status on success and false on failure; the isActive
     * checks skip resuming a coroutine that is already cancelled or resumed.
     */
    private suspend fun updateConsentInfo(activity: Activity) = suspendCancellableCoroutine<Boolean> { cont ->
        consentInformation().requestConsentInfoUpdate(
            activity,
            buildRequestParams(),
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                savePrivacyOptionsStatus()
                if (cont.isActive) cont.resume(true)
            },
            ConsentInfoUpdateListener(cont)
        )
    }

    /**
     * Resumes once the form is dismissed or no form is needed; errors are logged by the listener
     * and never returned.
     */
    private suspend fun showConsentForm(activity: Activity) = suspendCancellableCoroutine<Unit> { cont ->
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormListener(cont))
    }

    /**
     * Returns the dismissal error, or null when the form was shown and dismissed without one.
     */
    private suspend fun awaitPrivacyOptionsForm(activity: Activity) = suspendCancellableCoroutine<FormError?> { cont ->
        UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyOptionsFormListener(cont))
    }

    private fun savePrivacyOptionsStatus() {
        val status = consentInformation().privacyOptionsRequirementStatus
        // UNKNOWN never overwrites a stored answer; REQUIRED stores true and NOT_REQUIRED stores
        // false.
        if (status == ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN) return
        prefs.edit()
            .putBoolean(KEY_PRIVACY_OPTIONS_REQUIRED, status == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
            .apply()
    }

    private fun consentInformation(): ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Every request marks the user as not under the age of consent.
     */
    private fun buildRequestParams(): ConsentRequestParameters = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

    private class ConsentInfoUpdateListener(
        private val cont: CancellableContinuation<Boolean>,
    ) : ConsentInformation.OnConsentInfoUpdateFailureListener {
        override fun onConsentInfoUpdateFailure(formError: FormError) {
            Logger2.warn("[AdConsent] info update failed: ${formError.errorCode} ${formError.message}")
            if (cont.isActive) cont.resume(false)
        }
    }

    private class ConsentFormListener(
        private val cont: CancellableContinuation<Unit>,
    ) : ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            formError?.let {
                Logger2.debug("[AdConsent] consent form failed: ${it.errorCode} ${it.message}")
            }
            if (cont.isActive) cont.resume(Unit)
        }
    }

    private class PrivacyOptionsFormListener(
        private val cont: CancellableContinuation<FormError?>,
    ) : ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            if (cont.isActive) cont.resume(formError)
        }
    }
}
