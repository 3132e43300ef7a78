// Stand-in for com.google.android.ump.UserMessagingPlatform (the User Messaging Platform SDK is not
// served by Maven Central). The consent form is a dialog over the activity, asking the user's consent
// for the app's ads ("Consent" / "Do not consent"); either answer obtains the user's choice, closes the
// form and reports its dismissal. The privacy options form is the same form, shown when required.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null)
        } else {
            showForm(activity, listener)
        }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (consentInformation.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required"))
        } else {
            showForm(activity, listener)
        }
    }

    private fun showForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val app = activity.applicationInfo.loadLabel(activity.packageManager)
        val answered = DialogInterface.OnClickListener { _, _ ->
            consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
            listener.onConsentFormDismissed(null)
        }
        AlertDialog.Builder(activity)
            .setTitle("$app asks for your consent to use your personal data")
            .setMessage("Your personal data (such as your device's identifiers) may be used to show you personalised ads and to measure them. You can change your choice at any time in the app's ad privacy options.")
            .setPositiveButton("Consent", answered)
            .setNegativeButton("Do not consent", answered)
            .setCancelable(false)
            .show()
    }
}
