/*
 * Receives consent checkbox changes, with null defaults allowing any subset per call, and four
 * button actions.
 */
package com.lanvolio.app.ui.onboarding.pages

interface ConsentListener {
    fun onCheckChanged(
        personalization: Boolean? = null,
        termsAndPrivacy: Boolean? = null,
        email: Boolean? = null,
    )

    fun onAccept()
    fun onDecline()
    fun onLater()
    fun onClose()
}
