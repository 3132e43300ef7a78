package com.lanvolio.app.navigation

import android.net.Uri
import app.sessiondetail.model.SignInStatus
import com.lanvolio.app.analytics.PurchaseOrigin
import deeplink.DeepLinkContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val signedOut = SignInStatus(null, null, anonymous = false, emailVerified = false, providerId = null)
    private val registered = SignInStatus("u1", "a@b.c", anonymous = false, emailVerified = true, providerId = "password")

    private fun open(link: String, status: SignInStatus = signedOut, premium: Boolean = false): NavigationTarget? {
        val uri = Uri.parse(link)
        return DeepLink.findByPath(uri.path!!)?.action?.invoke(DeepLinkContext(uri, status, premium))
    }

    @Test
    fun linkWithArgumentsBecomesItsToken() {
        assertEquals(
            NavigationTarget.Token(AppNavToken.PurchaseSuccess(false, "promo")),
            open("lanvolio://link/_purchaseSuccess?fullSubscription=false&origin=promo"),
        )
        // A malformed flag reads as true, a missing origin as "".
        assertEquals(NavigationTarget.Token(AppNavToken.PurchaseSuccess(true, "")), open("lanvolio://link/_purchaseSuccess?fullSubscription=no"))
        assertEquals(NavigationTarget.SelectSleepInfluence(remedies = true), open("lanvolio://link/Remedies/"))
    }

    @Test
    fun unknownLinkGivesNothing() {
        assertNull(DeepLink.findByPath("/no-such-screen"))
        assertNull(open("lanvolio://link/no-such-screen"))
    }

    @Test
    fun guardedLinksFollowTheUsersState() {
        assertEquals(NavigationTarget.Token(AppNavToken.Purchase(PurchaseOrigin.deepLink())), open("lanvolio://link/upgrade"))
        assertNull(open("lanvolio://link/upgrade", premium = true))
        assertNull(open("lanvolio://link/create-account", status = registered))
    }
}
