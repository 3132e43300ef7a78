package com.lanvolio.app.repository

/**
 * Each key equals its constant's name; keep the key unchanged if a constant is renamed.
 */
private enum class LegacyPremiumStatus(val key: String) {
    FREE("FREE"), LEGACY_NO_CLOUD("LEGACY_NO_CLOUD"), LEGACY_WITH_CLOUD("LEGACY_WITH_CLOUD"), LEGACY_FREE_CLOUD("LEGACY_FREE_CLOUD"), SUBSCRIPTION("SUBSCRIPTION")
}
