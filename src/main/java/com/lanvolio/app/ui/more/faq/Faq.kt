package com.lanvolio.app.ui.more.faq

import androidx.annotation.StringRes
import com.lanvolio.app.R

/** The FAQ menus a row can be listed in or open. */
enum class Menu { Main, Recording }

/**
 * One FAQ row: its question text, the menu it is listed in, and either the menu it opens or its
 * answer page (an asset named by [answerHtml], filled with [answerText]).
 */
data class Faq(
    @StringRes val textRes: Int,
    val menu: Menu,
    val openMenu: Menu? = null,
    @StringRes val answerHtml: Int? = null,
    val answerText: List<Int?> = emptyList(),
) {
    companion object {
        /** The FAQ entries: the answer pages are assets under faq_asset_path, filled with [answerText]. */
        val entries: List<Faq> = listOf(
            Faq(R.string.faq_recording, Menu.Main, openMenu = Menu.Recording),
            Faq(R.string.faq_storage, Menu.Main, answerHtml = R.string.faq_storage_page, answerText = listOf(R.string.storage_settings)),
            Faq(R.string.faq_backup, Menu.Main, answerHtml = R.string.faq_backup_page),
            Faq(R.string.faq_placement, Menu.Recording, answerHtml = R.string.faq_placement_page),
            Faq(R.string.faq_recording_stopped, Menu.Recording, answerHtml = R.string.faq_recording_stopped_page, answerText = listOf(R.string.preferences)),
        )

        fun faqsFor(menu: Menu): List<Faq> = entries.filter { it.menu == menu }
    }
}
