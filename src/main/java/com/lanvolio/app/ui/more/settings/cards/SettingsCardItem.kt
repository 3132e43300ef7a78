/*
 * Lists the promotional cards for the settings screen, one constant per card. Each card bundles an
 * analytics identifier, string resource ids for its title and description, and a background
 * drawable id. It may also carry a footer text resource. Only the sleep apnea card sets
 * footerText; every other card leaves it null, so code that reads it must handle null.
 */
package com.lanvolio.app.ui.more.settings.cards

import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * title, description, background and footerText hold resource ids, not text. analyticsId is a
 * literal that is independent of the constant's name, so renaming a constant leaves the reported
 * id unchanged.
 */
enum class SettingsCardItem(
    val analyticsId: String,
    val title: Int,
    val description: Int,
    val background: Int,
    val footerText: Int? = null,
) {
    /**
     * These positional arguments rely on the constructor order analyticsId, title, description,
     * background, and reordering the parameters would silently swap the resources.
     */
    BREATHFLOW(
        "breathflow",
        StringRes.breath_flow_setting_title,
        StringRes.breathflow_setting_card_description,
        DrawableIds.card_background_leaves,
    ),
    /**
     * This card is also positional, with the background on the same line as the description.
     */
    SHOP(
        "lanvolio_shop",
        StringRes.settings_shop,
        StringRes.shop_item_subtitle, DrawableIds.card_background_shop),
    HOME_SLEEP_TEST(
        analyticsId = "home_sleep_test",
        title = StringRes.take_home_sleep_test,
        description = StringRes.all_settings_home_sleep_test_subtitle,
        background = DrawableIds.card_background_home_sleep
    ),
    /**
     * This is the only card with a footer, so footerText is non-null only here.
     */
    ELI_LILLY(
        analyticsId = "eli_lilly_sleep_apnea",
        title = StringRes.settings_sleep_apnea_title,
        description = StringRes.settings_sleep_apnea_subtitle,
        background = DrawableIds.card_background_sleep_apnea,
        footerText = StringRes.disclaimer_title
    ),
    USER_STORY(
        analyticsId = "user_story",
        title = StringRes.share_your_story,
        description = StringRes.share_your_story_subtitle,
        background = DrawableIds.card_background_user_story
    ),
    RATE(
        analyticsId = "rate_the_app",
        title = StringRes.premium_settings_rate_app,
        description = StringRes.premium_settings_rate_sub,
        background = DrawableIds.card_background_rate
    ),
    /**
     * Promo cards prefix their analyticsId with "promo_", as MOTIONSCAPE does too.
     */
    SLEEPWAVE(
        analyticsId = "promo_sleepwave",
        title = StringRes.premium_settings_sleepwave,
        description = StringRes.premium_settings_sleepwave_sub,
        background = DrawableIds.card_background_sleepwave
    ),
    /**
     * The analyticsId "socials" does not match the constant name.
     */
    FOLLOW_US(
        analyticsId = "socials",
        title = StringRes.follow_us,
        description = StringRes.follow_us_subtitle,
        background = DrawableIds.card_background_follow_us
    ),
    /**
     * GALVONIA_FREE and GALVONIA_PREMIUM share one background drawable and differ only in their
     * text and analyticsId.
     */
    GALVONIA_FREE(
        analyticsId = "galvonia_free",
        title = StringRes.galvonia_card_free_title,
        description = StringRes.galvonia_card_free_text,
        background = DrawableIds.card_background_gym
    ),
    GALVONIA_PREMIUM(
        analyticsId = "galvonia_premium",
        title = StringRes.galvonia_card_option_premium_title,
        description = StringRes.galvonia_card_option_premium_text,
        background = DrawableIds.card_background_gym
    ),
    MOTIONSCAPE(
        analyticsId = "promo_motionscape",
        title = StringRes.premium_settings_motionscape,
        description = StringRes.premium_settings_motionscape_sub,
        background = DrawableIds.card_background_promo
    ),
    /**
     * The analyticsId matches the constant name lowercased.
     */
    MENOPAUSE(
        analyticsId = "menopause",
        title = StringRes.menopause_is_coming,
        description = StringRes.menopause_coming_affects,
        background = DrawableIds.card_background_women
    ),
    /**
     * The analyticsId "profile_prompt" differs from the constant name.
     */
    UPDATE_USER_PROFILE(
        analyticsId = "profile_prompt",
        title = StringRes.update_your_user_profile,
        description = StringRes.current_profile_settings_unlocked,
        background = DrawableIds.card_background_profile
    ),
    /**
     * This is the last constant, with no trailing comma or semicolon, because the enum declares no
     * members after its entries.
     */
    NUTRACHECK(
        analyticsId = "nutracheck",
        title = StringRes.nutrition_card_title,
        description = StringRes.nutrition_card_subtitle,
        background = DrawableIds.card_background_nutrition
    )
}
