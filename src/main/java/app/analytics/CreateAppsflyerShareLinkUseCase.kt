/*
 * Builds the referral parameters once, then races AppsFlyer link generation against a 3000 ms
 * timeout and returns those same parameters with whichever link won. The parameter map feeds both
 * paths: generateLink copies its entries into the SDK generator, and buildFallbackLink URL-encodes
 * them into a query string. generateLink turns the SDK callback into a suspend call.
 * LinkResponseListener and resumeOnce share one AtomicBoolean so that only one callback resumes
 * the coroutine. Cancellation is only logged.
 */
package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.lanvolio.app.analytics.ReferralOrigin
import com.lanvolio.app.repository.AuthStateRepository
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Creates a shareable AppsFlyer invite link carrying the referral metadata for the given origin.
 * Falls back to a locally built link when generation fails or does not finish within 3 seconds.
 */
class CreateAppsflyerShareLinkUseCase(
    private val context: Context,
    private val signInStatusRepository: AuthStateRepository,
    private val config: ReferralLinkConfig = ReferralLinkConfig.getConfig()
) {

    /**
     * metaData is the same map used to build the link, so callers get the referral fields even
     * when the fallback link is returned.
     */
    data class Result(val link: String, val metaData: Map<String, String>)

    /**
     * @param origin Where in the app the link is shared from; sent as `af_sub1`.
     */
    suspend operator fun invoke(origin: ReferralOrigin): Result {
        val params = buildLinkParameters(origin)
        /**
         * The result is null on timeout and also when generateLink resumes with null after an
         * error or an empty link, so both cases reach the fallback.
         */
        val link = withTimeoutOrNull(3000L) {
            generateLink(params)
        } ?: buildFallbackLink(params).also {
            timber.log.Timber.tag("CreateAppsflyerShareLinkUC").d("Sharing fallback link: %s", it)
        }
        return Result(link, params)
    }

    private fun buildFallbackLink(parameters: Map<String, String>): String {
        // Map plus lets right-hand entries win, so a parameter with key pid or c would replace
        // these fixed values; buildLinkParameters sets neither.
        val allParameters = mapOf(
            "pid" to "af_app_invites",
            "c" to "tell_a_friend"
        ) + parameters
        // Only values are encoded and keys go in raw; for example, af_sub1 with value "a b"
        // becomes af_sub1=a+b.
        val parameterString = allParameters.entries.joinToString("&", transform = ::encodeEntry)
        return "${config.getBaseUrl()}?$parameterString"
    }

    /**
     * af_sub1 is always set, and generateLink relies on that. The AppsFlyer UID is skipped when it
     * is null or empty. A signed-in user id fills two keys.
     */
    private fun buildLinkParameters(origin: ReferralOrigin) = buildMap<String, String> {
        put("af_sub1", origin.analyticsId)
        AppsFlyerLib.getInstance().getAppsFlyerUID(context)?.takeIf { it.isNotEmpty() }
            ?.also { put("af_referrer_uid", it) }
        signInStatusRepository.refreshUser().userId?.also {
            put("af_referrer_customer_id", it)
            put("af_sub2", it)
        }
    }

    private suspend fun generateLink(parameters: Map<String, String>): String? = suspendCancellableCoroutine { cont ->
        val resumed = AtomicBoolean(false)
        val generator = ShareInviteHelper.generateInviteUrl(context)
        generator.setCampaign("tell_a_friend")
        parameters["af_referrer_uid"]?.also(generator::setReferrerUID)
        parameters["af_referrer_customer_id"]?.also(generator::setReferrerCustomerId)
        // getValue throws for a missing key; buildLinkParameters always puts af_sub1, so this
        // lookup succeeds.
        generator.addParameter("af_sub1", parameters.getValue("af_sub1"))
        parameters["af_sub2"]?.also { customerId ->
            generator.addParameter("af_sub2", customerId)
        }
        // Nothing here stops the SDK request on cancellation, so a response can still arrive after
        // the timeout; onResponse handles that case.
        cont.invokeOnCancellation(TimeoutCancelLogger::logCancelled)
        generator.generateLink(context, LinkResponseListener(cont, resumed))
    }

    private class LinkResponseListener(
        private val cont: CancellableContinuation<String?>,
        private val resumed: AtomicBoolean
    ) : LinkGenerator.ResponseListener {

        override fun onResponse(link: String?) {
            // isActive is false once the timeout has cancelled the coroutine, and the log line
            // then notes that the fallback was used.
            val context = if (cont.isActive) "" else " (too late, fallback already shared)"
            timber.log.Timber.tag("CreateAppsflyerShareLinkUC").d("Generated link%s: %s", context, link)
            // An empty link is turned into null so that invoke falls back to the locally built
            // link.
            resumeOnce(resumed, cont, link?.takeIf { it.isNotEmpty() })
        }

        override fun onResponseError(error: String?) {
            timber.log.Timber.tag("CreateAppsflyerShareLinkUC").w("Link generation failed: %s", error)
            resumeOnce(resumed, cont, null)
        }
    }

    /**
     * The thrown cause is ignored, so every cancellation logs the same timeout message.
     */
    object TimeoutCancelLogger {
        fun logCancelled(thrown: Throwable?) {
            timber.log.Timber.tag("CreateAppsflyerShareLinkUC")
                .w("Link generation cancelled, most likely the %d ms timeout", 3000L)
        }
    }

    companion object {
        private fun encodeEntry(entry: Map.Entry<String, String>) = "${entry.key}=${URLEncoder.encode(entry.value, Charsets.UTF_8.name())}"

        // Only the first result (link, error or none) resumes the continuation.
        private fun resumeOnce(
            resumed: AtomicBoolean,
            cont: CancellableContinuation<String?>,
            payload: String?
        ) {
            // compareAndSet flips the flag atomically, so a second resume is never attempted;
            // resuming an already resumed continuation would throw.
            if (resumed.compareAndSet(false, true)) cont.resume(payload)
        }
    }
}
