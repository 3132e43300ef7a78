/*
 * Holds an incoming URI together with sign-in status and a cached premium flag.
 */
package deeplink

import android.net.Uri
import app.sessiondetail.model.SignInStatus

data class DeepLinkContext(
    val uri: Uri,
    val signInStatus: SignInStatus,
    val appPremiumLocalCache: Boolean,
)
