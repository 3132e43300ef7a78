/*
 * Lists the entries of the settings menu, each pairing a string resource for its label with an
 * optional drawable resource for its icon. Blank lines group related entries, and ordinal and
 * values() follow declaration order, so moving an entry changes both.
 */
package com.lanvolio.app.ui.more.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.R

/**
 * iconRes defaults to null, so code that draws an icon has to handle a missing one.
 */
enum class SettingsMenuItem(@StringRes val textRes: Int, @DrawableRes val iconRes: Int? = null) {
    AUDIO_SETTINGS(R.string.audio_settings, R.drawable.ic_audio_settings),
    REMINDER_SETTINGS(R.string.reminder_settings, R.drawable.ic_reminder_settings),
    STORAGE_SETTINGS(R.string.storage_settings, R.drawable.ic_storage_settings),
    PREFERENCES(R.string.preferences, R.drawable.ic_preferences),

    RECORDINGS(R.string.recordings, R.drawable.ic_recordings),
    EXPORT_DATA(R.string.export_data, R.drawable.ic_export_data),
    PROFILE(R.string.profile, R.drawable.ic_profile),
    REMEDY_MATCH(R.string.remedy_match, R.drawable.ic_remedy_match),
    SURVEY_APNEA(R.string.survey_apnea, R.drawable.ic_survey_apnea),

    PRODUCTS(R.string.products, R.drawable.ic_products),
    GALVONIA(R.string.galvonia, R.drawable.ic_galvonia),

    FAQ(R.string.faq, R.drawable.ic_faq),
    FEEDBACK(R.string.feedback, R.drawable.ic_feedback),
    BETA_TESTER(R.string.beta_tester, R.drawable.ic_beta_tester),

    /**
     * This entry and AD_PRIVACY_OPTIONS use the same icon, so they can only be told apart by their
     * text.
     */
    PRIVACY_NOTICE(R.string.privacy_notice, R.drawable.ic_privacy),
    AD_PRIVACY_OPTIONS(R.string.ad_privacy_options, R.drawable.ic_privacy),
    TERMS_OF_SERVICE(R.string.terms_of_service, R.drawable.ic_terms_of_service),

    TELL_A_FRIEND(R.string.tell_a_friend, R.drawable.ic_tell_a_friend),
    LIKE_FACEBOOK(R.string.like_facebook, R.drawable.ic_like_facebook),
    RATE(R.string.rate, R.drawable.ic_rate),
    TWITTER(R.string.twitter, R.drawable.ic_twitter),

    NOTIFICATIONS_JA(R.string.notifications_ja, R.drawable.ic_notifications_ja),
    /**
     * This is the only entry that passes null for its icon, so it shows with text alone.
     */
    PRIVACY_JA(R.string.privacy_ja, null);
}
