/*
 * Builds deep link actions and the outgoing forms of a link. Actions map a context to a
 * NavigationTarget, and a DeepLink can be turned into a web URL or into a view navigation request.
 */
package com.lanvolio.app.navigation

import android.content.Intent
import android.net.Uri
import com.lanvolio.app.AppConfig
import deeplink.DeepLinkContext
import androidx.navigation.NavDeepLinkRequest
import app.navigation.NavToken

// Wraps a token lambda into a deep link action; a null token means no navigation.
fun navActionOf(token: DeepLinkContext.() -> NavToken?): DeepLinkContext.() -> NavigationTarget? {
    return navDestinationOf(token)
}

/**
 * Wraps a non-null token in NavigationTarget.Token. A null token stays null.
 */
fun navDestinationOf(res: DeepLinkContext.() -> NavToken?): DeepLinkContext.() -> NavigationTarget? {
    return { res()?.let { NavigationTarget.Token(it) } }
}

fun buildUrl(path: String): String = "https://${AppConfig.webHost()}/${path}"

fun DeepLink.toUri(): Uri {
    val firstPath = paths.first()
    return Uri.parse(buildUrl(firstPath))
}

fun toViewIntent(deepLink: DeepLink): NavDeepLinkRequest {
    val uri = deepLink.toUri()
    return NavDeepLinkRequest.Builder.fromUri(uri)
        .setAction(Intent.ACTION_VIEW)
        .build()
}
