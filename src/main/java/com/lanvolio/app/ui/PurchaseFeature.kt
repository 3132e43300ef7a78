package com.lanvolio.app.ui

import com.lanvolio.app.R

/** A premium feature that the paywall lists or opens on: its title, description and picture. */
enum class PurchaseFeature(val titleId: Int, val descriptionId: Int, val imageId: Int) {
    BREATH_FLOW(R.string.purchase_legacy_title_breathflow, R.string.purchase_legacy_text_breathflow, R.drawable.breathflow_icon),
    BREATHING_DISTURBANCES(R.string.purchase_legacy_title_disturbances, R.string.purchase_legacy_text_disturbances, R.drawable.breathflow_disturbance_icon),
    BREATHING_RATE(R.string.purchase_legacy_title_breathing_rate, R.string.purchase_legacy_text_breathing_rate, R.drawable.breathflow_rate_icon),
    SNORE_HISTORY_NEW(R.string.FULL_SESSION_HISTORY, R.string.UNLIMITED_SESSIONS, R.drawable.history_icon),
    MORE_RECORDINGS_NEW(R.string.FULL_NIGHT_RECORDING, R.string.purchase_upgrade_to_included_recordings_long, R.drawable.ic_recordings),
    TRENDS_NEW(R.string.banner_message_trends, R.string.trends_upgrade_description, R.drawable.trends_history),
    REMEDIES(R.string.banner_message_remedies, R.string.REMEDY_SHOP, R.drawable.remedies_icon),
    BACKUP_SUBSCRIPTION(R.string.purchase_cloud_backup_title, R.string.purchase_cloud_backup_description, R.drawable.upload_to_cloud);

    companion object {
        /** What a subscription unlocks, in the paywall's order (the cloud backup is sold on its own). */
        @JvmStatic
        fun getManageLanvoLioItems(): List<PurchaseFeature> = entries.filter { it != BACKUP_SUBSCRIPTION }

        /** The breathing features and the full history that the calvafen offer unlocks. */
        @JvmStatic
        fun calvafenFeatures(): List<PurchaseFeature> = listOf(BREATH_FLOW, BREATHING_DISTURBANCES, BREATHING_RATE, SNORE_HISTORY_NEW)
    }
}
