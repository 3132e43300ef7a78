/*
 * Checks how web links turn into navigation targets. A link is looked up by its path alone, and
 * its action gets the parsed URI, the sign-in status and the premium flag. Some actions answer
 * null for users who should not reach the screen. The last test sends links through the app's
 * intent router, which is taken from Koin.
 */
package com.lanvolio.app.navigation

import android.content.Intent
import android.net.Uri
import app.monthlysummary.MonthlySummaryNavToken
import app.sessiondetail.model.SignInStatus
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.IntentRouter
import com.lanvolio.app.ui.NavAction
import deeplink.DeepLinkContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * Signed out: no user id, no email and no provider.
     */
    private val signedOut = SignInStatus(null, null, anonymous = false, emailVerified = false, providerId = null)
    /**
     * A registered account with a verified password login.
     */
    private val registered = SignInStatus("u1", "a@b.c", anonymous = false, emailVerified = true, providerId = "password")

    /**
     * Null when no link has this path or when the link's action declines the user; the host is
     * never read.
     */
    private fun open(link: String, status: SignInStatus = signedOut, premium: Boolean = false): NavigationTarget? {
        val uri = Uri.parse(link)
        return DeepLink.findByPath(uri.path!!)?.action?.invoke(DeepLinkContext(uri, status, premium))
    }

    @Test
    fun linkWithArgumentsBecomesItsToken() {
        // The query parameters fullSubscription and origin become the token's two fields.
        assertEquals(
            NavigationTarget.Token(AppNavToken.PurchaseSuccess(false, "promo")),
            open("https://company.example/_purchaseSuccess?fullSubscription=false&origin=promo"),
        )
        // A malformed flag reads as true, a missing origin as "".
        assertEquals(NavigationTarget.Token(AppNavToken.PurchaseSuccess(true, "")), open("https://company.example/_purchaseSuccess?fullSubscription=no"))
        // A trailing slash still matches, and this link opens influence selection on remedies.
        assertEquals(NavigationTarget.SelectSleepInfluence(remedies = true), open("https://company.example/Remedies/"))
    }

    @Test
    fun unknownLinkGivesNothing() {
        assertNull(DeepLink.findByPath("/no-such-screen"))
        // Lookup and open both give null for an unmatched path.
        assertNull(open("https://company.example/no-such-screen"))
    }

    @Test
    fun guardedLinksFollowTheUsersState() {
        // A free user is sent to purchase, with the deep-link origin.
        assertEquals(NavigationTarget.Token(AppNavToken.Purchase(PurchaseOrigin.deepLink())), open("https://company.example/upgrade"))
        // A premium user gets no target for the upgrade link.
        assertNull(open("https://company.example/upgrade", premium = true))
        // A registered user gets no target for account creation.
        assertNull(open("https://company.example/create-account", status = registered))
    }

    @Test
    fun theAppsOwnLinksComeBackThroughTheRouter() {
        val router = GlobalContext.get().get<IntentRouter>()
        // The app builds its links on its web host (toViewIntent); the launcher hands such a link to the router.
        val link = Intent(Intent.ACTION_VIEW, toViewIntent(DeepLink.MonthlySummary).uri)
        // The router wraps the link's target in a DeepLinkAction.
        assertEquals(NavAction.DeepLinkAction(NavigationTarget.Token(MonthlySummaryNavToken)), router.resolveIntent(link))
        // The home-screen shortcut's link goes by its last path segment, whatever its host.
        assertEquals(NavAction.StartTrackingAction, router.resolveIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lanvolio://shortcut/newSession"))))
    }
}
