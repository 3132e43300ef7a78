/*
 * Maps onboarding variant ids to enum entries, defaulting to V1.
 */
package com.lanvolio.app.remoteconfig

enum class OnboardingVariant(val id: String) {
    V1("accountProfileAndroid"),

    PERSONALIZE("accountProfilePersonalize"),

    SUGOTOKU("sugotoku_android"),

    PRIVACY_END("accountProfilePrivacyEnd"),

    PRIVACY_BEGINNING("accountProfilePrivacyBeginning");

    companion object {
        /**
         * Exact, case-sensitive match; returns null when no entry has this id.
         */
        fun findById(id: String): OnboardingVariant? = entries.firstOrNull { it.id == id }

        val default: OnboardingVariant = V1
    }
}
