/*
 * Logs analytics events for the sign-in flow and forwards the generic tracker members (warnings,
 * screen logging, the two loggers) to commonAnalytics. Callers report button taps, screen displays
 * and login results with an AuthScreen, and each becomes a named event sent through
 * logger.logEventWithBundle. Most events carry the Context origin key as "origin", and all of them
 * carry onboardingVariant as "variant" when it is set. A successful login first reads the premium
 * status in a coroutine, so that event is sent later than the call that reports it.
 */
package com.lanvolio.app.ui.auth

import android.os.Bundle
import androidx.annotation.Keep
import com.lanvolio.app.analytics.AnalyticsTracker
import app.analytics.ScreenAnalytics
import com.google.firebase.auth.FirebaseAuthException
import premium.PremiumStatusSource
import app.scope.AppScope
import com.lanvolio.app.service.AppEventLogger
import com.lanvolio.app.usecase.AuthResult
import kotlinx.coroutines.launch

class AuthAnalytics(
    val context: Context,
    private val lanvoLioPremiumSource: PremiumStatusSource,
    private val commonAnalytics: AnalyticsTracker,
) : AnalyticsTracker {

    /**
     * origin decides which screen event logScreenForOrigin sends, and onboardingAuthIndex is the
     * first half of the onboarding frame index, for example 5 with Login gives "5_2".
     */
    data class Context(val origin: Origin, val onboardingVariant: String?, val onboardingAuthIndex: Int? = null)

    /**
     * analyticsKey is sent as the "action" value of the "<screenName>_button_tapped" event.
     */
    enum class ClickAction(val analyticsKey: String) {
        Google("google_sign_in"),
        Email("email_sign_in"),
        Login("log_in"),

        EmailPermissionGranted("granted"),
        EmailPermissionDenied("denied"),
    }

    /**
     * analyticsKey is the value written under "origin" in every event this class sends.
     */
    @Keep
    enum class Origin(val analyticsKey: String) {
        Onboarding("onboarding"),
        Profile("profile"),
        Popup("pop_up"),
        Deeplink("deeplink"),
        PurchaseSuccess("purchase_success"),
        AudioPlayer("audio_player"),
    }

    override fun logWarning(msg: String, t: Throwable?) {
        commonAnalytics.logWarning(msg, t)
    }

    override fun logScreen(screenAnalytics: ScreenAnalytics) {
        commonAnalytics.logScreen(screenAnalytics)
    }

    override val logger: AppEventLogger
        get() = commonAnalytics.logger

    override val screenLogger get() = commonAnalytics.screenLogger

    /**
     * For example, Login with Google sends "account_login_button_tapped" with action
     * "google_sign_in".
     */
    fun logButtonTap(screen: AuthScreen<*>, action: ClickAction) {
        trackEvent("${screen.screenName}_button_tapped", action.analyticsKey)
    }

    fun logScreenForOrigin(screen: AuthScreen<*>) {
        when (context.origin) {
            Origin.Popup,
            Origin.Profile,
            Origin.Deeplink,
            Origin.PurchaseSuccess,
            Origin.AudioPlayer,
            -> logScreenView(screen.screenName)
            // Onboarding sends a frame event instead of screen_view, and it sends nothing for
            // Start because Start has no onboarding index.
            Origin.Onboarding -> logOnboardingFrame(screen.onboardingIndex)
        }
    }

    fun logLoginResult(screen: AuthScreen<*>, result: AuthResult) {
        when (result) {
            is AuthResult.Success -> {
                // The event is sent inside this coroutine after getStatus returns, so it can
                // arrive after logLoginResult has returned.
                AppScope.scope.launch {
                    val premiumStatus = lanvoLioPremiumSource.getStatus()
                    val event = if (result.isNewUser) "create_account_success" else "log_in_success"
                    // Maps "google" and "email" to the same keys as ClickAction, so tap and
                    // success events match, and passes other providers through unchanged.
                    val provider = when (result.provider) {
                        "google" -> "google_sign_in"
                        "email" -> "email_sign_in"
                        else -> result.provider
                    }
                    trackEvent(event, provider) { bundle ->
                        bundle.putString("account_type", premiumStatus.tierName)
                        bundle.addVariant()
                    }
                }
            }
            is AuthResult.NeedsEmailVerification -> {
                // Nothing is logged while email verification is pending
            }
            else -> {
                // Every remaining result is a failure, and it is logged as account_error.
                logFailure(screen, result)
            }
        }
    }

    private fun logFailure(screen: AuthScreen<*>, result: AuthResult) {
        // Success and Cancelled produce no account_error event, even when logFailure is called
        // directly.
        if (result is AuthResult.Success) {
            return
        }
        if (result == AuthResult.Cancelled) {
            return
        }

        logger.logEventWithBundle("account_error") {
            // Unlike the other events, origin here joins the screen and the origin, for example
            // "account_login_onboarding".
            putString("origin", "${screen.screenName}_${context.origin.analyticsKey}")
            val errorKey = when (result) {
                AuthResult.InvalidCredentials -> "ERROR_WRONG_PASSWORD"
                AuthResult.UserAlreadyExists -> "ERROR_EMAIL_ALREADY_IN_USE"
                AuthResult.UserNotFound -> "ERROR_USER_NOT_FOUND"
                AuthResult.WeakPassword -> "ERROR_WEAK_PASSWORD"
                is AuthResult.Error -> {
                    result.exception.toErrorKey()
                }
                else -> null
            }
            // Results without a mapped key still send the event, but without errorCodeString.
            if (errorKey != null) {
                putString("errorCodeString", errorKey.lowercase())
            }
            addVariant()
        }
    }

    /**
     * For a FirebaseAuthException, "ERROR_WRONG_PASSWORD" becomes "error_wrong_password" and
     * "auth/user-disabled" becomes "error_user_disabled", and any other throwable gives
     * "error_unknown".
     */
    private fun Throwable.toErrorKey(): String {
        return (
            if (this is FirebaseAuthException) {
                if (errorCode.startsWith("error_", ignoreCase = true)) {
                    errorCode
                } else {
                    "error_" + errorCode.substringAfter("auth/").replace("-", "_")
                }
            } else {
                "error_unknown"
            }
            ).lowercase()
    }

    private fun logOnboardingFrame(onboardingIndex: Int?) {
        // Screens with a null onboardingIndex send no frame event.
        onboardingIndex ?: return

        logger.logEventWithBundle("onboarding_frame_viewed") {
            putString("index", "${context.onboardingAuthIndex}_$onboardingIndex")
            putString("origin", context.origin.analyticsKey)
            addVariant()
        }
    }

    private fun logScreenView(screenName: String) {
        // Screen View
        logger.logEventWithBundle("screen_view") {
            putString("screen_name", screenName)
            putString("origin", context.origin.analyticsKey)
            addVariant()
        }
    }

    /**
     * Sets origin, the optional action and the variant first, then runs block last, so block can
     * add keys or overwrite these ones.
     */
    private fun trackEvent(event: String, action: String? = null, block: ((Bundle) -> Unit)? = null) {
        logger.logEventWithBundle(event) {
            putString("origin", context.origin.analyticsKey)
            if (action != null) {
                putString("action", action)
            }
            addVariant()

            block?.invoke(this)
        }
    }

    /**
     * When the variant is null, the key is left out entirely rather than stored as null.
     */
    private fun Bundle.addVariant() {
        val onboardingVariant = context.onboardingVariant
        if (onboardingVariant != null) putString("variant", onboardingVariant)
    }
}
