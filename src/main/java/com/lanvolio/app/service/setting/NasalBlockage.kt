/*
 * Defines three levels of nasal blockage, each with a numeric id, a lowercase text key and a title
 * resource, and exposes them as setting items. The companion adds a catalog over the entries with
 * MINIMAL as its default, a field name constant, the answers in id order, and fromText to turn a
 * text key back into a level.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.StringRes

enum class NasalBlockage(
    override val id: Int,
    val textId: String,
    override val title: Int
) : Identifiable<Int>, SettingItem {
    MINIMAL(
        id = 0,
        textId = "minimal",
        title = StringRes.nasalBlockageMinimal
    ),

    MODERATE(
        id = 1,
        textId = "moderate",
        title = StringRes.nasalBlockageModerate
    ),

    STRONG(
        id = 2,
        textId = "strong",
        title = StringRes.nasalBlockageStrong
    );

    companion object: Catalog<Int, NasalBlockage> by Catalog.LazyCatalog(entries, defaultItem = MINIMAL) {
        const val FIELD = "questionnaireNasalBlockage"
        /**
         * Holds the answers in the same order as their ids, 0 to 2.
         */
        val allAnswers = listOf(MINIMAL, MODERATE, STRONG)
        fun fromText(value: String?): NasalBlockage? {
            // Lowercases the input first, so "Strong" and "STRONG" both give STRONG; null or any
            // other text gives null, not the catalog default.
            return when (value?.lowercase()) {
                MINIMAL.textId -> MINIMAL
                MODERATE.textId -> MODERATE
                STRONG.textId -> STRONG
                else -> null
            }
        }
    }
}
