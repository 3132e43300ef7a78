package com.lanvolio.app.ui.more.faq

import androidx.annotation.StringRes

/** The FAQ menus a row can be listed in or open. */
enum class Menu { Main }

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
        /** The FAQ entries; their question strings and answer pages are not in the tree yet. */
        val entries: List<Faq> = emptyList()

        fun faqsFor(menu: Menu): List<Faq> = entries.filter { it.menu == menu }
    }
}
