/*
 * Lists install sources, each with the id reported to analytics.
 */
package com.lanvolio.app.analytics

enum class InstallSource(val analyticsId: String) {
    AppsFlyer(analyticsId = "appsflyer"),
    Unknown(analyticsId = "unknown")
}
