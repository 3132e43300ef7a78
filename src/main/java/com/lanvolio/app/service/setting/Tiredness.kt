/*
 * Lists the tiredness answers of a questionnaire, each with a numeric id, a lowercase text id and
 * a title string. Its companion delegates Catalog behaviour to a LazyCatalog over all entries with
 * RARELY as the default, and maps text ids back to entries.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.StringRes
import java.util.Locale

enum class Tiredness(
    override val id: Int,
    val textId: String,
    override val title: Int,
) : Identifiable<Int>, SettingItem {
    RARELY(0, "rarely", StringRes.tiredness_rarely),
    SOMETIMES(1, "sometimes", StringRes.tiredness_sometimes),
    FREQUENTLY(2, "frequently", StringRes.tiredness_frequently);

    companion object : Catalog<Int, Tiredness> by
        Catalog.LazyCatalog<Int, Tiredness>(
            items = entries,
            defaultItem = RARELY
        ) {
        val allAnswers: List<Tiredness> = listOf(RARELY, SOMETIMES, FREQUENTLY)

        const val FIELD = "questionnaireTiredness"

        /**
         * Matching ignores case via Locale.ROOT, so "Rarely" gives RARELY; null or unknown text
         * returns null.
         */
        fun fromTextId(value: String?) = when(value?.lowercase(Locale.ROOT)) {
            RARELY.textId -> RARELY
            SOMETIMES.textId -> SOMETIMES
            FREQUENTLY.textId -> FREQUENTLY
            else -> null
        }
    }
}
